/*
 * Checks the saved-cities list of the main screen. A city is added by name through the add dialog
 * and the city picker, which stores it in table_city_details. Picking it makes it the current city
 * and requests its weather, and a long press with confirmation deletes it. A GPS fix can switch
 * the app to the device's city. Storage and request checks use the base class's rows and requested
 * helpers and the server's request log.
 */
package com.pd.zeroweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;

import com.pd.zeroweather.activities.WeatherDetailActivity;
import com.pd.zeroweather.prefs.AppPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The saved cities drawer of the main screen. */
public class SavedCitiesTest extends AppTest {

    /**
     * Builds and fully sets up a new main screen, which reads the saved cities from storage again.
     */
    private static WeatherDetailActivity open() {
        return Robolectric.buildActivity(WeatherDetailActivity.class).setup().get();
    }

    @Test
    public void citiesAreAddedPickedAndDeleted() throws Exception {
        AppPrefs.setCity(app, "Paris");
        AppPrefs.setRegion(app, "France");
        WeatherDetailActivity screen = open();
        shadowOf(screen).clickMenuItem(R.id.action_add_city);
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        Screens.find(input.getWindow().getDecorView(), EditText.class).setText("Berlin");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The picker opens as a new dialog, so the wait also requires the latest dialog to differ
        // from the input one.
        Host.waitFor("the city picker", () -> CityChoiceTest.picker() != null && ShadowDialog.getLatestDialog() != input);
        CityChoiceTest.picker().performItemClick(null, 0, 0);

        ListView saved = (ListView) screen.findViewById(R.id.lvSavedCities);
        assertEquals(1, saved.getAdapter().getCount());
        // The stored row pairs the city with the country from the picked search result.
        assertEquals(1, rows("table_city_details", "title='Berlin' and country_name='Germany'"));

        // The request log is cleared so the weather request seen next can only come from picking
        // the saved row.
        server.requests.clear();
        saved.performItemClick(null, 0, 0);
        Host.waitFor("Berlin's weather", () -> requested("/data/2.5/weather?q=Berlin,Germany"));
        assertEquals("Berlin", AppPrefs.getCity(app));

        // A long press asks for confirmation, and the positive button deletes the city.
        saved.getOnItemLongClickListener().onItemLongClick(saved, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle(50);
        assertEquals(0, saved.getAdapter().getCount());
        assertEquals(0, rows("table_city_details", null));
        // A new screen reads storage again, so an empty list there shows that the deletion was
        // persisted.
        assertEquals("still gone after a restart", 0, ((ListView) open().findViewById(R.id.lvSavedCities)).getAdapter().getCount());
    }

    @Test
    public void theDevicesCityCanBeUsed() throws Exception {
        AppPrefs.setCity(app, "Paris");
        AppPrefs.setRegion(app, "France");
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The fix comes while the screen opens, before its first layout.
        ActivityController<WeatherDetailActivity> opening = Robolectric.buildActivity(WeatherDetailActivity.class).create().start().resume();
        Location rome = new Location(LocationManager.GPS_PROVIDER);
        // The coordinates 41.9, 12.5 are expected to resolve to Rome, Italy.
        rome.setLatitude(41.9);
        rome.setLongitude(12.5);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(rome);
        WeatherDetailActivity screen = opening.visible().get();
        assertEquals("the stored city stays until asked", "Paris", AppPrefs.getCity(app));
        // Only this tap replaces the stored city and region with the device's, then requests that
        // city's weather.
        screen.findViewById(R.id.tvUseCurrentLocation).performClick();
        assertEquals("Rome", AppPrefs.getCity(app));
        assertEquals("Italy", AppPrefs.getRegion(app));
        Host.waitFor("Rome's weather", () -> requested("/data/2.5/weather?q=Rome,Italy"));
    }
}
