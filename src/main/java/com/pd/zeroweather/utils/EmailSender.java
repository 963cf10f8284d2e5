package com.pd.zeroweather.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Lets the user pick a mail app for a message with the given recipients, subject and text.
 */
public final class EmailSender {

	public static void sendEmail(Context context, String[] to, String subject, String body) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, to);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		context.startActivity(Intent.createChooser(intent, "Send mail"));
	}
}
