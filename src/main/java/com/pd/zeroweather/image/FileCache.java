/*
 * Maps image URLs to files in one cache directory. That directory is on external storage when it
 * is mounted and in the app's cache directory otherwise, and it is created if it is missing.
 */
package com.pd.zeroweather.image;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileCache {

	private File cacheDir;

	public FileCache(Context context) {
		//Find the dir to save cached images
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			cacheDir = new File(
					Environment.getExternalStorageDirectory(),
					"premiumWidgetImages");
		else
			cacheDir = context.getCacheDir();
		if (!cacheDir.exists())
			cacheDir.mkdirs();
	}

	public File getFile(String url) {
		// The file name is the URL's decimal hashCode, so URLs with equal hashes share a file. A
		// null url throws NullPointerException.
		String filename = String.valueOf(url.hashCode());
		File f = new File(cacheDir, filename);
		return f;

	}
}
