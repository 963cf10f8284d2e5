/*
 * Keeps bitmaps by URL through soft references, so the VM may reclaim them under memory pressure;
 * a reclaimed entry then reads as a miss. Both methods are synchronized on the cache.
 */
package com.pd.zeroweather.image;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class MemoryCache {
	private HashMap cache = new HashMap();

	public synchronized Bitmap getBitmap(String url) {
		// return bitmap based on key
		Bitmap bitmap = null;
		if (cache.containsKey(url))
			bitmap = (Bitmap) ((SoftReference) cache.get(url)).get();
		return bitmap;
	}

	/**
	 * A null bitmap is stored as well and reads back as null.
	 */
	public synchronized void putBitmap(String url, Bitmap bitmap) {
		// store the key-value pair
		cache.put(url, new SoftReference(bitmap));
	}
}
