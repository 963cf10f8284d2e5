package com.pd.zeroweather.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pd.zeroweather.R;
import com.pd.zeroweather.adapter.CityAdapter;
import com.pd.zeroweather.database.DatabaseManager;
import com.pd.zeroweather.model2.CityInfo;
import com.pd.zeroweather.model2.WeatherData;
import com.pd.zeroweather.prefs.AppPrefs;
import com.pd.zeroweather.utils.LocationFinder;
import com.regions.CityResultFormatter;

import java.util.ArrayList;

/**
 * Main screen: the weather pages and the social timeline in a pager, the saved cities in a side
 * drawer, and the device's current city kept up to date while the screen is open.
 */
public class WeatherDetailActivity extends AppCompatActivity implements LocationListener, View.OnClickListener {
	/** How long location updates are listened to after the screen opens. */
	private static final long LOCATION_LISTEN_MS = 60000;

	SharedPreferences prefs;
	DrawerLayout drawerLayout;
	ArrayList cities = new ArrayList();
	BaseAdapter cityAdapter;
	Dialog cityDialog;
	LocationManager locationManager;
	DetailWeatherLoadTask weatherTask;
	private WeatherDrawerToggleListener drawerToggle;
	private ViewPager pager;
	private Toolbar toolbar;
	private final Handler handler = new Handler();

	public Toolbar getToolbar() {
		return toolbar;
	}

	ActionBar getCityHeader() {
		return getSupportActionBar();
	}

	public void refreshWeather() {
		refreshWeather(false);
	}

	/** Fetches the weather of the stored city unless a fetch is running; true shows a progress dialog. */
	void refreshWeather(boolean showProgress) {
		if (!AppPrefs.isLocationAvailable(this)) {
			new AlertDialog.Builder(this)
					.setMessage(R.string.no_city_message)
					.setPositiveButton(R.string.settings, new RefreshDialogClickListener(this))
					.setNegativeButton(R.string.cancel, new NoOpDialogClickListener(this))
					.show();
		} else if (weatherTask == null) {
			getCityHeader().setTitle(AppPrefs.getCity(this));
			weatherTask = new DetailWeatherLoadTask(this, this, showProgress);
			weatherTask.execute();
		}
	}

	/** Tells the weather pages to show the freshly stored weather. */
	void onWeatherUpdated(WeatherData weatherData) {
		sendBroadcast(new Intent("fragmentupdater"));
	}

	void showLocationSettingsDialog(String message) {
		new AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton(R.string.location_settings, new OpenLocationSettingsClickListener(this))
				.setNegativeButton(R.string.cancel, new CancelDialogClickListener(this))
				.show();
	}

	void openSettings() {
		startActivity(new Intent(this, SettingsPrefActivity.class));
	}

