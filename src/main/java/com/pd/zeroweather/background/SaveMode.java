/*
 * Chooses where ImageSaveTask writes an image and how it names it.
 */
package com.pd.zeroweather.background;

public enum SaveMode {

	SAVE_IN_GALLERY, SAVE_FOR_SHARE, SAVE_FOR_BACKUP;
}
