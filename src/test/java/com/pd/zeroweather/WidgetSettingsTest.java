/*
 * Drives the widget settings screen as a home-screen host would start it, with no extras. `pick`
 * clicks a button, takes the latest dialog as an AlertDialog, clicks one row and reads back the
 * button's new label. The test checks each choice twice, once in that label and once in
 * WidgetPrefs. A placed ClockProvider1 widget must exist before the screen is paused, because the
 * pause is what redraws it. The check after the pause expects the date format from the default
 * shared preferences file.
 */
package com.pd.zeroweather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pd.zeroweather.activities.SettingsActivity;
import com.pd.zeroweather.prefs.AppPrefs;
import com.pd.zeroweather.prefs.ClockFormat;
import com.pd.zeroweather.prefs.DateFormatOption;
import com.pd.zeroweather.prefs.TemperatureUnit;
import com.pd.zeroweather.prefs.WeatherService;
import com.pd.zeroweather.prefs.WidgetPrefs;
import com.pd.zeroweather.widget.ClockProvider1;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The widget settings screen, started as the host would. */
public class WidgetSettingsTest extends AppTest {

    /** Opens the button's dialog and picks a row. */
    private static String pick(SettingsActivity screen, int button, int row) {
        // The click must open an AlertDialog; any other dialog type makes the cast throw, and
        // picks must run one at a time because only the latest dialog is read.
        screen.findViewById(button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The null view is passed with the row as both position and id. The label is read after
        // the click because the choice rewrites the button text.
        dialog.getListView().performItemClick(null, row, row);
        return ((Button) screen.findViewById(button)).getText().toString();
    }

    @Test
    public void eachChoiceIsSavedAndShownAndLeavingRedrawsTheWidgets() throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // The widget is created before the screen so the redraw on pause has a placed instance of
        // widget_clock_1 to update.
        int widget = shadowOf(manager).createWidget(ClockProvider1.class, R.layout.widget_clock_1);

        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity screen = controller.get();
        assertEquals("Clock format: 12 hours", pick(screen, R.id.btnClockType, 0));
        assertEquals(ClockFormat.TIME12, WidgetPrefs.getClockFormat(app));
        assertEquals("Date Format: yyyy-mm-dd", pick(screen, R.id.btnDateFormat, 2));
        assertEquals(DateFormatOption.YYYY_MM_DD, WidgetPrefs.getDateFormat(app));
        assertEquals("Units: Farenheit", pick(screen, R.id.btnUnits, 1));
        assertEquals(TemperatureUnit.FARENHEIT, WidgetPrefs.getTemperatureUnit(app));
        // Row 1 of the weather service list must store WORLD; the label itself is not checked.
        pick(screen, R.id.btnWeatherService, 1);
        assertEquals(WeatherService.WORLD, WidgetPrefs.getWeatherService(app));
        // The expected label is built from the stored interval, so this check does not fix which
        // value row 4 holds.
        String interval = pick(screen, R.id.btnRefreshWeather, 4);
        assertEquals("Refresh Weather Interval: " + WidgetPrefs.getUpdateInterval(app), interval);
        ((EditText) screen.findViewById(R.id.editCity)).setText("Oslo");
        // Nothing is clicked after setText, so the city must be saved as the text changes.
        assertEquals("Oslo", WidgetPrefs.getCity(app));

        // The placed clock draws the app's date format again when the screen is left.
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit()
                .putString(app.getString(R.string.key_date_format), "yyyy-mm-dd").commit();
        // Pausing the screen triggers the redraw; the widget view is fetched only afterwards so it
        // reflects that redraw.
        controller.pause();
        TextView date = (TextView) shadowOf(manager).getViewFor(widget).findViewById(R.id.txtDaysMonth);
        // The stored option "yyyy-mm-dd" must draw as year, short month name and day, the
        // SimpleDateFormat pattern "yyyy MMM dd" for today.
        assertEquals(new SimpleDateFormat("yyyy MMM dd").format(new Date()), date.getText().toString());
        // The same string written to the package's _preferences file reads back through AppPrefs
        // as YYYY_MM_DD.
        assertEquals(com.pd.zeroweather.prefs.DateFormatOption.YYYY_MM_DD, AppPrefs.getDateFormat(app));
    }
}
