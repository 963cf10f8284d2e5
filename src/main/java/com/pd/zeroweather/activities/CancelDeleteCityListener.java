/*
 * Negative button of the delete-city confirmation; its click method is empty, so the saved city
 * and list stay unchanged.
 */
package com.pd.zeroweather.activities;

import android.content.DialogInterface;

class CancelDeleteCityListener implements DialogInterface.OnClickListener {
	CancelDeleteCityListener(SavedCityLongClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Do nothing
	}
	final SavedCityLongClickListener parent;
}
