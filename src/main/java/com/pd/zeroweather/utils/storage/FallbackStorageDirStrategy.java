package com.pd.zeroweather.utils.storage;

import android.os.Environment;

import java.io.File;

/**
 * The album as a folder of the camera folder, for devices before Android 2.2.
 */
public class FallbackStorageDirStrategy implements StorageDirStrategy {

	@Override
	public File getAppDirectory(String album) {
		return new File(Environment.getExternalStorageDirectory(), "dcim/" + album);
	}
}
