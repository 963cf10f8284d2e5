/*
 * Checks what WeatherDetailActivity shows and where the data comes from. Each service code picks a
 * provider. The fetched data is cached in the database and read back through WeatherDao to compare
 * with the text on the current, hourly and forecast pages. Other tests cover refreshing with the
 * server up and down, the units setting, icon and colour rules keyed by condition and local time,
 * and the radar map link. One test destroys the activity while its pages' AsyncTasks are held
 * back. The static text and fragment helpers are shared with BuyProTest.
 */
package com.pd.zeroweather;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pd.zeroweather.activities.OpenMapActivity;
import com.pd.zeroweather.activities.WeatherDetailActivity;
import com.pd.zeroweather.api.WeatherDao;
import com.pd.zeroweather.background.WeatherLoadTask;
import com.pd.zeroweather.conditions.ConditionTranslations;
import com.pd.zeroweather.conditions.WeatherColors;
import com.pd.zeroweather.conditions.WeatherIconResolver;
import com.pd.zeroweather.fragments.CurrentWeatherFragment;
import com.pd.zeroweather.fragments.ForecastFragment;
import com.pd.zeroweather.model2.DailyForecast;
import com.pd.zeroweather.model2.ObservedWeather;
import com.pd.zeroweather.model2.WeatherData;
import com.pd.zeroweather.prefs.AppPrefs;
import com.pd.zeroweather.views.MyVerticalScrollView;

import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import server.ReplacementServer;

/** Weather on the main screen and the radar map, with the rules they rest on. */
public class MainScreenTest extends AppTest {

    /**
     * Stores Paris, France and the service code before building the activity so it reads them on
     * setup; returns once the current temperature text is filled.
     */
    private WeatherDetailActivity open(String service) throws InterruptedException {
        AppPrefs.setCity(app, "Paris");
        AppPrefs.setRegion(app, "France");
        AppPrefs.setWeatherService(app, service);
        WeatherDetailActivity screen = Robolectric.buildActivity(WeatherDetailActivity.class).setup().get();
        Host.waitFor("the weather", () -> text(screen, R.id.tvCurrentTemp).length() > 0);
        return screen;
    }

    /**
     * Reads a TextView's text by id; an empty string means the weather has not arrived yet.
     */
    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first attached fragment of that type, or null while the pager has not created it
     * yet.
     */
    static <T extends Fragment> T fragment(WeatherDetailActivity screen, Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void openWeatherMapWeatherIsFetchedCachedAndShownOnThreePages() throws Exception {
        WeatherDetailActivity screen = open("103");
        // Code 103 asks OpenWeatherMap's daily forecast by city and country in one query.
        assertTrue(requested("api.openweathermap.org/data/2.5/forecast/daily?q=Paris,France"));
        // One row of current conditions, at least five forecast days and more than eight hourly
        // rows show the whole answer was stored.
        assertEquals(1, rows("table_current_condition", null));
        assertTrue(rows("table_forecast_weather", null) >= 5);
        assertTrue(rows("table_hourly", null) > 8);

        // Expected values come from the cache rather than fixed numbers, so the test follows
        // whatever the server returned.
        WeatherData cached = WeatherDao.loadWeather("103");
        ObservedWeather now = cached.getCurrent();
        assertEquals(now.getTempC() + "°C", text(screen, R.id.tvCurrentTemp));
        assertEquals(now.getLocalizedDescription(), text(screen, R.id.tvCurrentWeatherDesc));
        // In Celsius the wind shows its direction and its speed in km/h.
        assertEquals("Wind: " + now.getWindDirectionText() + " " + now.getWindSpeedKmh() + " Kmh", text(screen, R.id.tvCurrentWeatherWind));
        assertEquals(now.getHumidity() + "%", text(screen, R.id.txtHumidity));
        assertNotNull(((ImageView) screen.findViewById(R.id.ivCurrentWeatherIcon)).getDrawable());

        ListView hours = (ListView) screen.findViewById(R.id.listHourlies);
        // The first page lists the hours of day 0.
        assertEquals(((DailyForecast) cached.getDays().get(0)).getHourlyList().size(), hours.getAdapter().getCount());

        ((MyVerticalScrollView) screen.findViewById(R.id.vvWeatherDetails)).setCurrentItem(2);
        Host.waitFor("the forecast page", () -> fragment(screen, ForecastFragment.class) != null
                && fragment(screen, ForecastFragment.class).getView() != null);
        View forecast = fragment(screen, ForecastFragment.class).getView();
        ListView days = (ListView) forecast.findViewById(R.id.listHourlies);
        Host.waitFor("the coming days", () -> days.getAdapter() != null);
        // Without Pro the forecast list shows four days, however many were cached.
        assertEquals("four days without Pro", 4, days.getAdapter().getCount());
        days.performItemClick(null, 0, 0);
        // idleFor runs one second of emulated main-thread time, so delayed work posted by the
        // click completes.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, forecast.findViewById(R.id.relativeMoreToday).getVisibility());
        // The details shown after clicking row 0 are the first hour of day 1, so the forecast list
        // starts with tomorrow.
        com.pd.zeroweather.model2.TimedWeather tomorrow = (com.pd.zeroweather.model2.TimedWeather) ((DailyForecast) cached.getDays().get(1)).getHourlyList().get(0);
        assertEquals(tomorrow.getTempC() + "°C", ((TextView) forecast.findViewById(R.id.txtTempDetails)).getText().toString());

        // Pull to refresh fetches again and stops the spinner.
        int before = server.requests.size();
        SwipeRefreshLayout pull = (SwipeRefreshLayout) screen.findViewById(R.id.swipe_container);
        // The spinner is set first, so its stopping proves the refresh ran to the end.
        pull.setRefreshing(true);
        fragment(screen, CurrentWeatherFragment.class).onRefresh();
        Host.waitFor("the refreshed weather", () -> !pull.isRefreshing());
        assertTrue(server.requests.size() > before);

        // With the server down the cached weather stays and the fetch's error is logged.
        server.close();
        pull.setRefreshing(true);
        fragment(screen, CurrentWeatherFragment.class).onRefresh();
        Host.waitFor("the failed refresh", () -> !pull.isRefreshing());
        // The cached temperature stays on screen after the failed fetch.
        assertEquals(now.getTempC() + "°C", text(screen, R.id.tvCurrentTemp));
        boolean logged = false;
        // The failure counts only if a log line under the ZeroWeather tag names ConnectException.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ZeroWeather")) {
            logged |= item.msg.contains("ConnectException");
        }
        assertTrue(logged);
        // A fresh server replaces the closed one, so the test ends with a server running, as it
        // began.
        server = new ReplacementServer();
    }

