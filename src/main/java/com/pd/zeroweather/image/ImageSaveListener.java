/*
 * Callback that receives each loaded bitmap together with the cache file for its URL.
 */
package com.pd.zeroweather.image;

import android.graphics.Bitmap;

import java.io.File;

public interface ImageSaveListener {
	void onImageLoaded(Bitmap b, File f);
}
