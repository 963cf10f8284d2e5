package com.pd.zeroweather.utils.storage;

import java.io.File;

/**
 * Where an album of the app's pictures is kept on this device.
 */
public interface StorageDirStrategy {
	File getAppDirectory(String album);
}
