/*
 * For a completed request, onFinished comes first, then exactly one of the other three methods.
 */
package com.pd.zeroweather.network;

import org.json.JSONObject;

public interface JsonResponseListener {
    public void onSuccess(JSONObject response);
    public void onFailure(JSONObject response);
    public void onError(Exception e, String data, int statusCode);
    public void onFinished();
}
