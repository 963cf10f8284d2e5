/*
 * Tests the six home-screen widget kinds through the Robolectric widget manager, plus their
 * configure flow and skin activation. Before each test, the skin sync stamp must appear, so that
 * skins exist. `cacheWeatherAndPickSkins` stores Paris, fetches its weather, activates the first
 * skin of skin layouts 1 to 6 and returns the cached data. `place` creates a widget whose first
 * update draws the view that the asserts read. `assertHourDigits` compares the hour images with
 * the active skin's digit files. The size test lays each widget out at the minimum size from its
 * widget info XML and walks the view tree.
 */
package com.pd.zeroweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pd.zeroweather.activities.ClockActivity4;
import com.pd.zeroweather.activities.ThemeSelectorActivity;
import com.pd.zeroweather.api.PremiumWidgetDao;
import com.pd.zeroweather.api.WeatherDao;
import com.pd.zeroweather.api.WeatherFetcher;
import com.pd.zeroweather.model2.DailyForecast;
import com.pd.zeroweather.model2.WeatherData;
import com.pd.zeroweather.prefs.AppPrefs;
import com.pd.zeroweather.prefs.ClockFormat;
import com.pd.zeroweather.refresh.ThemeDetails;
import com.pd.zeroweather.widget.ClockProvider1;
import com.pd.zeroweather.widget.ClockProvider2;
import com.pd.zeroweather.widget.ClockProvider3;
import com.pd.zeroweather.widget.ClockProvider4;
import com.pd.zeroweather.widget.ForecastsProvider;
import com.pd.zeroweather.widget.SmallClockProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The six home-screen widget kinds as the host drives them, and their set-up. */
public class WidgetsTest extends AppTest {

