/*
 * Click handler that ignores the click; it is built with a PurchaseCityClickListener as its
 * parent.
 */
package com.pd.zeroweather.activities;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener
{
	final PurchaseCityClickListener parent;

	EmptyDialogListener(PurchaseCityClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// empty
	}
}
