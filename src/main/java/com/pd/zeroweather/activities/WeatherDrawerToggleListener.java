/*
 * Drawer toggle for the weather detail screen. Besides the default toggle handling, it rebuilds
 * the options menu and retitles the city header on each open and close. The header shows the
 * remembered current city while the drawer is open and the selected city from AppPrefs once it is
 * closed.
 */
package com.pd.zeroweather.activities;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.pd.zeroweather.prefs.AppPrefs;

class WeatherDrawerToggleListener extends android.support.v4.app.ActionBarDrawerToggle {

	WeatherDrawerToggleListener(
			WeatherDetailActivity activity, Activity host, DrawerLayout dl, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {

		super(host, dl, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);

		this.activity = activity;
	}
	
	// Shows the current location's city in the title
	@Override
	public void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);
		// Forces the options menu to be rebuilt for the new drawer state.
		activity.invalidateOptionsMenu();
        activity.getCityHeader().setTitle(activity.prefs.getString("current_city", ""));
	}

	// Shows the selected city in the title
	@Override
	public void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);
		// The options menu is rebuilt here too, so it matches the closed drawer.
		activity.invalidateOptionsMenu();
        activity.getCityHeader().setTitle(AppPrefs.getCity(activity));
	}
	
	final WeatherDetailActivity activity;

}
