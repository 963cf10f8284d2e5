package com.pd.zeroweather.auth;

import org.json.JSONObject;

/**
 * Callback contract for token requests. Results arrive as JSON together with a type string.
 */
public interface GoogleTokenListener {

	public void onResult(JSONObject obj, String type);
	public void onError(final Exception ex);
	
	public void onErrorWithTag(String tag, Exception ex);
}
