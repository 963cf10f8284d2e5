/*
 * Saves an image in the background and, when saving reports result 0, opens a share chooser for
 * the saved file. The send intent carries the app name as subject, the file as an image stream and
 * empty text. Any other result gets only the superclass's handling.
 */
package com.pd.zeroweather.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pd.zeroweather.R;
import com.pd.zeroweather.background.ImageSaveTask;
import com.pd.zeroweather.background.SaveMode;

class ShareImageTask extends ImageSaveTask {

	ShareImageTask(CameraShareActivity activity, Context context, SaveMode mode) {
		super(context, mode);
		this.activity = activity;
	}
	@Override
	protected void onSaveResult(Integer result) {
		super.onSaveResult(result);
		if (result == 0) {
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					activity.getResources().getString(R.string.app_name));
			shareIntent.putExtra(android.content.Intent.EXTRA_STREAM,
					Uri.fromFile(savedFile));
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");

			activity.startActivity(Intent.createChooser(shareIntent, "Complete action using"));
		}
	}
	final CameraShareActivity activity;
	@Override
	protected void onPostExecute(Integer result) {
		onSaveResult(result);
	}
}
