/*
 * Tests the settings screen by calling its preferences' change listeners and click handling
 * directly, rather than through their dialogs. Each test checks the effects on stored AppPrefs
 * values, dialogs, started activities and the main screen. The settings field must be set before
 * pref, choose or tap is used. One path opens settings from the main screen's menu, so unit, clock
 * and date choices and a new city can be checked on the resumed main screen.
 */
package com.pd.zeroweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.DialogPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.widget.ListView;

import com.pd.zeroweather.activities.BrowserActivity;
import com.pd.zeroweather.activities.InAppActivity;
import com.pd.zeroweather.activities.SettingsPrefActivity;
import com.pd.zeroweather.activities.WeatherDetailActivity;
import com.pd.zeroweather.prefs.AppPrefs;
import com.pd.zeroweather.prefs.ClockFormat;
import com.pd.zeroweather.prefs.DateFormatOption;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The settings screen, opened from the main screen. */
public class SettingsTest extends AppTest {
    /**
     * Each test sets this before the helpers run; pref, choose and tap all read it and throw
     * NullPointerException while it is unset.
     */
    private SettingsPrefActivity settings;

    private Preference pref(int key) {
        return settings.findPreference(app.getString(key));
    }

    /** What the preference's own dialog does with a choice. */
    private void choose(int key, Object value) {
        Preference preference = pref(key);
        Preference.OnPreferenceChangeListener listener = preference.getOnPreferenceChangeListener();
        // Mirrors the platform: a listener that returns false vetoes the change, and the value is
        // left as it was. With no listener the value is always applied.
        if (listener == null || listener.onPreferenceChange(preference, value)) {
            // Only list and checkbox preferences are handled; any other type fails the cast in the
            // else branch.
            if (preference instanceof ListPreference) {
                ((ListPreference) preference).setValue((String) value);
            } else {
                ((CheckBoxPreference) preference).setChecked((Boolean) value);
            }
        }
    }

    private void tap(int key) {
        // performClick(PreferenceScreen) is not public API, so it is invoked by reflection with
        // the screen as its argument; this opens the preference's dialog or runs its click
        // handling.
        ReflectionHelpers.callInstanceMethod(pref(key), "performClick",
                ClassParameter.from(PreferenceScreen.class, settings.getPreferenceScreen()));
    }

