package com.pd.zeroweather.auth;

import android.content.Context;
import android.os.AsyncTask;

import com.pd.zeroweather.activities.UserProfileActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets an OAuth token for an account in the background, then fetches that account's Google
 * profile with it. The listener gets the profile and token on the UI thread, or the error.
 */
public abstract class TokenRequestTask extends AsyncTask<Void, Void, JSONObject> {
	private static final String PROFILE_URL = "https://www.googleapis.com/oauth2/v1/userinfo?access_token=";

	protected final UserProfileActivity activity;
	protected final String scope;
	protected final String accountName;
	protected final GoogleTokenListener listener;
	private String token;

	protected TokenRequestTask(UserProfileActivity activity, String scope, String accountName, GoogleTokenListener listener) {
		this.activity = activity;
		this.scope = scope;
		this.accountName = accountName;
		this.listener = listener;
	}

	/** The token, or null when it can't be had; failures are reported to the listener. */
	protected abstract String fetchToken(Context context) throws IOException;

	protected void reportError(String message, Exception e) {
		listener.onErrorWithTag(message, e);
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		try {
			token = fetchToken(activity);
			if (token == null) {
				return null;
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(PROFILE_URL + token).openConnection();
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				reportError("Server auth error, please try again: " + status, null);
				return null;
			}
			InputStream in = connection.getInputStream();
			try {
				return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			} finally {
				in.close();
			}
		} catch (IOException e) {
			reportError("Following error occured, please try again: " + e.getMessage(), e);
		} catch (JSONException e) {
			reportError("Bad response: " + e.getMessage(), e);
		}
		return null;
	}

	@Override
	protected void onPostExecute(JSONObject profile) {
		if (profile != null) {
			listener.onResult(profile, token);
		}
	}
}
