/*
 * Drives the in-app purchase screen and checks that the Pro flag in AppPrefs follows the store's
 * answer. An unpaid purchase leaves the flag unset. A paid one sets it, and the forecast page then
 * lists more than four days. Each test builds activities through Robolectric and polls with
 * Host.waitFor until the dialog text or a view shows the asynchronous result. Store.setPurchased
 * holds the outcome across tests, so sellNothing resets it after each one.
 */
package com.pd.zeroweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.helpers.Store;
import com.pd.zeroweather.activities.InAppActivity;
import com.pd.zeroweather.activities.WeatherDetailActivity;
import com.pd.zeroweather.fragments.ForecastFragment;
import com.pd.zeroweather.prefs.AppPrefs;
import com.pd.zeroweather.views.MyVerticalScrollView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Buying Pro through the billing stand-in. */
public class BuyProTest extends AppTest {

    /**
     * Joins the visible texts of the latest dialog, or gives an empty string while no dialog has
     * been shown, so the waits below can poll it before the store answers.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : Screens.visibleTexts(dialog.getWindow().getDecorView()).toString();
    }

    /**
     * The store's purchase flag is static and outlives a test, so it goes back to unpaid after
     * each one; otherwise the unpaid test would depend on test order.
     */
    @After
    public void sellNothing() {
        Store.setPurchased(false);
    }

    @Test
    public void anUnpaidPurchaseUnlocksNothing() throws Exception {
        InAppActivity shop = Robolectric.buildActivity(InAppActivity.class).setup().get();
        // The shop's pager must hold three pages before the Pro button is pressed.
        assertEquals(3, ((ViewPager) shop.findViewById(R.id.inAppViewPager)).getAdapter().getCount());
        shop.findViewById(R.id.proBtn).performClick();
        Host.waitFor("the store's answer", () -> dialogText().contains("not paid"));
        assertFalse(AppPrefs.isSubscribedUnderground(app));
    }

    @Test
    public void aPaidPurchaseStoresProAndTheForecastShowsMoreDays() throws Exception {
        Store.setPurchased(true);
        Robolectric.buildActivity(InAppActivity.class).setup().get().findViewById(R.id.proBtn).performClick();
        Host.waitFor("the store's answer", () -> dialogText().contains("Purchased"));
        assertTrue(AppPrefs.isSubscribedUnderground(app));

        AppPrefs.setCity(app, "Sydney");
        // Code 103 fetches from api.openweathermap.org, as MainScreenTest checks.
        AppPrefs.setWeatherService(app, "103");
        WeatherDetailActivity screen = Robolectric.buildActivity(WeatherDetailActivity.class).setup().get();
        Host.waitFor("the weather", () -> MainScreenTest.text(screen, R.id.tvCurrentTemp).length() > 0);
        ((MyVerticalScrollView) screen.findViewById(R.id.vvWeatherDetails)).setCurrentItem(2);
        Host.waitFor("the forecast page", () -> MainScreenTest.fragment(screen, ForecastFragment.class) != null
                && MainScreenTest.fragment(screen, ForecastFragment.class).getView() != null);
        View forecast = MainScreenTest.fragment(screen, ForecastFragment.class).getView();
        ListView days = (ListView) forecast.findViewById(R.id.listHourlies);
        Host.waitFor("the coming days", () -> days.getAdapter() != null);
        // More than four rows proves Pro, since without it the same list holds exactly four.
        assertTrue(days.getAdapter().getCount() > 4);
    }
}
