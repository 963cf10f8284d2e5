/*
 * Exercises the first-run city choice. A typed name goes to the server search, and its results
 * appear as a list in a dialog. A location fix is named by the Geocoder. Either pick is stored in
 * AppPrefs before WeatherDetailActivity starts. openCityChoice builds a fresh
 * SelectWeatherActivity before every test; search and picker drive and read the dialog, and
 * assertMovedOn checks the started activity. One test feeds XML straight to LocationSearchHandler.
 * Others check that blank input, a name without a match or a missing location provider store
 * nothing.
 */
package com.pd.zeroweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;

import com.pd.zeroweather.activities.SelectWeatherActivity;
import com.pd.zeroweather.activities.WeatherDetailActivity;
import com.pd.zeroweather.model2.CityInfo;
import com.pd.zeroweather.parser.LocationSearchHandler;
import com.pd.zeroweather.prefs.AppPrefs;
import com.pd.zeroweather.utils.LocationFinder;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;
import org.xml.sax.InputSource;

/** Choosing a city by name or by the current location on the first-run city choice. */
public class CityChoiceTest extends AppTest {
    /**
     * Rebuilt before each test, so no test sees another's views or dialogs.
     */
    private SelectWeatherActivity screen;

    @Before
    public void openCityChoice() {
        screen = Robolectric.buildActivity(SelectWeatherActivity.class).setup().get();
    }

    /**
     * Fills the city field and presses search as a user would; the answer arrives later, so
     * callers wait for it.
     */
    private void search(String city) {
        ((EditText) screen.findViewById(R.id.etCity)).setText(city);
        screen.findViewById(R.id.btnSearch).performClick();
    }

    /**
     * Gives null when there is no dialog, no list in it, or an empty list, so a wait on it ends
     * only once results have been loaded, not as soon as a dialog appears.
     */
    static ListView picker() {
        ListView list = ShadowDialog.getLatestDialog() == null ? null : Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        return list != null && list.getAdapter().getCount() > 0 ? list : null;
    }

    /**
     * The pick counts as done only once the screen has started WeatherDetailActivity.
     */
    private void assertMovedOn() {
        assertEquals(WeatherDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchingByNameListsTheServersCitiesAndStoresThePick() throws Exception {
        search("Paris");
        Host.waitFor("the city picker", () -> picker() != null);
        ListView results = picker();
        // Two results are expected for Paris, the first being Paris in France.
        assertEquals(2, results.getAdapter().getCount());
        CityInfo first = (CityInfo) results.getAdapter().getItem(0);
        assertEquals("Paris", first.cityName);
        assertEquals("France", first.region);
        // Tapping row 0 stores the city and region, leaves the my-location flag off and moves on.
        results.performItemClick(null, 0, 0);
        assertEquals("Paris", AppPrefs.getCity(app));
        assertEquals("France", AppPrefs.getRegion(app));
        assertFalse(AppPrefs.isMyLocation(app));
        assertMovedOn();
    }

    @Test
    public void aNameTheParserReadsInPiecesIsKeptWhole() throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        LocationSearchHandler handler = new LocationSearchHandler();
        // The &apos; entity may make the SAX parser hand the text over in several characters()
        // calls; the handler must join them into one name rather than keep only the last piece.
        factory.newSAXParser().parse(new InputSource(new StringReader("<search_api><result><areaName>Xi&apos;an</areaName>"
                + "<country>China</country><region>Shaanxi</region></result></search_api>")), handler);
        assertEquals("Xi'an", handler.getResults().get(0).cityName);
    }

    @Test
    public void aNameWithNoMatchSaysSoAndAnEmptyFieldSearchesNothing() throws Exception {
        // Spaces only: no request may reach the search endpoint, checked after 200 ms of
        // main-thread work.
        search("   ");
        Host.settle(200);
        assertFalse(requested("search.ashx"));
        // A name the server doesn't know shows the can't-find toast and stores no city.
        search("Atlantis");
        Host.waitFor("the no-match toast", () -> app.getString(R.string.cant_fin_your_location).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(requested("search.ashx"));
        assertNull(AppPrefs.getCity(app));
    }

    @Test
    public void theCurrentLocationIsNamedByTheGeocoderAndStored() throws Exception {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager locations = shadowOf(manager);
        // The click starts the location request; the fix is fed afterwards so it reaches that
        // request.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        screen.findViewById(R.id.btnMyLocation).performClick();
        Location berlin = new Location(LocationManager.GPS_PROVIDER);
        // The point 52.51, 13.39 lies in Berlin, so the nearest-city lookup names Berlin in
        // Germany.
        berlin.setLatitude(52.51);
        berlin.setLongitude(13.39);
        locations.simulateLocation(berlin);
        Host.waitFor("the located city", () -> "Berlin".equals(AppPrefs.getCity(app)));
        assertEquals("Germany", AppPrefs.getRegion(app));
        // A located city sets the my-location flag, unlike a searched one.
        assertTrue(AppPrefs.isMyLocation(app));
        assertMovedOn();
    }

    @Test
    public void withNoLocationProviderTheFinderSaysSo() throws Exception {
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // With both providers off, the finder gives up at once: a toast with its own message, no
        // city and no screen change.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        screen.findViewById(R.id.btnMyLocation).performClick();
        Host.settle(100);
        assertEquals(LocationFinder.providerNotFoundMessage, ShadowToast.getTextOfLatestToast());
        assertNull(AppPrefs.getCity(app));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
