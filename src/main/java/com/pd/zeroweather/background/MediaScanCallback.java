/*
 * Asks the media scanner to index one file. The constructor connects at once,
 * onMediaScannerConnected requests the scan of that file's path, and onScanCompleted disconnects,
 * so each instance is used once.
 */
package com.pd.zeroweather.background;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class MediaScanCallback
		implements
		android.media.MediaScannerConnection.MediaScannerConnectionClient {

	final ImageSaveTask owner;
	private File file;
	private MediaScannerConnection scanner;

	public MediaScanCallback(ImageSaveTask owner, Context context, File file) {

		this.owner = owner;
		this.file = file;
		scanner = new MediaScannerConnection(context, this);
		scanner.connect();

	}

	@Override
	public void onMediaScannerConnected() {

		scanner.scanFile(file.getAbsolutePath(), null);

	}

	@Override
	public void onScanCompleted(String path, Uri uri) {

		scanner.disconnect();
	}
}
