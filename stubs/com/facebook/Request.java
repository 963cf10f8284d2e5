// Stand-in for the Facebook Android SDK 3.x Request: a photo upload to the Graph API (POST
// https://graph.facebook.com/me/photos, multipart: access_token, the text parameters such as name
// or caption, and source = the picture as PNG), run on a background thread with the callback on the
// main looper.
package com.facebook;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns the Bundle parameters into multipart fields, with each Bitmap sent as a PNG part named
 * source, and posts them on a new thread, with the callback run on the main looper; only HTTP 200
 * counts as success. Here executeAsync returns nothing, unlike the SDK, whose executeAsync returns
 * the RequestAsyncTask it starts.
 */
public class Request {

    public interface Callback {
        void onCompleted(Response response);
    }

    private final Session session;
    private final String graphPath;
    private Bundle parameters;
    private Callback callback;

    private Request(Session session, String graphPath, Bundle parameters, Callback callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.callback = callback;
    }

    /** Uploads the picture to the user's photos; its parameters hold it under "source". */
    public static Request newUploadPhotoRequest(Session session, Bitmap image, Callback callback) {
        Bundle parameters = new Bundle();
        parameters.putParcelable("source", image);
        return new Request(session, "me/photos", parameters, callback);
    }

    public final Bundle getParameters() {
        return parameters;
    }

    public final void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public final void setCallback(Callback callback) {
        this.callback = callback;
    }

    public final void executeAsync() {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        final Callback target = callback;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Response response = execute();
                if (target != null) {
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            target.onCompleted(response);
                        }
                    });
                }
            }
        }, "facebook-request").start();
    }

    private Response execute() {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        if (session != null && session.getAccessToken() != null) {
            fields.put("access_token", session.getAccessToken());
        }
        byte[] picture = null;
        for (String key : parameters.keySet()) {
            Object value = parameters.get(key);
            if (value instanceof Bitmap) {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ((Bitmap) value).compress(Bitmap.CompressFormat.PNG, 100, png);
                picture = png.toByteArray();
            } else if (value != null) {
                fields.put(key, value.toString());
            }
        }
        try {
            GraphConnection answer = GraphConnection.post(graphPath, fields, "source", picture);
            if (answer.status == 200) {
                return new Response(null);
            }
            return new Response(new FacebookRequestError(answer.json.optJSONObject("error") == null
                    ? "HTTP " + answer.status : answer.json.optJSONObject("error").optString("message")));
        } catch (Exception e) {
            return new Response(new FacebookRequestError(e.toString()));
        }
    }
}
