/*
 * Dialog button handler that opens InAppActivity, using the activity reached through its
 * PurchaseCityClickListener parent as the launching context.
 */
package com.pd.zeroweather.activities;

import android.content.DialogInterface;
import android.content.Intent;

class OpenInAppListener implements DialogInterface.OnClickListener
{
	final PurchaseCityClickListener parent;

	OpenInAppListener(PurchaseCityClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		parent.activity.startActivity(new Intent(parent.activity, InAppActivity.class));
	}
}
