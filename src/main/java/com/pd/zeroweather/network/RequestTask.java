/*
 * Carries one JsonRequest through an AsyncTask. doInBackground runs fetchResponse off the main
 * thread. onPostExecute, on the main thread, calls the listener's onFinished, then deliverResult,
 * and then clears request.task, so a later cancelTask does nothing.
 */
package com.pd.zeroweather.network;

import android.os.AsyncTask;

class RequestTask extends AsyncTask<String,Integer,String> {
    final JsonRequest request;
    RequestTask(JsonRequest requestObj) {
        super();
        request = requestObj;
    }

    /**
     * The string arguments are ignored, because the request already holds its URL and method.
     */
    protected String doRequest(String... params) { return request.fetchResponse(); }

    protected void handleResult(String response) {
        super.onPostExecute(response);
        request.listener.onFinished();
        request.deliverResult(response);
        // Cleared last, after both listener calls have returned.
        request.task = null;
    }

    protected void handleProgress(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override protected String doInBackground(String... params) {return doRequest(params);}
    @Override protected void onPostExecute(String response) {handleResult(response);}
    @Override protected void onProgressUpdate(Integer... values) {handleProgress(values);}
}
