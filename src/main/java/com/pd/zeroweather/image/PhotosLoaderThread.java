/*
 * The background worker of ImageLoader. It waits on the request stack, takes the newest request,
 * loads it and hands the bitmap to the UI thread.
 */
package com.pd.zeroweather.image;

import android.graphics.Bitmap;

class PhotosLoaderThread extends Thread {

	final ImageLoader imageLoader;

	PhotosLoaderThread(ImageLoader il) {
		super();
		imageLoader = il;
	}

	public void run() {
		try {
			while (true) {
				// thread waits until there are images in the
				// queue to be retrieved
				synchronized (imageLoader.photosQueue.photosToLoad) {
					// Waits only when the stack is empty, and notifyAll in queuePhoto wakes it. An
					// interrupt during the wait throws InterruptedException, which ends the loop.
					if (imageLoader.photosQueue.photosToLoad.size() == 0)
						imageLoader.photosQueue.photosToLoad.wait();
				}
				// The size is checked again, because a wake-up does not guarantee that an item is
				// waiting.
				if (imageLoader.photosQueue.photosToLoad.size() != 0) {
					PhotoToLoad photoToLoad;
					synchronized (imageLoader.photosQueue.photosToLoad) {
						photoToLoad = (PhotoToLoad) imageLoader.photosQueue.photosToLoad
								.pop();
					}
					Bitmap bmp = imageLoader.getBitmap(photoToLoad.url);
					// Null results are cached too.
					imageLoader.memoryCache.putBitmap(photoToLoad.url, bmp);
					String tag = (String) imageLoader.imageViews
							.get(photoToLoad.imageView);
					// The view may have been given a newer URL meanwhile. In that case the stale
					// bitmap stays cached but is not shown.
					if (tag != null && tag.equals(photoToLoad.url)) {
						BitmapDisplayer bd = new BitmapDisplayer(imageLoader,
								bmp, photoToLoad.imageView);
						imageLoader.activity.runOnUiThread(bd);
					}
				}
				// Thread.interrupted clears the flag. An interrupt during a download ends the loop
				// only after the current item.
				if (Thread.interrupted())
					break;
			}
		} catch (InterruptedException e) {
			e.printStackTrace(); 
		}
	}
}
