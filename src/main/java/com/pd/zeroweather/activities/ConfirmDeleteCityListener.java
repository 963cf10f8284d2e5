/*
 * Positive button of the delete-city confirmation. It removes the saved city at the long-pressed
 * position from table_city_details by its _id, drops it from the activity's list and refreshes the
 * adapter, keeping the database open throughout.
 */
package com.pd.zeroweather.activities;

import android.content.DialogInterface;
import android.widget.AdapterView;

import com.pd.zeroweather.model2.CityInfo;

class ConfirmDeleteCityListener implements DialogInterface.OnClickListener {
	ConfirmDeleteCityListener(SavedCityLongClickListener parent, AdapterView listView, int position) {
		this.parent = parent;
		this.listView = listView;
		this.position = position;
	}
	

	@Override
	public void onClick(DialogInterface dialog, int which) { 
		parent.database.open();
		CityInfo selectedItem = (CityInfo) listView.getItemAtPosition(position);
		parent.database.removeRows("table_city_details", "_id="+selectedItem.id);
		parent.activity.cities.remove(position);
		parent.activity.cityAdapter.notifyDataSetChanged();
		parent.database.close();
	}
	final SavedCityLongClickListener parent;
	final AdapterView listView;
	final int position;
}
