/*
 * Writes the first bitmap passed to execute as a full-quality PNG on external storage, with a
 * progress dialog shown before the work and a toast after it. saveBitmap runs in the background.
 * It picks the folder and file name from the SaveMode given to the constructor, and returns 0 or
 * one of three error codes. onSaveResult turns that code into a message on the main thread.
 * Gallery saves are also handed to MediaScanCallback, so the media scanner indexes the new file.
 */
package com.pd.zeroweather.background;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.pd.zeroweather.R;
import com.pd.zeroweather.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageSaveTask extends AsyncTask<Bitmap, Void, Integer> {

	private Context context;
	private SaveMode mode;
	private ProgressDialog progressDialog;
	/**
	 * Set by saveBitmap to the target file, and left set even when writing fails. It is protected,
	 * so subclasses can read where the image went.
	 */
	protected File savedFile;
	/**
	 * Result codes returned by saveBitmap, where 0 means success. onSaveResult matches these three
	 * by value.
	 */
	private final int errorNoSdCard = 404;
	private final int errorNoSpace = 405;
	private final int errorSaveFailed = 406;

	public ImageSaveTask(Context context, SaveMode mode) {
		this.context = context;
		this.mode = mode;
	}

	@SuppressWarnings("deprecation")
	protected Integer saveBitmap(Bitmap... bitmaps) {

		// Checks run in order: storage readiness, then free space. The first check that fails
		// decides the returned code.
		if (StorageUtils.isStorageReady()) {
			String path = "/mnt/sdcard";
			if (StorageUtils.hasEnoughSpace(path)) {

				File directory = new File("");
				switch (mode) {
				case SAVE_IN_GALLERY:
					directory = new File(Environment
							.getExternalStorageDirectory(), context
							.getString(R.string.app_name));
					if (!directory.isDirectory()) {
						directory.mkdir();
					}
					break;
				case SAVE_FOR_BACKUP:

					context.getExternalCacheDir();

					directory = new File(
							"/mnt/sdcard/Android/data/"
									+ context.getPackageName(),
							context.getString(R.string.app_name));
					if (!directory.isDirectory()) {
						directory.mkdir();
					}

					break;
				case SAVE_FOR_SHARE:
					directory = context.getExternalCacheDir();
					break;

				}

				// Share saves always reuse share.png, so each share overwrites the one before. The
				// other modes name the file from the current time, down to the second.
				if (mode == SaveMode.SAVE_FOR_SHARE) {
					savedFile = new File(directory, "share.png");
				} else {
					Date today = new Date();
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy_MM_dd_hh_mm_ss");
					savedFile = new File(directory, format.format(today)
							+ ".png");
				}
				if (savedFile != null && bitmaps[0] != null) {
					Log.e("log_tag", "savedFile: "
							+ savedFile.getAbsolutePath());
					FileOutputStream saveImg;

					try {
						if (savedFile.isFile()) {
							savedFile.createNewFile();
						}

						saveImg = new FileOutputStream(
								savedFile.getAbsoluteFile());
						// Only bitmaps[0] is written. PNG is lossless, so the quality value of 100
						// does not change the output.
						bitmaps[0].compress(Bitmap.CompressFormat.PNG, 100, saveImg);
						saveImg.flush();
						saveImg.close();

						if (mode == SaveMode.SAVE_IN_GALLERY) {
							// The scan starts only after the stream is closed, so the scanner sees
							// the finished image. The returned object is not kept.
							new MediaScanCallback(this, context, savedFile);
						}

						return 0;
					} catch (Exception e) {
						Log.e("log_tag", "Error at save image....see log cat...");
						e.printStackTrace();
						return errorSaveFailed;
					}

				} else {
					return errorSaveFailed;
				}

			} else {
				// Not enough space
				return errorNoSpace;
			}

		} else {
			// SD card is not ready
			return errorNoSdCard;
		}

	}

	/**
	 * Runs on the main thread through onPostExecute. The dismiss is wrapped so that a missing
	 * dialog, or one whose window is gone, cannot stop the toast.
	 */
	protected void onSaveResult(Integer result) {
		super.onPostExecute(result);
		try {
			progressDialog.dismiss();
		} catch (Exception ex) {

		}

		switch (result) {
		case errorNoSdCard:
			Toast.makeText(context, "Please mount SD card.", Toast.LENGTH_LONG)
					.show();
			break;
		case errorNoSpace:
			Toast.makeText(context, "Please free up some space on SD card.",
					Toast.LENGTH_LONG).show();
			break;
		case errorSaveFailed:
			Toast.makeText(context, "Please try again.", Toast.LENGTH_LONG)
					.show();
			break;
		// Reached for 0, and for any other code not listed above.
		default:
			Toast.makeText(context, "Saved Sucessfully!", Toast.LENGTH_LONG)
					.show();
		}

	}

	@Override
	protected Integer doInBackground(Bitmap... params) {

		return saveBitmap(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		onSaveResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Shown before the background work starts and not closed by touches outside it.
		// onSaveResult closes it.
		progressDialog = ProgressDialog.show(context, "", "Saving Photo...");
		progressDialog.setCanceledOnTouchOutside(false);
	}

}
