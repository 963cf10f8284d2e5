/*
 * Loads images by URL into ImageViews. displayImage records the URL each view wants, shows a
 * bitmap from the memory cache at once, or queues a request. One background thread pops requests
 * newest first, reads the file cache or downloads into it, and stores the result in memory. It
 * posts the bitmap to the UI thread only if the view still wants that URL. The view map, the
 * request stack and both caches are shared by the UI thread and the loader thread. The thread
 * starts with the first queued request, and stopThread interrupts it.
 */
package com.pd.zeroweather.image;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class ImageLoader {

	/**
	 * Optional, and called by BitmapDisplayer before each non-null bitmap is shown.
	 */
	ImageSaveListener listener;
	MemoryCache memoryCache = new MemoryCache();
	FileCache fileCache;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	/**
	 * Keys are weak, so views can be collected, and each value is the latest URL requested for
	 * that view. The map is synchronized because both threads use it.
	 */
	Map imageViews = Collections
			.synchronizedMap(new WeakHashMap());
	PhotosQueue photosQueue = new PhotosQueue(this);
	PhotosLoaderThread photosLoaderThread = new PhotosLoaderThread(this);
	Activity activity;

	public ImageLoader(Activity activity) {
		this.activity = activity;
		// A lower priority makes downloading and decoding compete less with the UI thread.
		photosLoaderThread.setPriority(Thread.NORM_PRIORITY - 1);
		fileCache = new FileCache(activity);

		// Get shared preferences
		prefs = activity.getSharedPreferences("Prefs.image",
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
	}

	/**
	 * Halves both sides while both halves stay at least 170 to get a power-of-two scale. For
	 * example, 1000x800 goes to 500x400 and then 250x200, where 125 is below 170, so the scale is
	 * 4. A missing file throws FileNotFoundException, which is an IOException, and gives null;
	 * getBitmap uses that null as a cache miss.
	 */
	private Bitmap decodeFile(File f) {
		Bitmap bitmap = null;
		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream stream = new FileInputStream(f);
			BitmapFactory.decodeStream(stream, null, o);
			stream.close();
			// The new size we want to scale to
			final int REQUIRED_SIZE = 170;
			// Find the correct scale value. It should be the power of 2.
			int scale = 1;
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			while (true) {
				if (width_tmp / 2 < REQUIRED_SIZE
						|| height_tmp / 2 < REQUIRED_SIZE)
					break;
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}
			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			stream = new FileInputStream(f);
			BitmapFactory.decodeStream(stream, null, o2);
			stream.close();
			stream = new FileInputStream(f);
			bitmap = BitmapFactory.decodeStream(stream, null,
					o2);
			stream.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return bitmap;
	}

	// Task for the queue
	private void queuePhoto(String url, Context context, ImageView imageView) {
		PhotoToLoad p = new PhotoToLoad(this, url, imageView);
		// Drops earlier pending requests for the same view so only its newest one remains. The
		// push and notifyAll happen while holding the stack's lock, which wait and notifyAll
		// require.
		synchronized (photosQueue.photosToLoad) {
			photosQueue.removePhotosFor(imageView);
			photosQueue.photosToLoad.push(p);
			photosQueue.photosToLoad.notifyAll();
		}
		// Starts the thread only while it is still NEW. Once stopThread has ended it, requests are
		// queued but no longer processed, since a thread cannot be started twice.
		if (photosLoaderThread.getState() == Thread.State.NEW)
			photosLoaderThread.start();
	}

	/** Ends the loader thread; call it when the screen that made this loader is destroyed. */
	public void stopThread() {
		photosLoaderThread.interrupt();
	}

	public void setListener(ImageSaveListener listener) {
		this.listener = listener;
	}

	/**
	 * Tries the file cache first. On a miss it downloads with 30-second connect and read timeouts
	 * into the cache file and then decodes that file. Any exception gives null.
	 */
	Bitmap getBitmap(String url) {
		File f = fileCache.getFile(url);
		Bitmap b = decodeFile(f);
		if (b != null)
			return b;
		try {
			URL imageUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) imageUrl
					.openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			InputStream is = conn.getInputStream();
			// The download is written to the cache file before decoding, so later calls for this
			// URL find it on disk.
			OutputStream os = new FileOutputStream(f);
			ImageUtils.copyStream(is, os);
			os.close();
			b = decodeFile(f);
		} catch (Exception ex) {
			b = null;
			ex.printStackTrace();
		}
		return b;
	}

	public void displayImage(String url, Context context, ImageView imageView) {
		// Recording the URL before the cache check means a pending older request for this view
		// will no longer pass the loader's URL check.
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.getBitmap(url);
		if (bitmap != null)
			imageView.setImageBitmap(bitmap);
		else {
			queuePhoto(url, context, imageView);
		}
	}
}
