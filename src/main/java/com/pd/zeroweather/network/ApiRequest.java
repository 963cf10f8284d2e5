/*
 * Sends one Volley string request built from a base URL and a list of name/value pairs, then reads
 * the reply as a JSON envelope. sendGet puts the pairs in the query string, while sendPost hands
 * them to ParamsRequest as the form body. Volley calls onResponse or onErrorResponse, and each of
 * these routes the outcome to the ApiCallback and clears the busy flag that the send methods set.
 */
package com.pd.zeroweather.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest  implements Response.ErrorListener, Response.Listener {
    private boolean busy = false;
    private String baseUrl;
    private ApiCallback callback;
    /**
     * Package-visible so ParamsRequest can read it. The pairs stay across sends until clearParams
     * is called.
     */
    List params;

    public ApiRequest(String url, ApiCallback cb) {
        baseUrl = url;
        callback = cb;
        params = new ArrayList();
    }

    public void clearParams() { params.clear(); }

    public void onErrorResponse(VolleyError err) {
        if(callback != null) callback.onError(err);
        busy = false;
    }

    public void onResponse(Object o) { handleJson((String)o); }

    /**
     * Given {"status":200,"body":{...}}, the callback gets onSuccess with the inner body. Given
     * {"status":404,"message":"x"}, it gets onFailure("x"), and a missing status reads as 0 and
     * also fails. Text that is not JSON, or a 200 with no object under "body", throws
     * JSONException, and then the raw text goes to onFailure.
     */
    public void handleJson(String data) {
        JSONObject json = null;
        try {
            json = new JSONObject(data);
            if(callback != null)
                if(json.optInt("status") == 200)
                    callback.onSuccess(json.getJSONObject("body"));
                else
                    callback.onFailure(json.optString("message"));
        }
        catch (JSONException e) {
            e.printStackTrace();
            if(callback != null)
                callback.onFailure(data);
        }
        // Cleared whether or not a callback is set.
        busy = false;
    }

    public void addParam(String name, String value) {
        params.add(new BasicNameValuePair(name, value));
    }

    public boolean isBusy() { return busy; }

    public void sendGet() {
        String url = baseUrl;
        // Pairs are form-encoded, so name "q" with value "a b" gives baseUrl?q=a+b.
        if(params != null)
            url += "?" + URLEncodedUtils.format(params, "utf-8");

        StringRequest request = new StringRequest(Request.Method.GET, url, this, this);
        // Sets a 10-second first timeout and one retry. With a multiplier of 1.0, Volley doubles
        // the timeout to 20 seconds for the retry.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        NetworkManager.getInstance().getRequestQueue().add(request);
        busy = true;
    }

    public void sendPost() {
        String url = baseUrl;
        // A POST adds no query string. ParamsRequest supplies the params list as the form-encoded
        // body.
        StringRequest request = new ParamsRequest(this, Request.Method.POST, url, this, this);
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        NetworkManager.getInstance().getRequestQueue().add(request);
        busy = true;
    }
}
