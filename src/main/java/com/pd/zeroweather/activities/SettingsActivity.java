/*
 * Widget settings screen. Each setting button shows its stored value from WidgetPrefs and opens a
 * single-choice dialog, built once in onCreate, whose click listener handles the pick. Two radio
 * buttons choose between a typed city and the device location: the choice is saved at once, and
 * the city field is enabled only in city mode. The support and website buttons hand off to the
 * email helper and the in-app browser. Whenever the screen pauses, every widget is refreshed so it
 * picks up what changed.
 */
package com.pd.zeroweather.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.pd.zeroweather.R;
import com.pd.zeroweather.prefs.ClockFormat;
import com.pd.zeroweather.prefs.DateFormatOption;
import com.pd.zeroweather.prefs.RefreshIntervals;
import com.pd.zeroweather.prefs.TemperatureUnit;
import com.pd.zeroweather.prefs.WeatherService;
import com.pd.zeroweather.prefs.WidgetPrefs;
import com.pd.zeroweather.utils.EmailSender;
import com.pd.zeroweather.widget.WidgetRefresher;

public class SettingsActivity extends LicenseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	/**
	 * These dialogs are created once in onCreate and shown again on each click. Clicks only arrive
	 * after onCreate returns, so the dialogs always exist by then.
	 */
	private AlertDialog refreshIntervalDialog;
	private AlertDialog clockFormatDialog;
	private AlertDialog dateFormatDialog;
	private AlertDialog unitsDialog;
	private AlertDialog weatherServiceDialog;
	Button refreshWeatherButton;
	Button clockTypeButton;
	Button dateFormatButton;
	Button weatherServiceButton;
	Button unitsButton;
	private EditText cityField;
	/**
	 * One watcher instance serves the whole life of the activity and is created with this
	 * activity. initViews attaches it to the city field.
	 */
	private final TextWatcher cityTextWatcher = new CityTextWatcher(this);

	private void createRefreshIntervalDialog() {
		// The rows are the strings from RefreshIntervals. The row the user taps is passed to
		// RefreshIntervalClickListener.
		ArrayAdapter<?> intervalsAdapter = new ArrayAdapter<String>(this, R.layout.item_text, RefreshIntervals.INSTANCE.getIntervals());
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Pick refresh weather interval");
		builder.setAdapter(intervalsAdapter, new RefreshIntervalClickListener(this));
		refreshIntervalDialog = builder.create();
	}

	private void createDateFormatDialog() {
		// ArrayAdapter labels each row with the enum constant's toString, in declaration order.
		// The same pattern is used for the clock, units and service dialogs.
		ArrayAdapter<?> dateFormatAdapter = new ArrayAdapter<DateFormatOption>(this, R.layout.item_text, DateFormatOption.values());
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Pick date format");
		builder.setAdapter(dateFormatAdapter, new DateFormatClickListener(this));
		dateFormatDialog = builder.create();
	}

	private void createClockFormatDialog() {
		ArrayAdapter<?> clockFormatAdapter = new ArrayAdapter<ClockFormat>(this, R.layout.item_text, ClockFormat.values());
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Pick clock format");
		builder.setAdapter(clockFormatAdapter, new ClockFormatClickListener(this));
		clockFormatDialog = builder.create();
	}

	private void createUnitsDialog() {
		ArrayAdapter<?> unitsAdapter = new ArrayAdapter<TemperatureUnit>(this, R.layout.item_text, TemperatureUnit.values());
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Pick units");
		builder.setAdapter(unitsAdapter, new UnitsClickListener(this));
		unitsDialog = builder.create();
	}

	private void createWeatherServiceDialog() {
		ArrayAdapter<?> weatherServiceAdapter = new ArrayAdapter<WeatherService>(this, R.layout.item_text, WeatherService.values());
		AlertDialog.Builder build = new AlertDialog.Builder(this);
		build.setTitle("Pick weather service");
		build.setAdapter(weatherServiceAdapter, new ServiceChoiceListener(this));
		weatherServiceDialog = build.create();
	}

	/**
	 * Button labels are built from the values stored when the screen opens. Nothing in this method
	 * relabels them after a dialog choice.
	 */
	private void initViews() {
		refreshWeatherButton = (Button) findViewById(R.id.btnRefreshWeather);
		refreshWeatherButton.setOnClickListener(this);
		refreshWeatherButton.setText("Refresh Weather Interval: " + WidgetPrefs.getUpdateInterval(this));
		clockTypeButton = (Button) findViewById(R.id.btnClockType);
		clockTypeButton.setOnClickListener(this);
		clockTypeButton.setText("Clock format: " + WidgetPrefs.getClockFormat(this));
		dateFormatButton = (Button) findViewById(R.id.btnDateFormat);
		dateFormatButton.setOnClickListener(this);
		dateFormatButton.setText("Date Format: " + WidgetPrefs.getDateFormat(this));
		unitsButton = (Button) findViewById(R.id.btnUnits);
		unitsButton.setOnClickListener(this);
		unitsButton.setText("Units: " + WidgetPrefs.getTemperatureUnit(this));
		weatherServiceButton = (Button) findViewById(R.id.btnWeatherService);
		weatherServiceButton.setOnClickListener(this);
		weatherServiceButton.setText("Weather Service: " + WidgetPrefs.getWeatherService(this));
		cityField = (EditText) findViewById(R.id.editCity);
		// The watcher is attached before setText, so filling in the stored city also fires it
		// once.
		cityField.addTextChangedListener(cityTextWatcher);
		cityField.setText(WidgetPrefs.getCity(this));
		RadioButton useCityButton = (RadioButton) findViewById(R.id.rbUseCity);
		// Listeners are set before setChecked, so restoring the saved state can run
		// onCheckedChanged and save the same value again. For example, a stored true checks the
		// city button and calls saveUseCity(true).
		useCityButton.setOnCheckedChangeListener(this);
		useCityButton.setChecked(WidgetPrefs.isUseCity(this));
		RadioButton useLocationButton = (RadioButton) findViewById(R.id.rbUseLocation);
		useLocationButton.setOnCheckedChangeListener(this);
		// The location button is set to the opposite of the city button, so exactly one of them
		// starts checked.
		useLocationButton.setChecked(!useCityButton.isChecked());
		// This sets the field's starting state; after that, onCheckedChanged keeps it in step with
		// the radio buttons.
		cityField.setEnabled(useCityButton.isChecked());
		findViewById(R.id.btnSupport).setOnClickListener(this);
		findViewById(R.id.btnVisitSite).setOnClickListener(this);
		findViewById(R.id.btnOk).setOnClickListener(this);
	}

	private void openWebsite() {
		Intent intent = new Intent(SettingsActivity.this, BrowserActivity.class);
		intent.putExtra("extra.url", "http://www.weather-studio.example");
		startActivity(intent);
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Only the button that became checked acts. The unchecked event from the other button
		// matches neither branch, so each switch saves once.
		if (button.getId() == R.id.rbUseCity && isChecked) {
			WidgetPrefs.saveUseCity(this, true);
			cityField.setEnabled(true);
		} else if (button.getId() == R.id.rbUseLocation && isChecked) {
			WidgetPrefs.saveUseCity(this, false);
			cityField.setEnabled(false);
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btnSupport) {
			// Opens an email to the support address with an empty subject and body.
			EmailSender.sendEmail(this, new String[] { "info@weather-studio.example" }, "", "");
		} else if (id == R.id.btnVisitSite) {
			openWebsite();
		} else if (id == R.id.btnRefreshWeather) {
			refreshIntervalDialog.show();
		} else if (id == R.id.btnClockType) {
			clockFormatDialog.show();
		} else if (id == R.id.btnDateFormat) {
			dateFormatDialog.show();
		} else if (id == R.id.btnUnits) {
			unitsDialog.show();
		} else if (id == R.id.btnWeatherService) {
			weatherServiceDialog.show();
		} else if (id == R.id.btnOk) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.view_settings);
		initViews();
		createRefreshIntervalDialog();
		createClockFormatDialog();
		createDateFormatDialog();
		createUnitsDialog();
		createWeatherServiceDialog();
	}

	@Override
	protected void onPause() {
		// The refresh runs before the base onPause, each time the screen loses focus, not only
		// when OK is pressed.
		WidgetRefresher.INSTANCE.refreshAll();
		super.onPause();
	}
}
