// Stand-in for Google Play services' GoogleAuthUtil: getToken asks the replacement server's token
// service (https://accounts.google.com/o/oauth2/token, form account and scope) for an OAuth token
// for the account, the way the real one asks Play services. Call it off the main thread.
package com.google.android.gms.auth;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class GoogleAuthUtil {

    private static final String TOKEN_URL = "https://accounts.google.com/o/oauth2/token";

    private GoogleAuthUtil() {
    }

    /**
     * A token for the account and scope (e.g. "oauth2:https://www.googleapis.com/auth/userinfo.profile").
     * IOException when the service can't be reached; GoogleAuthException when it refuses.
     */
    public static String getToken(Context context, String account, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        HttpURLConnection connection = (HttpURLConnection) new URL(TOKEN_URL).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        byte[] form = ("account=" + URLEncoder.encode(account == null ? "" : account, "UTF-8")
                + "&scope=" + URLEncoder.encode(scope == null ? "" : scope, "UTF-8")).getBytes("UTF-8");
        OutputStream out = connection.getOutputStream();
        out.write(form);
        out.close();
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        String body = in == null ? "" : read(in);
        try {
            JSONObject json = new JSONObject(body);
            if (status == 200) {
                return json.getString("access_token");
            }
            throw new GoogleAuthException(json.optString("error", "HTTP " + status));
        } catch (JSONException e) {
            throw new IOException("Unreadable token answer (HTTP " + status + ")", e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
