/*
 * Preference-screen version of the settings, inflated from R.xml.settings. initPreferences gives
 * each preference a listener object that receives this activity. searchCity checks connectivity
 * and then starts SettingsCityListLoader with the query. showSearchResults turns a list of cities
 * into a dialog whose row taps go to CityChoiceListener. The weather service stored when the
 * screen opens is kept in initialWeatherService.
 */
package com.pd.zeroweather.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.connectivity.util.NetworkUtils;
import com.regions.CityResultFormatter;
import com.pd.zeroweather.R;
import com.pd.zeroweather.model2.CityInfo;
import com.pd.zeroweather.prefs.AppPrefs;

import java.util.ArrayList;

public class SettingsPrefActivity extends PreferenceActivity {
	/**
	 * Set in onCreate after initPreferences, so it holds the service that was stored when the
	 * screen opened.
	 */
	String initialWeatherService = "";
	AlertDialog resultsDialog;
	CheckBoxPreference useMyLocationPref;

	@SuppressWarnings("deprecation")
	private void initPreferences() {
		EditTextPreference cityPref = (EditTextPreference) findPreference(getString(R.string.key_city_location));
		useMyLocationPref = (CheckBoxPreference) findPreference(getString(R.string.key_my_location));
		// The toggle listener also receives the city preference. At start, the city field is
		// enabled only while "my location" is unchecked.
		useMyLocationPref.setOnPreferenceChangeListener(new EditTextToggleListener(this, cityPref));
		cityPref.setEnabled(!useMyLocationPref.isChecked());
		cityPref.setOnPreferenceChangeListener(new StringPrefChangeListener(this));
		((CheckBoxPreference) findPreference(getString(R.string.key_weather_notification)))
				.setOnPreferenceChangeListener(new NotificationToggleListener(this));
		findPreference(getString(R.string.key_support)).setOnPreferenceClickListener(new EmailClickListener(this));
		findPreference(getString(R.string.key_visit)).setOnPreferenceClickListener(new WebsiteClickListener(this));
		((ListPreference) findPreference(getString(R.string.key_refresh_interval)))
				.setOnPreferenceChangeListener(new RefreshIntervalChangeListener(this));
		ListPreference weatherServicePref = (ListPreference) findPreference(getString(R.string.key_weather_service));
		// The service list has separate handlers: clicks go to PurchaseCityClickListener and value
		// changes go to PreferenceChangeHandler.
		weatherServicePref.setOnPreferenceClickListener(new PurchaseCityClickListener(this));
		weatherServicePref.setOnPreferenceChangeListener(new PreferenceChangeHandler(this));
	}

	void searchCity(String query) {
		// With no connection, a toast is shown and nothing loads. With a connection, a null or
		// empty query is ignored without any message.
		if (!NetworkUtils.isConnected(this))
			Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_LONG).show();
		else if (query != null && !query.equals("")) {
			new SettingsCityListLoader(this, this).execute(query, "");
		}
	}

	final void openWebsite() {
		Intent intent = new Intent(this, BrowserActivity.class);
		intent.putExtra("extra.url", "http://www.weather-studio.example");
		startActivity(intent);
	}

	public void showSearchResults(ArrayList<CityInfo> cities) {
		CityResultFormatter formatter = new CityResultFormatter();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select from Result");
		builder.setIcon(0);
		ListView results = new ListView(this);
		results.setOnItemClickListener(new CityChoiceListener(this, cities, formatter));
		// Labels share indexes with cities, so a tapped position maps to the same CityInfo in the
		// list given to CityChoiceListener.
		String[] labels = new String[cities.size()];
		for (int i = 0; i < cities.size(); i++) {
			// Only regions exactly equal to "United States Of America" get the formatted country
			// in the label, as "name, country,\nregion". Every other city is shown as
			// "name,\nregion".
			if (cities.get(i).region.equals("United States Of America")) {
				labels[i] = cities.get(i).cityName + ", " + formatter.format(cities.get(i).country) + ",\n" + cities.get(i).region;
			} else {
				labels[i] = cities.get(i).cityName + "," + "\n" + cities.get(i).region;
			}
		}
		results.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
		builder.setView(results);
		// The positive button is labelled cancel and has no listener, so tapping it just closes
		// the dialog.
		builder.setPositiveButton(getString(R.string.cancel), null);
		resultsDialog = builder.create();
		resultsDialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		initPreferences();
		initialWeatherService = AppPrefs.getWeatherService(this);
	}
}
