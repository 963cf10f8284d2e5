package com.pd.zeroweather.utils.storage;

import android.os.Environment;

import java.io.File;

/**
 * The album as a folder of the shared pictures folder (Android 2.2 and later).
 */
public class ExternalStorageDirStrategy implements StorageDirStrategy {

	@Override
	public File getAppDirectory(String album) {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), album);
	}
}
