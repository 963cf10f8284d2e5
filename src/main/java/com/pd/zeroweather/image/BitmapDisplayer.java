/*
 * Runs on the UI thread and sets a loaded bitmap on its ImageView. If a listener is set, it first
 * passes the listener the bitmap and the cache file for the URL the view currently maps to.
 */
package com.pd.zeroweather.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

class BitmapDisplayer implements Runnable {
	final ImageLoader imageLoader;
	Bitmap bitmap;
	ImageView imageView;

	public BitmapDisplayer(ImageLoader il, Bitmap b, ImageView i) {
		imageLoader = il;
		bitmap = b;
		imageView = i;
	}

	public void run() {
		// A null bitmap, from a failed download or decode, clears the view so its previous image
		// does not remain.
		if (bitmap != null) {
			if (imageLoader.listener != null) {
				// Hand the bitmap and its cache file to the listener
				imageLoader.listener.onImageLoaded(
						bitmap,
						imageLoader.fileCache.getFile((String) imageLoader.imageViews
								.get(imageView)));
			}
			imageView.setImageBitmap(bitmap);
		} else
			imageView.setImageBitmap(null);
	}
}