    @Test
    public void forecastIoWeatherShowsInFahrenheit() throws Exception {
        // Units are read from the default shared preferences file, named after the package plus
        // _preferences.
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit()
                .putString(app.getString(R.string.key_units), "Farenheit").commit();
        WeatherDetailActivity screen = open("104");
        assertTrue(requested("https://api.forecast.io/forecast/"));
        WeatherData cached = WeatherDao.loadWeather("104");
        ObservedWeather now = cached.getCurrent();
        // The maximum over the current value and every hourly value is checked, since any single
        // reading could be low for real.
        int clouds = now.getCloudCover();
        for (Object day : cached.getDays()) {
            for (Object hour : ((DailyForecast) day).getHourlyList()) {
                clouds = Math.max(clouds, ((com.pd.zeroweather.model2.TimedWeather) hour).getCloudCover());
            }
        }
        assertTrue("cloud cover in percent, not a fraction cut to 0 or 1", clouds >= 20);
        assertEquals(now.getTempF() + "°F", text(screen, R.id.tvCurrentTemp));
        // In Fahrenheit the wind shows the raw speed in mph rather than the km/h value.
        assertEquals("Wind: " + now.getWindDirectionText() + " " + now.getWindSpeed() + " Mph", text(screen, R.id.tvCurrentWeatherWind));
        assertTrue(((ListView) screen.findViewById(R.id.listHourlies)).getAdapter().getCount() > 0);
    }

    @Test
    public void theServiceCodeChoosesTheWeatherService() throws Exception {
        AppPrefs.setCity(app, "Berlin");
        // Codes 101 and 102 both go to OpenWeatherMap and 104 goes to forecast.io; 103 is covered
        // above.
        String[][] services = {{"101", "api.openweathermap.org"}, {"102", "api.openweathermap.org"}, {"104", "api.forecast.io"}};
        for (String[] service : services) {
            // Clearing the request log for each code limits each check to that code's fetch.
            server.requests.clear();
            app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit()
                    .putString(app.getString(R.string.key_weather_service), service[0]).commit();
            WeatherLoadTask task = new WeatherLoadTask(app, false);
            task.execute();
            Host.waitFor("service " + service[0], () -> task.getStatus() == android.os.AsyncTask.Status.FINISHED);
            assertTrue(service[0], requested(service[1]));
            // The other provider must not be asked, so each code reaches exactly one service.
            assertFalse(service[0], requested(service[1].equals("api.forecast.io") ? "api.openweathermap.org" : "api.forecast.io"));
        }
    }

    @Test
    public void iconsFollowDayAndNight() {
        WeatherIconResolver icons = WeatherIconResolver.INSTANCE;
        // forecast.io names and OpenWeatherMap codes both map to icons; an unknown code falls back
        // to clear, the night icon at 03:00 and the day icon at 12:00.
        assertEquals(R.drawable.icon_n_partlycloudy, icons.getIconResourceAtTime("partly-cloudy-night", "22:00"));
        assertEquals(R.drawable.icon_cloudy, icons.getIconResourceAtTime("02d", "10:00"));
        assertEquals(R.drawable.icon_n_clear, icons.getIconResourceAtTime("unknown", "03:00"));
        assertEquals(R.drawable.icon_clear, icons.getIconResourceAtTime("unknown", "12:00"));
    }

