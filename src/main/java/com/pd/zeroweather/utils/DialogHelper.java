/*
 * Keeps at most one progress dialog open through a single field and offers static toast and
 * debug-log shortcuts.
 */
package com.pd.zeroweather.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Shows one progress dialog at a time, plus static toast and debug-log shortcuts.
 */
public class DialogHelper {
	private ProgressDialog progressDialog;

	public void showProgress(Context context) {
		showProgressWithMessage(context, null);
	}

	public void showProgressWithMessage(Context context, String message) {
		// Closing any earlier dialog first means the field never loses track of one that is still
		// on screen.
		dismissProgress();
		progressDialog = new ProgressDialog(context);
		// The user can't close it with back; only dismissProgress does.
		progressDialog.setCancelable(false);
		if (message != null) {
			progressDialog.setMessage(message);
		}
		progressDialog.show();
	}

	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Cleared even when nothing was showing, so calling this twice is harmless.
		progressDialog = null;
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void logDebug(String message) {
		Log.d("DialogHelper", String.valueOf(message));
	}
}
