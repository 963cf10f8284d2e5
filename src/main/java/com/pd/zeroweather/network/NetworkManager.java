package com.pd.zeroweather.network;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.pd.zeroweather.base.App;

/**
 * Process-wide Volley request queue, with an image loader that caches through LruImageCache.
 */
public class NetworkManager {
    private static NetworkManager instance;
    private final RequestQueue requestQueue;
    private final ImageLoader imageLoader;

    private NetworkManager(App application) {
        requestQueue = Volley.newRequestQueue(application);
        imageLoader = new ImageLoader(requestQueue, new LruImageCache(this));
    }

    public static synchronized NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager(App.getInstance());
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
