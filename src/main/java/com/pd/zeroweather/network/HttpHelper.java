/*
 * Offers blocking, static HTTP calls for JsonRequest's background thread. Each call builds a new
 * DefaultHttpClient with the shared timeout parameters. POST and PUT send the pairs as a
 * form-encoded body with an accept header asking for JSON, and GET appends them to the URL as a
 * query string. DELETE goes through HttpURLConnection instead and yields no HttpResponse.
 */
package com.pd.zeroweather.network;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpHelper {
    /**
     * The client is created per call, so no connection or cookie state carries over between
     * requests.
     */
    public static HttpResponse post(String url, List<NameValuePair> params) throws IOException {
        HttpClient client = new DefaultHttpClient(defaultParams());
        HttpPost post = new HttpPost(url);
        post.addHeader("accept", "application/json");
        post.setEntity(new UrlEncodedFormEntity(params));
        return client.execute(post);
    }

    /* Sets the connection and socket timeouts to 1 minute.*/
    private static HttpParams defaultParams() {
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
        HttpConnectionParams.setSoTimeout(httpParameters, 60000);
        return httpParameters;
    }

    public static HttpResponse get(String url, List<NameValuePair> params) throws IOException {
        // A null list sends the URL unchanged. Otherwise the pairs are appended after a '?', so
        // the url must not already contain a query.
        if(params != null)
            url += "?" + URLEncodedUtils.format(params, "utf-8");

        HttpGet request = new HttpGet(url);
        HttpClient client = new DefaultHttpClient(defaultParams());
        return client.execute(request);
    }

    public static HttpResponse put(String url, List<NameValuePair> params) throws IOException {
        HttpClient client = new DefaultHttpClient(defaultParams());
        HttpPut request = new HttpPut(url);
        request.addHeader("accept", "application/json");
        request.setEntity(new UrlEncodedFormEntity(params));
        return client.execute(request);
    }

    /**
     * Opens the connection with the DELETE method and returns null in every case. The status and
     * body are never read, and JsonRequest then sees no response text.
     */
    public static HttpResponse delete(String strUrl) throws IOException{
        URL url = new URL(strUrl);
        HttpURLConnection hc = (HttpURLConnection)url.openConnection();
        hc.setRequestMethod("DELETE");
        hc.connect();
        return null;
    }
}
