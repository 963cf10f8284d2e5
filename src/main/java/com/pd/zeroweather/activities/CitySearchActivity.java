package com.pd.zeroweather.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pd.zeroweather.R;
import com.pd.zeroweather.adapter.CityAdapter;
import com.pd.zeroweather.utils.DialogHelper;
import com.pd.zeroweather.utils.LocationFinder;
import com.pd.zeroweather.widget.WidgetRefresher;

import java.util.ArrayList;

/**
 * Lets the user choose the weather city, by name through the city search or by the device's
 * position. Once a city is stored, onLocationReady moves on to the subclass's next screen. As a
 * widget's configure screen it answers the host with that widget's id once a skin is picked.
 */
public abstract class CitySearchActivity extends Activity implements View.OnClickListener {
	final DialogHelper helper = new DialogHelper();
	Dialog resultDialog;
	private EditText cityField;
	private Intent widgetResult;

	/** Called once the chosen city, region and my-location flag are stored. */
	protected abstract void onLocationReady();

	void showCityPicker(ArrayList cities) {
		ListView results = new ListView(this);
		results.setAdapter(new CityAdapter(this, cities));
		results.setOnItemClickListener(new CityListItemClickListener(this, cities));
		resultDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.select_city)
				.setView(results)
				.setNegativeButton(R.string.cancel, null)
				.show();
	}

	private void searchCity() {
		String query = cityField.getText().toString().trim();
		if (query.length() > 0) {
			new CityListLoader(this, this).execute(query, "");
		}
	}

	private void findMyLocation() {
		helper.showProgress(this);
		LocationFinder finder = new LocationFinder(this);
		finder.setCallback(new BaseLocationListener(this, finder));
		finder.startLocating();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btnSearch) {
			searchCity();
		} else if (view.getId() == R.id.btnMyLocation) {
			findMyLocation();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == RESULT_OK) {
			WidgetRefresher.INSTANCE.refreshAll();
			setResult(RESULT_OK, widgetResult);
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Until a skin is picked, leaving this screen cancels the widget's placement.
		widgetResult = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
				getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID));
		setResult(RESULT_CANCELED, widgetResult);
		setContentView(R.layout.activity_city_search);
		cityField = (EditText) findViewById(R.id.etCity);
		findViewById(R.id.btnSearch).setOnClickListener(this);
		findViewById(R.id.btnMyLocation).setOnClickListener(this);
	}
}
