package com.pd.zeroweather.activities;

/**
 * Hides the progress indicator and sets the name text, intended for the UI thread.
 */
class SetTextRunnable implements Runnable
{
	final UserProfileActivity activity;
	final String text;

	SetTextRunnable(UserProfileActivity activity, String text)
	{
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run()
	{
		activity.showProgress(false);
		activity.nameView.setText(text);
	}
}
