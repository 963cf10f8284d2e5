package com.pd.zeroweather.activities;

/**
 * Hides the progress indicator and shows the text in the error view, intended for the UI thread.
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
		activity.setLoading(false);
		activity.errorView.setText(text);
	}
}
