package com.pd.zeroweather.activities;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.pd.zeroweather.R;
import com.pd.zeroweather.database.DatabaseManager;

//city delete processing
/**
 * Add a long click remove modifier, so that user can click
 * to remove city names.
 */
class SavedCityLongClickListener implements AdapterView.OnItemLongClickListener {

	/**
	 * Keeps the database so the confirm listener can delete the row through this listener.
	 */
	SavedCityLongClickListener(WeatherDetailActivity activity, DatabaseManager database) {
		this.activity = activity;
		this.database = database;
	}
	final WeatherDetailActivity activity;

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemLongClickListener#onItemLongClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
		
		// Asks before deleting; the position is captured now and used when the user confirms.
		new AlertDialog.Builder(activity)
		.setMessage(R.string.city_remove_msg)
		.setPositiveButton(android.R.string.yes, new ConfirmDeleteCityListener(this, parent, position))
		.setNegativeButton(android.R.string.no, new CancelDeleteCityListener(this))
		.setIcon(android.R.drawable.ic_dialog_alert)
		.show();
		
		// Returning true consumes the long click so no normal item click follows.
		return true;
	}
	final DatabaseManager database;
}
