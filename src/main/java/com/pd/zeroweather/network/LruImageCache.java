package com.pd.zeroweather.network;

import com.android.a.a.o;

// Image cache backed by an LRU cache of 200 entries.
class LruImageCache implements o {
    final NetworkManager app;
    private final android.support.v4.f.f cache;

   /**
    * The cache holds at most 200 entries.
    */
   LruImageCache(NetworkManager application) {
       app = application;
       cache = new android.support.v4.f.f(200);
   }
}