	private void showProDialog() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.pro_title)
				.setMessage(R.string.pro_message)
				.setPositiveButton(R.string.buy_pro, new OpenInAppDialogListener(this))
				.setNegativeButton(R.string.later, new NoOpDialogClickListener(this))
				.show();
	}

	void searchCity(String query) {
		new LocationLookupTask(this, this).execute(query, "");
	}

	void showCityPicker(ArrayList results) {
		ListView list = new ListView(this);
		list.setAdapter(new CityAdapter(this, results));
		list.setOnItemClickListener(new CitySearchItemClickListener(this, results, new CityResultFormatter()));
		cityDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.select_city)
				.setView(list)
				.setNegativeButton(R.string.cancel, null)
				.show();
	}

	private void showAddCityDialog() {
		EditText input = new EditText(this);
		input.setHint(R.string.city_hint);
		new AlertDialog.Builder(this)
				.setTitle(R.string.add_city)
				.setView(input)
				.setPositiveButton(R.string.search, new CityInputConfirmListener(this, input))
				.setNegativeButton(R.string.cancel, new CancelCityInputListener(this))
				.show();
	}

	void highlightTab(int id) {
		for (int tab : new int[] {R.id.tab_weather, R.id.tab_social}) {
			findViewById(tab).setSelected(tab == id);
		}
	}

	/** Saved cities from table_city_details; its columns hold the country in country_name and the region in region. */
	private void loadSavedCities() {
		DatabaseManager database = DatabaseManager.getInstance().open();
		Cursor cursor = database.queryRows("table_city_details", null, null);
		try {
			while (cursor.moveToNext()) {
				CityInfo city = new CityInfo();
				city.id = cursor.getLong(cursor.getColumnIndex("_id"));
				city.cityName = cursor.getString(cursor.getColumnIndex("title"));
				city.region = cursor.getString(cursor.getColumnIndex("country_name"));
				city.country = cursor.getString(cursor.getColumnIndex("region"));
				cities.add(city);
			}
		} finally {
			cursor.close();
			database.close();
		}
	}

	private void setUpDrawer() {
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerToggle = new WeatherDrawerToggleListener(this, this, drawerLayout, R.drawable.ic_drawer,
				R.string.drawer_open, R.string.drawer_close);
		drawerLayout.addDrawerListener(drawerToggle);
		loadSavedCities();
		cityAdapter = new CityAdapter(this, cities);
		ListView cityList = (ListView) findViewById(R.id.lvSavedCities);
		cityList.setAdapter(cityAdapter);
		cityList.setOnItemClickListener(new SavedCityClickListener(this));
		cityList.setOnItemLongClickListener(new SavedCityLongClickListener(this, DatabaseManager.getInstance()));
		findViewById(R.id.tvUseCurrentLocation).setOnClickListener(new UseCurrentLocationClickListener(this));
	}

	/** Listens to the best enabled provider for a while to learn the device's current city. */
	private void startLocationUpdates() {
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		String provider = locationManager.getBestProvider(new Criteria(), true);
		if (provider != null) {
			locationManager.requestLocationUpdates(provider, 0, 0, this);
		}
		handler.postDelayed(new StopLocationUpdatesTask(this), LOCATION_LISTEN_MS);
	}

	@Override
	public void onLocationChanged(Location location) {
		LocationFinder finder = new LocationFinder(this);
		String city = finder.getCityName(location);
		if (city == null || city.length() == 0) {
			return;
		}
		String region = finder.getCountryName(location);
		prefs.edit().putString("current_city", city).putString("current_region", region).commit();
		String storedCity = AppPrefs.getCity(this);
		// The device's city becomes the weather city when the user asked for it, or when none
		// is stored yet.
		if ((AppPrefs.isMyLocation(this) || storedCity == null || storedCity.length() == 0) && !city.equals(storedCity)) {
			AppPrefs.setCity(this, city);
			AppPrefs.setRegion(this, region);
			refreshWeather(true);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onClick(View view) {
		pager.setCurrentItem(view.getId() == R.id.tab_social ? 1 : 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weather_detail);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getCityHeader().setTitle(AppPrefs.getCity(this));

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new WeatherPagerAdapter(this, getSupportFragmentManager()));
		pager.addOnPageChangeListener(new WeatherPageChangeListener(this));
		findViewById(R.id.tab_weather).setOnClickListener(this);
		findViewById(R.id.tab_social).setOnClickListener(this);
		highlightTab(R.id.tab_weather);

		setUpDrawer();

		AdView adView = (AdView) findViewById(R.id.adView);
		adView.setAdListener(new WeatherDetailAdListener(this));
		adView.loadAd(new AdRequest.Builder().build());

		startLocationUpdates();
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		// Back from the settings, once the pages listen again: fetch when the city, service or
		// interval made the weather stale, else redraw it in the units and formats now chosen.
		if (AppPrefs.isWeatherExpired(this)) {
			refreshWeather(true);
		} else {
			sendBroadcast(new Intent("fragmentupdater"));
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		drawerToggle.syncState();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		locationManager.removeUpdates(this);
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.weather_detail, menu);
		menu.findItem(R.id.action_pro).setVisible(!AppPrefs.isSubscribedUnderground(this));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		int id = item.getItemId();
		if (id == R.id.action_refresh) {
			refreshWeather(true);
		} else if (id == R.id.action_add_city) {
			showAddCityDialog();
		} else if (id == R.id.action_share) {
			startActivity(new Intent(this, ShareWeatherActivity.class));
		} else if (id == R.id.action_camera) {
			startActivity(new Intent(this, CameraShareActivity.class));
		} else if (id == R.id.action_profile) {
			startActivity(new Intent(this, UserProfileActivity.class));
		} else if (id == R.id.action_settings) {
			openSettings();
		} else if (id == R.id.action_pro) {
			showProDialog();
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
