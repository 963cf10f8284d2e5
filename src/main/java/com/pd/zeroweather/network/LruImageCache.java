/*
 * Stores bitmaps in memory for Volley's ImageLoader under the string keys it passes in. getBitmap
 * returns null when a key was never stored or has been evicted. Once 200 entries are held, the
 * least recently used one is dropped.
 */
package com.pd.zeroweather.network;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

// Image cache backed by an LRU cache of 200 entries.
class LruImageCache implements ImageLoader.ImageCache {
    final NetworkManager networkManager;
    private final android.support.v4.util.LruCache cache;

   LruImageCache(NetworkManager networkManager) {
       this.networkManager = networkManager;
       // Without a sizeOf override, each bitmap counts as 1 whatever its byte size, so the limit
       // is 200 entries.
       cache = new android.support.v4.util.LruCache(200);
   }

   @Override
   public Bitmap getBitmap(String url) {
       return (Bitmap) cache.get(url);
   }

   @Override
   public void putBitmap(String url, Bitmap bitmap) {
       cache.put(url, bitmap);
   }
}
