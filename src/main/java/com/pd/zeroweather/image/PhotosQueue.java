/*
 * Pending image requests kept on a stack, so the newest is loaded first. Callers synchronize on
 * photosToLoad.
 */
package com.pd.zeroweather.image;

import android.widget.ImageView;

import java.util.Stack;

class PhotosQueue {

	final ImageLoader imageLoader;
	final Stack photosToLoad;

	PhotosQueue(ImageLoader il) {
		imageLoader = il;
		photosToLoad = new Stack();
	}

	public void removePhotosFor(ImageView view) {
		// j advances only when nothing is removed, because a removal shifts later items down.
		for (int j = 0; j < photosToLoad.size();) {
			if (((PhotoToLoad) photosToLoad.get(j)).imageView == view)
				photosToLoad.remove(j);
			else
				++j;
		}
	}
}
