/*
 * Runs one HTTP call on a background AsyncTask and reports the parsed JSON to a
 * JsonResponseListener. start cancels any earlier task, resets the status and error, and launches
 * RequestTask. That task calls fetchResponse off the main thread, which records statusCode and
 * error as it goes, and then calls deliverResult on the main thread. The listener must be
 * non-null, because deliverResult calls it without a check.
 */
package com.pd.zeroweather.network;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.StatusLine;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequest {
    /**
     * A status of -1 means no HTTP response arrived.
     */
    private final int initialStatus = -1;
    /**
     * Method codes are 1 POST, 2 GET, 3 DELETE and 4 PUT. The default 0 sends nothing.
     */
    private int method = 0, statusCode;
    private String url = null;
    /**
     * Package-visible so RequestTask can clear it once the result is delivered.
     */
    RequestTask task = null;
    /**
     * Holds the last exception from fetchResponse. It is passed to onError when no text came back,
     * and it stays null for an unknown method code.
     */
    private Exception error;
    JsonResponseListener listener;
    private ArrayList params;

    public JsonRequest(String dest, int requestMethod, JsonResponseListener l) {
        statusCode = initialStatus;
        error = null;
        listener = null;
        params = new ArrayList();
        method = requestMethod;
        url = dest;
        listener = l;
    }

    /**
     * A null data value means nothing was read, so onError gets the stored error and a status of
     * -1 or the received code. Text that fails to parse goes to onError with the parse exception.
     * Otherwise only status 200 reaches onSuccess, so a 500 with body {} calls onFailure({}).
     */
    final void deliverResult(String data) {
        if(data == null) {
            listener.onError(error, data, statusCode);
        }
        else {
            JSONObject json = null;

            try { json = new JSONObject(data); }
            catch (JSONException e) {
                listener.onError(e, data, statusCode);
                e.printStackTrace();
                return;
            }

            if(statusCode == 200)
                listener.onSuccess(json);
            else
                listener.onFailure(json);
        }
    }

    private void resetState() {
        statusCode = initialStatus;
        error = null;
    }

    final String fetchResponse() {
        String responseText = null;
        HttpResponse response = null;

        try {
            if(method == 2)
                response = HttpHelper.get(url, params);
            else if(method == 1)
                response = HttpHelper.post(url, params);
            else if(method == 3)
                response = HttpHelper.delete(url);
            else if(method == 4)
                response = HttpHelper.put(url, params);
            else
                return responseText;
        }
        catch(Exception e) { error = e; e.printStackTrace(); }

        if(response != null) {
            HttpEntity entity = response.getEntity();
            StatusLine statusLine = response.getStatusLine();
            // The status is stored before the body is read, so a failed read still reports the
            // real code.
            statusCode = statusLine.getStatusCode();
            try {
                responseText = EntityUtils.toString(entity,"UTF-8");
            }
            catch (ParseException e) {
                error = e;
                e.printStackTrace();
            }
            catch (IOException e) {
                error = e;
                e.printStackTrace();
            }
        }

        return responseText;
    }

    /**
     * Cancelling first leaves at most one task per request. The url passed to execute is ignored,
     * because RequestTask calls fetchResponse directly.
     */
    public void start() {
        cancelTask();
        resetState();
        task = new RequestTask(this);
        task.execute(url);
    }

    /**
     * Add pairs before start(), since the background thread reads the list. GET sends them in the
     * query string, POST and PUT as a form body, and DELETE ignores them.
     */
    public void addParam(String name, String value) {
        params.add(new BasicNameValuePair(name, value));
    }

    /**
     * AsyncTask.cancel(true) may interrupt the worker and skips onPostExecute, so the listener
     * gets no callback at all, not even onFinished.
     */
    public void cancelTask() {
        if(task != null) {
            task.cancel(true);
            task = null;
        }
    }
}
