/*
 * Receives ApiRequest outcomes: a success body, a failure message, or a network error.
 */
package com.pd.zeroweather.network;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface ApiCallback {
    void onSuccess(JSONObject body);
    void onFailure(String error);
    void onError(VolleyError error);
}
