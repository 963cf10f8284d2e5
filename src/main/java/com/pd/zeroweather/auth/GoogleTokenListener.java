package com.pd.zeroweather.auth;

import org.json.JSONObject;

/**
 * Callback contract for token requests. Results arrive as JSON together with the token.
 */
public interface GoogleTokenListener {

	public void onResult(JSONObject profile, String token);
	public void onError(final Exception ex);
	
	public void onErrorWithTag(String message, Exception ex);
}
