/*
 * Loads weather for the city and region stored in AppPrefs on a background thread, then updates
 * the timestamps and change flags in AppPrefs from the outcome. onPreExecute clears the
 * location-changed flag and may show a progress dialog. doInBackground picks a WeatherFetcher call
 * from the stored weather service code and may pass a language code resolved from the device
 * locale. onPostExecute hands the result to onWeatherLoaded, which subclasses can extend. A null
 * result raises the location, service and language change flags; a non-null result clears them and
 * stamps the update times.
 */
package com.pd.zeroweather.background;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.pd.zeroweather.api.WeatherFetcher;
import com.pd.zeroweather.model2.WeatherData;
import com.pd.zeroweather.prefs.AppPrefs;
import com.pd.zeroweather.utils.DialogHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class WeatherLoadTask extends AsyncTask<Void, Void, WeatherData> {

	private Context context;
	private final DialogHelper dialogHelper = new DialogHelper();
	/**
	 * Decides both whether onPreExecute shows the dialog and whether onWeatherLoaded dismisses it,
	 * so the two stay paired.
	 */
	private boolean showProgress = true;

	public WeatherLoadTask(Context context, boolean showProgress) {
		this.context = context;
		this.showProgress = showProgress;
	}

	/**
	 * Builds the locale key: the language alone when the country is empty, otherwise
	 * language_country. It returns the code of the first table entry whose list holds that key
	 * exactly, or EN when none does. For example, de_DE gives DL. de_BE is not listed and gives
	 * EN, not DL, because nothing falls back to the bare language code. The table is rebuilt on
	 * every call.
	 */
	private String resolveLanguage() {
		ArrayList entryList = new ArrayList();
		populateLanguageTable(entryList);
		String language = Locale.getDefault().getLanguage();
		String country = Locale.getDefault().getCountry();
		String locale = (country == null || country.equals("")) ? language
				: (language + "_" + country);
		for (int i = 0; i < entryList.size(); i++) {
			if (((LanguageEntry) entryList.get(i)).localeCodes
					.contains(locale))
				return ((LanguageEntry) entryList.get(i)).languageCode;
		}

		return "EN";
	}

	/**
	 * Appends one LanguageEntry per row in a fixed order. resolveLanguage takes the first match,
	 * so the order only matters if one locale key appears in two rows.
	 */
	private void populateLanguageTable(ArrayList entryList) {
		LanguageEntry entry = new LanguageEntry(this);
		entry.languageCode = "AR";
		entry.localeCodes.add("ar");
		entry.localeCodes.add("ar_EG");
		entry.localeCodes.add("ar_IL");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "BU";
		entry.localeCodes.add("bg");
		entry.localeCodes.add("bg_BG");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "CA";
		entry.localeCodes.add("ca");
		entry.localeCodes.add("ca_ES");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "CZ";
		entry.localeCodes.add("cs");
		entry.localeCodes.add("cs_CZ");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "DK";
		entry.localeCodes.add("da");
		entry.localeCodes.add("da_DK");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "DL";
		entry.localeCodes.add("de");
		entry.localeCodes.add("de_AT");
		entry.localeCodes.add("de_CH");
		entry.localeCodes.add("de_DE");
		entry.localeCodes.add("de_LI");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "GR";
		entry.localeCodes.add("el");
		entry.localeCodes.add("el_GR");
		entryList.add(entry);
		// English locales are split over several rows. Most give EN, but en_GB gives LI and en_ZA
		// gives AF. English locales not listed, such as en_PH, get EN through resolveLanguage's
		// default.
		entry = new LanguageEntry(this);
		entry.languageCode = "EN";
		entry.localeCodes.add("en");
		entry.localeCodes.add("en_AU");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "EN";
		entry.localeCodes.add("en_CA");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "LI";
		entry.localeCodes.add("en_GB");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "EN";
		entry.localeCodes.add("en_IE");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "EN";
		entry.localeCodes.add("en_IN");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "EN";
		entry.localeCodes.add("en_NZ");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "EN";
		entry.localeCodes.add("en_SG");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "EN";
		entry.localeCodes.add("en_US");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "AF";
		entry.localeCodes.add("en_ZA");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "SP";
		entry.localeCodes.add("es");
		entry.localeCodes.add("es_ES");
		entry.localeCodes.add("es_US");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "FI";
		entry.localeCodes.add("fi");
		entry.localeCodes.add("fi_FI");
		entryList.add(entry);
		// fr_CA alone gives FC; fr, fr_FR, fr_BE and fr_CH give FR.
		entry = new LanguageEntry(this);
		entry.languageCode = "FR";
		entry.localeCodes.add("fr_BE");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "FC";
		entry.localeCodes.add("fr_CA");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "FR";
		entry.localeCodes.add("fr_CH");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "FR";
		entry.localeCodes.add("fr");
		entry.localeCodes.add("fr_FR");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		// The current and the older ISO codes are both listed (he and iw here, id and in below),
		// so the match works whichever form Locale reports.
		entry.languageCode = "IL";
		entry.localeCodes.add("he");
		entry.localeCodes.add("he_IL");
		entry.localeCodes.add("iw");
		entry.localeCodes.add("iw_IL");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "HI";
		entry.localeCodes.add("hi");
		entry.localeCodes.add("hi_IN");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "CR";
		entry.localeCodes.add("hr");
		entry.localeCodes.add("hr_HR");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "HU";
		entry.localeCodes.add("hu");
		entry.localeCodes.add("hu_HU");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "ID";
		entry.localeCodes.add("id");
		entry.localeCodes.add("id_ID");
		entry.localeCodes.add("in");
		entry.localeCodes.add("in_ID");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "IT";
		entry.localeCodes.add("it");
		entry.localeCodes.add("it_CH");
		entry.localeCodes.add("it_IT");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "JP";
		entry.localeCodes.add("ja");
		entry.localeCodes.add("ja_JP");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "KR";
		entry.localeCodes.add("ko");
		entry.localeCodes.add("ko_KR");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "LT";
		entry.localeCodes.add("lt");
		entry.localeCodes.add("lt_LT");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "LV";
		entry.localeCodes.add("lv");
		entry.localeCodes.add("lv_LV");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "NO";
		entry.localeCodes.add("nb");
		entry.localeCodes.add("nb_NO");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "NL";
		entry.localeCodes.add("nl");
		entry.localeCodes.add("nl_BE");
		entry.localeCodes.add("nl_NL");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "PL";
		entry.localeCodes.add("pl");
		entry.localeCodes.add("pl_PL");
		entryList.add(entry);
		// Portuguese from both Portugal and Brazil gives BR.
		entry = new LanguageEntry(this);
		entry.languageCode = "BR";
		entry.localeCodes.add("pt");
		entry.localeCodes.add("pt_PT");
		entry.localeCodes.add("pt_BR");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "RO";
		entry.localeCodes.add("ro");
		entry.localeCodes.add("ro_RO");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "RU";
		entry.localeCodes.add("ru");
		entry.localeCodes.add("ru_RU");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "SK";
		entry.localeCodes.add("sk");
		entry.localeCodes.add("sk_SK");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "SL";
		entry.localeCodes.add("sl");
		entry.localeCodes.add("sl_SI");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "SR";
		entry.localeCodes.add("sr");
		entry.localeCodes.add("sr_RS");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "SW";
		entry.localeCodes.add("sv");
		entry.localeCodes.add("sv_SE");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "TH";
		entry.localeCodes.add("th");
		entry.localeCodes.add("th_TH");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "TL";
		entry.localeCodes.add("tl");
		entry.localeCodes.add("tl_PH");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "TR";
		entry.localeCodes.add("tr");
		entry.localeCodes.add("tr_TR");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "UA";
		entry.localeCodes.add("uk");
		entry.localeCodes.add("uk_UA");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "VU";
		entry.localeCodes.add("vi");
		entry.localeCodes.add("vi_VN");
		entryList.add(entry);
		// zh and zh_CN give CN, and zh_TW gives TW. Other Chinese locales, such as zh_HK, fall
		// back to EN.
		entry = new LanguageEntry(this);
		entry.languageCode = "CN";
		entry.localeCodes.add("zh");
		entry.localeCodes.add("zh_CN");
		entryList.add(entry);
		entry = new LanguageEntry(this);
		entry.languageCode = "TW";
		entry.localeCodes.add("zh_TW");
		entryList.add(entry);
	}

	/**
	 * When no city is stored, this returns an empty WeatherData rather than null, so
	 * onWeatherLoaded treats that case as a success. Codes 102 and 103, and any code not matched,
	 * call fetchPremiumWeather with the resolved language. Only 104 calls fetchWeatherByLocation,
	 * which gets the context instead of a language.
	 */
	@Override
	protected WeatherData doInBackground(Void... params) {

		WeatherData weatherData = new WeatherData();
		String city = AppPrefs.getCity(context);
		String country = AppPrefs.getRegion(context);
		if (city != null && !city.equals("")) {
			String service = AppPrefs.getWeatherService(context);

			if (service.equals("102")) {
				Log.i("log_tag", "Weather data loading from weather underground.");
				weatherData = WeatherFetcher.fetchPremiumWeather(city, country,
						resolveLanguage());
			} else if (service.equals("103")) {
				Log.i("log_tag", "Weather data loading from open weather map.");
				weatherData = WeatherFetcher.fetchPremiumWeather(city, country,
						resolveLanguage());
			} else if (service.equals("104")) {
				Log.i("log_tag", "Weather data loading from forecast.io.");
				weatherData = WeatherFetcher.fetchWeatherByLocation(city, country, context);
			} else {
				Log.i("log_tag", "Weather data loading from world weather online.");
				weatherData = WeatherFetcher.fetchPremiumWeather(city, country,
						resolveLanguage());
			}

		}

		return weatherData;
	}

	@Override
	protected void onPostExecute(WeatherData result) {

		onWeatherLoaded(result);
	}

	@Override
	protected void onPreExecute() {

		// Cleared before the load starts, and set again by onWeatherLoaded if the result is null.
		AppPrefs.setLocationChanged(context, false);
		if (showProgress) {
			dialogHelper.showProgressWithMessage(context, "Loading weather..");

		}
	}

	/**
	 * Runs on the main thread. A subclass that overrides this should call through to it to keep
	 * the dismiss and the flag updates. The super call reaches AsyncTask's onPostExecute, not the
	 * one in this class.
	 */
	protected void onWeatherLoaded(WeatherData weatherData) {

		super.onPostExecute(weatherData);
		if (showProgress) {
			dialogHelper.dismissProgress();
		}

		if (weatherData != null) {

			// Both stamps take the time at which this callback runs, not the time of the fetch.
			AppPrefs.setLastUpdateDate(context, new Date().getTime());
			AppPrefs.setWeatherUpdateTime(context, new Date().getTime());

			AppPrefs.setLocationChanged(context, false);
			AppPrefs.setWeatherServiceChanged(context, false);
			AppPrefs.setLanguageChanged(context, false);

		} else {
			AppPrefs.setLocationChanged(context, true);
			AppPrefs.setWeatherServiceChanged(context, true);
			AppPrefs.setLanguageChanged(context, true);

		}
	}

}
