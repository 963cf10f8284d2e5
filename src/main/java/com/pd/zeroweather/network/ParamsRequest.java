/*
 * Volley calls getParams when it builds the POST body and form-encodes the returned map. The map
 * is built from the owner's current list at that moment.
 */
package com.pd.zeroweather.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;

// A string request that takes its parameters from the owning ApiRequest.
class ParamsRequest extends StringRequest {
    final ApiRequest owner;
    ParamsRequest(ApiRequest apiRequest, int method, String url, Response.Listener listener,
                  Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        owner = apiRequest;
    }

    @Override
    protected Map getParams() {
        Map<String, String> params = new HashMap<String, String>();
        // A HashMap keeps one value per name, so the later duplicate wins: a=1 then a=2 sends a=2.
        // Pair order is not preserved.
        for(int i=0; i<owner.params.size(); i++) {
            params.put(((NameValuePair) owner.params.get(i)).getName(),
                    ((NameValuePair)owner.params.get(i)).getValue());
        }
        return params;
    }
}