    private ActivityController<WeatherDetailActivity> openMainScreenAndSettings() throws Exception {
        AppPrefs.setCity(app, "Paris");
        AppPrefs.setRegion(app, "France");
        AppPrefs.setWeatherService(app, "103");
        ActivityController<WeatherDetailActivity> main = Robolectric.buildActivity(WeatherDetailActivity.class).setup();
        // The main screen must show a temperature first, so the later checks compare against
        // weather that is already loaded.
        Host.waitFor("the weather", () -> MainScreenTest.text(main.get(), R.id.tvCurrentTemp).length() > 0);
        shadowOf(main.get()).clickMenuItem(R.id.action_settings);
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SettingsPrefActivity.class.getName(), open.getComponent().getClassName());
        // The main screen is paused while settings is open, so the tests can resume it later and
        // read what it shows on return.
        main.pause();
        settings = Robolectric.buildActivity(SettingsPrefActivity.class, open).setup().get();
        return main;
    }

    @Test
    public void displayChoicesAndANewCityShowOnTheMainScreen() throws Exception {
        ActivityController<WeatherDetailActivity> main = openMainScreenAndSettings();
        // Each value is the preference's stored list value, spelled as the preference lists it.
        choose(R.string.key_units, "Farenheit");
        choose(R.string.key_clock_format, "12 hours");
        choose(R.string.key_date_format, "yyyy-mm-dd");
        assertEquals(ClockFormat.TIME12, AppPrefs.getClockFormat(app));
        assertEquals(DateFormatOption.YYYY_MM_DD, AppPrefs.getDateFormat(app));
        main.resume();
        Host.waitFor("the temperature in °F", () -> MainScreenTest.text(main.get(), R.id.tvCurrentTemp).endsWith("°F"));

        main.pause();
        choose(R.string.key_units, "Celsius");
        // Choosing a city starts a search whose results appear in the city picker; picking the
        // first result stores London as the city.
        choose(R.string.key_city_location, "London");
        Host.waitFor("the search results", () -> CityChoiceTest.picker() != null);
        ListView results = CityChoiceTest.picker();
        assertTrue(Screens.visibleTexts(results).contains("London,\nUnited Kingdom"));
        results.performItemClick(null, 0, 0);
        assertEquals("London", AppPrefs.getCity(app));
        // The request log is cleared so the London request found after resume comes from the
        // changed city.
        server.requests.clear();
        main.resume();
        Host.waitFor("London's weather", () -> requested("/data/2.5/weather?q=London,"));
        Host.waitFor("the temperature in °C", () -> MainScreenTest.text(main.get(), R.id.tvCurrentTemp).endsWith("°C"));
    }

    @Test
    public void usStatesAreShortenedInTheResultsAndTheStoredRegion() throws Exception {
        settings = Robolectric.buildActivity(SettingsPrefActivity.class).setup().get();
        choose(R.string.key_city_location, "Los Angeles");
        Host.waitFor("the search results", () -> CityChoiceTest.picker() != null);
        // The list holds a single row; the state appears shortened to CA in the label, and the
        // stored region takes the same form.
        assertEquals("[Los Angeles, CA,\nUnited States Of America]", Screens.visibleTexts(CityChoiceTest.picker()).toString());
        CityChoiceTest.picker().performItemClick(null, 0, 0);
        assertEquals("CA,United States Of America", AppPrefs.getRegion(app));
    }

    @Test
    public void locationIntervalAndTheProOnlyWeatherService() throws Exception {
        settings = Robolectric.buildActivity(SettingsPrefActivity.class).setup().get();
        // Turning on my location sets both flags and disables the city preference.
        choose(R.string.key_my_location, true);
        assertTrue(AppPrefs.isMyLocation(app));
        assertTrue(AppPrefs.isLocationChanged(app));
        assertFalse(pref(R.string.key_city_location).isEnabled());

        // The interval is stored as a string of minutes; "120" reads back as the int 120.
        choose(R.string.key_refresh_interval, "120");
        assertEquals(120, AppPrefs.getRefreshIntervalMinutes(app));

        // Without a subscription, tapping the service preference shows an offer with the pro
        // message instead of the preference's own list. Accepting the offer starts InAppActivity.
        tap(R.string.key_weather_service);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Screens.visibleTexts(offer.getWindow().getDecorView()).contains(app.getString(R.string.pro_service_message)));
        assertFalse("no service list for a non-subscriber", ((DialogPreference) pref(R.string.key_weather_service)).getDialog().isShowing());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle(50);
        assertEquals(InAppActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // Once subscribed, the preference's own list dialog shows, and choosing "104" stores it
        // and sets the changed flag.
        AppPrefs.setSubscribedUnderground(app, true);
        tap(R.string.key_weather_service);
        assertTrue(((DialogPreference) pref(R.string.key_weather_service)).getDialog().isShowing());
        choose(R.string.key_weather_service, "104");
        assertEquals("104", AppPrefs.getWeatherService(app));
        assertTrue(AppPrefs.isWeatherServiceChanged(app));
    }

    @Test
    public void supportMailsAndTheWebsiteOpensInTheLicensedBrowser() throws Exception {
        settings = Robolectric.buildActivity(SettingsPrefActivity.class).setup().get();
        // Support starts a chooser wrapping a send intent with the support address as its first
        // recipient.
        tap(R.string.key_support);
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("contact@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // The website tap passes the site's address to BrowserActivity in the extra.url extra.
        tap(R.string.key_visit);
        Intent site = shadowOf(settings).getNextStartedActivity();
        assertEquals("http://www.weather-studio.example", site.getStringExtra("extra.url"));
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, site).setup().get();
        // The browser shows an AlertDialog once the licence check answers, and its positive button
        // must finish the browser.
        Host.waitFor("the licence answer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle(50);
        assertTrue("the licence refusal closes the browser", browser.isFinishing());
    }
}
