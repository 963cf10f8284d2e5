/*
 * One pending load that pairs the URL to fetch with the ImageView that asked for it.
 */
package com.pd.zeroweather.image;

import android.widget.ImageView;

class PhotoToLoad {
	final ImageLoader imageLoader;
	public String url;
	public ImageView imageView;

	public PhotoToLoad(ImageLoader il, String u, ImageView i) {
		imageLoader = il;
		url = u;
		imageView = i;
	}
}
