package com.pd.zeroweather.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * External storage checks and the folder that holds the downloaded widget themes.
 */
public final class StorageUtils {
	/** Space a save needs at least: 1 MB. */
	private static final long MIN_FREE_BYTES = 1024 * 1024;

	public static boolean isStorageReady() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean hasEnoughSpace(String path) {
		File folder = new File(path);
		if (!folder.exists()) {
			folder = Environment.getExternalStorageDirectory();
		}
		return new StatFs(folder.getPath()).getAvailableBytes() >= MIN_FREE_BYTES;
	}

	public static String getExternalFolder(Context context) {
		return new File(context.getExternalFilesDir(null), "themes").getAbsolutePath();
	}
}
