// Stand-in for the Facebook Android SDK 3.x network layer: posts forms and multipart uploads to
// the Graph API host (graph.facebook.com, answered by the replacement server) for the Session and
// Request stand-ins.
package com.facebook;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** One POST to https://graph.facebook.com/{path}; the answer as status and JSON. */
final class GraphConnection {

    private static final String BOUNDARY = "3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f";

    final int status;
    final JSONObject json;

    private GraphConnection(int status, JSONObject json) {
        this.status = status;
        this.json = json;
    }

    /** Posts the text fields, and the file (if any) as a multipart part of that name. */
    static GraphConnection post(String path, Map<String, String> fields, String fileField, byte[] file)
            throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://graph.facebook.com/" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        OutputStream out = connection.getOutputStream();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                    + "\"\r\n\r\n" + field.getValue() + "\r\n").getBytes("UTF-8"));
        }
        if (file != null) {
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fileField
                    + "\"; filename=\"" + fileField + ".png\"\r\nContent-Type: image/png\r\n\r\n").getBytes("UTF-8"));
            out.write(file);
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        out.close();
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while (in != null && (count = in.read(buffer)) != -1) {
            body.write(buffer, 0, count);
        }
        if (in != null) {
            in.close();
        }
        return new GraphConnection(status, new JSONObject(body.toString("UTF-8")));
    }
}