    @Test
    public void leavingTheMainScreenBeforeItsPagesLoadCrashesNothing() throws Exception {
        // Crashes on background threads reach the default handler, so it is swapped for one that
        // collects them and restored in finally.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler host = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> crashes.add(error));
        try {
            // AsyncTasks run one at a time, so this one holds back those the pages start.
            CountDownLatch gate = new CountDownLatch(1);
            new Background(gate).execute();
            AppPrefs.setCity(app, "Paris");
            ActivityController<WeatherDetailActivity> screen = Robolectric.buildActivity(WeatherDetailActivity.class).setup();
            ((MyVerticalScrollView) screen.get().findViewById(R.id.vvWeatherDetails)).setCurrentItem(2);
            // The activity is destroyed while its tasks are still queued; only then is the gate
            // opened.
            screen.pause().stop().destroy();
            gate.countDown();
            // With the gate already open this task doesn't block; it is queued behind all the held
            // ones, so its FINISHED status means each of them has run.
            AsyncTask<Void, Void, Void> last = new Background(gate).execute();
            Host.waitFor("the held tasks", () -> last.getStatus() == AsyncTask.Status.FINISHED);
            // An empty list prints as [], and a failing assertion then shows the collected
            // crashes.
            assertEquals("[]", crashes.toString());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(host);
        }
    }

    /** A background task that waits for its gate to open. */
    private static class Background extends AsyncTask<Void, Void, Void> {
        /**
         * Shared by both tasks; once counted down, await returns at once for the later task.
         */
        private final CountDownLatch gate;

        Background(CountDownLatch gate) {
            this.gate = gate;
        }

        @Override
        protected Void doInBackground(Void... none) {
            try {
                gate.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the executor's thread still sees it.
                Thread.currentThread().interrupt();
            }
            return null;
        }
    }

    @Test
    public void conditionNamesAndBackgroundsFitTheCondition() {
        // The default locale and time zone are JVM-wide, so both are restored in finally for other
        // tests.
        Locale locale = Locale.getDefault();
        TimeZone zone = TimeZone.getDefault();
        try {
            ConditionTranslations names = ConditionTranslations.INSTANCE;
            Locale.setDefault(new Locale("da", "DK"));
            // Translation follows the default locale at call time, and Danish names a clear night
            // Klar.
            assertEquals("Klar", names.translate("wsymbol_0008_clear_sky_night"));
            Locale.setDefault(new Locale("pl", "PL"));
            // In Polish, sunny intervals and low cloud must get distinct names.
            assertFalse(names.translate("wsymbol_0002_sunny_intervals").equals(names.translate("wsymbol_0004_black_low_cloud")));

            WeatherColors colors = WeatherColors.INSTANCE;
            for (int hour : new int[] {22, 12}) {
                // The local hour comes from the default time zone.
                int offset = Math.floorMod(hour - (int) (System.currentTimeMillis() / 3600000 % 24) + 11, 24) - 11;
                // The offset shifts local time to the wanted hour and stays within -11..12. For
                // example, wanting 22 at 15 UTC gives (22-15+11) mod 24 - 11 = 7, that is
                // GMT+07:00. Wanting 12 at 20 UTC gives 3 - 11 = -8, that is GMT-08:00.
                TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
                // At both 22:00 and 12:00, snow and scattered night snow share the same drawable
                // layers.
                assertArrayEquals(colors.layerDrawables(R.drawable.icon_snow), colors.layerDrawables(R.drawable.icon_n_scatteredsnow));
            }
            // Clear and night mostly-sunny get the same screen and widget backgrounds.
            assertEquals(colors.backgroundColor(R.drawable.icon_clear), colors.backgroundColor(R.drawable.icon_n_mostlysunny));
            assertEquals(colors.widgetBackgroundColor(R.drawable.icon_clear), colors.widgetBackgroundColor(R.drawable.icon_n_mostlysunny));
        } finally {
            Locale.setDefault(locale);
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void theMapButtonOpensTheRadarMap() throws Exception {
        WeatherDetailActivity screen = open("103");
        // The map button only starts OpenMapActivity; its intent is then used to build that
        // activity.
        screen.findViewById(R.id.mapBtn).performClick();
        android.content.Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(OpenMapActivity.class.getName(), map.getComponent().getClassName());
        OpenMapActivity radar = Robolectric.buildActivity(OpenMapActivity.class, map).setup().get();
        // The radar page loads OpenWeatherMap's precipitation tiles at opacity 0.6.
        assertEquals("http://www.openweathermap.org/help/tiles.html?opacity=0.6&l=precipitation",
                shadowOf((android.webkit.WebView) radar.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