    @Before
    public void syncThemes() throws Exception {
        // Waiting until the preferences file named after the app holds this key ensures
        // getResourcesByLayout(...).get(0) below finds skins instead of throwing on an empty list.
        String stamp = app.getString(R.string.pref_key_update_time_stamp);
        Host.waitFor("the theme sync", () -> app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE).contains(stamp));
    }

    /** Caches Paris's weather and makes the first skin of each kind active. */
    private WeatherData cacheWeatherAndPickSkins() {
        // The city and service are stored before the fetch, and the cached weather is then loaded
        // by the service read back from AppPrefs.
        AppPrefs.setCity(app, "Paris");
        AppPrefs.setWeatherService(app, "103");
        WeatherFetcher.fetchPremiumWeather("Paris", "France", "EN");
        // Skin layout numbers differ from widget kinds: the forecast clock reads skin layout 6 and
        // the small clock reads 4, so all six are activated to cover every kind.
        for (int layout = 1; layout <= 6; layout++) {
            PremiumWidgetDao.activateResource(((ThemeDetails) PremiumWidgetDao.getResourcesByLayout(layout).get(0)).getId(), layout);
        }
        return WeatherDao.loadWeather(AppPrefs.getWeatherService(app));
    }

    /** Places a widget of that kind; the host's first update draws it. */
    private View place(Class<? extends AppWidgetProvider> provider, int layout) {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // createWidget returns the new widget id, and getViewFor gives the view drawn by the
        // provider's first update for that id.
        return shadowOf(manager).getViewFor(shadowOf(manager).createWidget(provider, layout));
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    /** The clock's hour digits are the skin's digit images of the hour it was drawn in. */
    private static void assertHourDigits(View widget, int layout, String pattern) {
        // Looked up by skin layout number, not by the widget's layout resource.
        ThemeDetails skin = PremiumWidgetDao.getActiveResource(layout);
        // Indexed by digit value, so digits[d] is the image file for digit d.
        String[] digits = {skin.getDigitImage0(), skin.getDigitImage1(), skin.getDigitImage2(), skin.getDigitImage3(), skin.getDigitImage4(),
                skin.getDigitImage5(), skin.getDigitImage6(), skin.getDigitImage7(), skin.getDigitImage8(), skin.getDigitImage9()};
        String hour = new SimpleDateFormat(pattern).format(new Date());
        // Drawn a moment ago: just before the hour turned, it shows the previous hour.
        String earlier = new SimpleDateFormat(pattern).format(new Date(new Date().getTime() - 60000));
        assertTrue(showsDigits(widget, digits, hour) || showsDigits(widget, digits, earlier));
        assertNotNull(((ImageView) widget.findViewById(R.id.imgMinuteRight)).getDrawable());
    }

    private static boolean showsDigits(View widget, String[] digits, String hour) {
        int[] views = {R.id.imgHourLeft, R.id.imgHourRight};
        for (int i = 0; i < 2; i++) {
            BitmapDrawable shown = (BitmapDrawable) ((ImageView) widget.findViewById(views[i])).getDrawable();
            // hour.charAt(i) - '0' turns the character '7' into index 7, so at 14:xx the left
            // image must equal digits[1] and the right digits[4], pixel for pixel through sameAs.
            if (!shown.getBitmap().sameAs(BitmapFactory.decodeFile(digits[hour.charAt(i) - '0']))) {
                return false;
            }
        }
        return true;
    }

    private void assertClock(Class<? extends AppWidgetProvider> provider, int widgetLayout, int layout) {
        WeatherData weather = cacheWeatherAndPickSkins();
        View widget = place(provider, widgetLayout);
        // The pattern "HH" expects 24-hour digits, as no clock format is set on this path.
        assertHourDigits(widget, layout, "HH");
        assertEquals(new SimpleDateFormat("dd MMM yyyy").format(new Date()), text(widget, R.id.txtDaysMonth));
        assertEquals("Paris", text(widget, R.id.txtCity));
        assertEquals(weather.getCurrent().getLocalizedDescription(), text(widget, R.id.txtCondition));
        assertNotNull(((ImageView) widget.findViewById(R.id.imgWeatherIcon)).getDrawable());
        assertNotNull(((ImageView) widget.findViewById(R.id.imgBgCenter)).getDrawable());
    }

    @Test
    public void clockOne() {
        assertClock(ClockProvider1.class, R.layout.widget_clock_1, 1);
    }

    @Test
    public void clockTwo() {
        assertClock(ClockProvider2.class, R.layout.widget_clock_2, 2);
    }

    @Test
    public void clockThree() {
        assertClock(ClockProvider3.class, R.layout.widget_clock_3, 3);
    }

    @Test
    public void clockWithForecast() {
        WeatherData weather = cacheWeatherAndPickSkins();
        View widget = place(ClockProvider4.class, R.layout.widget_clock_4);
        assertHourDigits(widget, 6, "HH");
        // The temperature is the Celsius value with "°C" appended.
        assertEquals(weather.getCurrent().getTempC() + "°C", text(widget, R.id.txtTemp));
        assertEquals(weather.getCurrent().formatHumidity(), text(widget, R.id.txtHumidity));
        // Day index 1 is tomorrow; with minimum 3 and maximum 9 the text is its day name, a
        // newline, then "3°C/9°C".
        DailyForecast tomorrow = (DailyForecast) weather.getDays().get(1);
        assertEquals(tomorrow.getDayName() + "\n" + tomorrow.getMinTempC() + "°C/" + tomorrow.getMaxTempC() + "°C", text(widget, R.id.txtTempDay1));
        List<?> today = ((DailyForecast) weather.getDays().get(0)).getHourlyList();
        // The first hourly row must be GONE when today's hourly list is empty and VISIBLE
        // otherwise.
        assertEquals(today.isEmpty() ? View.GONE : View.VISIBLE, widget.findViewById(R.id.hourlyView1).getVisibility());
        assertTrue(text(widget, R.id.txtHourly1).endsWith("°C"));
    }

    @Test
    public void smallClock() {
        cacheWeatherAndPickSkins();
        View widget = place(SmallClockProvider.class, R.layout.widget_small);
        assertHourDigits(widget, 4, "HH");
        assertNotNull(((ImageView) widget.findViewById(R.id.imgWeatherIcon)).getDrawable());
        assertNotNull(((ImageView) widget.findViewById(R.id.imgBgTop)).getDrawable());
    }

    @Test
    public void forecasts() {
        WeatherData weather = cacheWeatherAndPickSkins();
        View widget = place(ForecastsProvider.class, R.layout.widget_forecasts);
        assertEquals(weather.getCurrent().getTempC() + "°C", text(widget, R.id.txtTemp));
        List<?> days = weather.getDays();
        for (int i = 1; i <= 3; i++) {
            // Slot 0 of the id array is filler so that forecast day i maps to txtDay i; today, at
            // index 0, is skipped.
            assertEquals(((DailyForecast) days.get(i)).getDayName(), text(widget, new int[] {0, R.id.txtDay1, R.id.txtDay2, R.id.txtDay3}[i]));
        }
        assertNotNull(((ImageView) widget.findViewById(R.id.imgBgBottom)).getDrawable());
    }

    /**
     * Each kind, drawn by its updater into a frame of the size its widget info declares, shows
     * every view it fills whole inside the frame.
     */
    @Test
    public void eachKindShowsWholeAtItsDeclaredSize() throws Exception {
        cacheWeatherAndPickSkins();
        // Each row gives the provider, the widget layout it draws and the widget info XML that
        // declares its minimum size.
        Object[][] kinds = {{ClockProvider1.class, R.layout.widget_clock_1, R.xml.widget_info_clock_1},
                {ClockProvider2.class, R.layout.widget_clock_2, R.xml.widget_info_clock_2},
                {ClockProvider3.class, R.layout.widget_clock_3, R.xml.widget_info_clock_3},
                {ClockProvider4.class, R.layout.widget_clock_4, R.xml.widget_info_clock_4},
                {SmallClockProvider.class, R.layout.widget_small, R.xml.widget_info_small},
                {ForecastsProvider.class, R.layout.widget_forecasts, R.xml.widget_info_forecasts}};
        for (Object[] kind : kinds) {
            @SuppressWarnings("unchecked")
            View widget = place((Class<? extends AppWidgetProvider>) kind[0], (Integer) kind[1]);
            XmlResourceParser info = app.getResources().getXml((Integer) kind[2]);
            // Advances the parser to the first start tag, the root element, so its attributes can
            // be read as an AttributeSet.
            while (info.next() != XmlResourceParser.START_TAG) {
            }
            // minWidth and minHeight are resolved to pixels at the test's screen density; a
            // missing attribute gives 0.
            TypedArray size = app.obtainStyledAttributes(Xml.asAttributeSet(info), new int[] {android.R.attr.minWidth, android.R.attr.minHeight});
            int width = size.getDimensionPixelSize(0, 0);
            int height = size.getDimensionPixelSize(1, 0);
            size.recycle();
            // Exact measure specs force the widget to the declared minimum, the smallest frame a
            // host may give it.
            widget.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            widget.layout(0, 0, width, height);
            assertWhole(widget);
        }
    }

    /** Every shown view with an id lies inside the frame, with room for all its content. */
    private static void assertWhole(View view) {
        // Views that are not visible are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() != View.NO_ID) {
            String name = view.getResources().getResourceEntryName(view.getId());
            Rect shown = new Rect();
            // A view passes only if its visible rectangle exists and equals its full width and
            // height, and its height is above zero, so any clipping or collapse fails.
            assertTrue(name + " shows whole", view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth()
                    && shown.height() == view.getHeight() && view.getHeight() > 0);
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                // The text layout's height plus top and bottom padding must fit the view's height;
                // otherwise the lower lines are cut off.
                assertTrue(name + " holds its text", text.getLayout().getHeight() + text.getTotalPaddingTop() + text.getTotalPaddingBottom() <= text.getHeight());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertWhole(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void withNoWeatherCachedTheClockStillShowsTimeAndDate() {
        // With the 12-hour format, the digits are compared against "hh". No weather is fetched, so
        // the city text must be empty.
        AppPrefs.setClockFormat(app, ClockFormat.TIME12);
        PremiumWidgetDao.activateResource(((ThemeDetails) PremiumWidgetDao.getResourcesByLayout(1).get(0)).getId(), 1);
        View widget = place(ClockProvider1.class, R.layout.widget_clock_1);
        assertHourDigits(widget, 1, "hh");
        assertEquals("", text(widget, R.id.txtCity));
    }

    @Test
    public void configuringAWidgetChoosesTheCityAndTheSkin() throws Exception {
        // The configure intent carries widget id 42, which must come back in the result.
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 42);
        ClockActivity4 setup = Robolectric.buildActivity(ClockActivity4.class, configure).setup().get();
        ((EditText) setup.findViewById(R.id.etCity)).setText("Tokyo");
        setup.findViewById(R.id.btnSearch).performClick();
        // Waits for the city picker returned by CityChoiceTest.picker(); its first row is then
        // chosen and must store Tokyo.
        Host.waitFor("the city picker", () -> CityChoiceTest.picker() != null);
        CityChoiceTest.picker().performItemClick(null, 0, 0);
        assertEquals("Tokyo", AppPrefs.getCity(app));

        // The configure screen opens the skin selector for a result.
        Intent pick = shadowOf(setup).getNextStartedActivityForResult().intent;
        assertEquals(ThemeSelectorActivity.class.getName(), pick.getComponent().getClassName());
        ThemeSelectorActivity skins = Robolectric.buildActivity(ThemeSelectorActivity.class, pick).setup().get();
        ((ViewPager) skins.findViewById(R.id.skinViewer)).setCurrentItem(1);
        skins.findViewById(R.id.btnAdd).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(skins).getResultCode());
        assertEquals(((ThemeDetails) PremiumWidgetDao.getResourcesByLayout(6).get(1)).getId(), PremiumWidgetDao.getActiveResource(6).getId());

        // Feeding OK back must finish the configure screen with OK and the same widget id, as the
        // host expects.
        shadowOf(setup).receiveResult(pick, Activity.RESULT_OK, null);
        assertTrue(setup.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
        assertEquals(42, shadowOf(setup).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
    }

    @Test
    public void eachKindKeepsOneActiveSkin() {
        long first = ((ThemeDetails) PremiumWidgetDao.getResourcesByLayout(1).get(0)).getId();
        long second = ((ThemeDetails) PremiumWidgetDao.getResourcesByLayout(1).get(1)).getId();
        long other = ((ThemeDetails) PremiumWidgetDao.getResourcesByLayout(2).get(0)).getId();
        PremiumWidgetDao.activateResource(other, 2);
        PremiumWidgetDao.activateResource(first, 1);
        PremiumWidgetDao.activateResource(second, 1);
        // After two activations in layout 1, exactly one row there is active, and it is the later
        // one; layout 2 keeps its own skin.
        assertEquals(1, rows("table_premium_widget_resource", "layoutId=1 and active=1"));
        assertEquals(second, PremiumWidgetDao.getActiveResource(1).getId());
        assertEquals(other, PremiumWidgetDao.getActiveResource(2).getId());
    }
}
