/*
 * Drives the daily weather notification under Robolectric. Cached weather for a city is fetched
 * first. Then the settings screen's notification preference listener is called on and off, while
 * the shadow notification and alarm managers record what the app posts and schedules. The
 * notification's collapsed and expanded layouts are inflated and checked against the cached
 * current weather. The scheduled alarm's saved broadcast is replayed to show that it posts the
 * notification again.
 */
package com.pd.zeroweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.preference.Preference;
import android.view.View;
import android.widget.TextView;

import com.pd.zeroweather.activities.SettingsPrefActivity;
import com.pd.zeroweather.api.WeatherDao;
import com.pd.zeroweather.api.WeatherFetcher;
import com.pd.zeroweather.model2.ObservedWeather;
import com.pd.zeroweather.prefs.AppPrefs;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

/** The daily weather notification. */
public class NotificationTest extends AppTest {

    @Test
    public void theToggleSchedulesAndShowsItTheAlarmShowsItAgainAndOffClearsIt() throws Exception {
        AppPrefs.setCity(app, "Madrid");
        AppPrefs.setWeatherService(app, "103");
        // The fetch stores Madrid's weather, and loadWeather is asked with the same service value
        // as the preference, so now holds the observation the notification is expected to display.
        WeatherFetcher.fetchPremiumWeather("Madrid", "Spain", "SP");
        ObservedWeather now = WeatherDao.loadWeather("103").getCurrent();
        SettingsPrefActivity settings = Robolectric.buildActivity(SettingsPrefActivity.class).setup().get();
        Preference toggle = settings.findPreference(app.getString(R.string.key_weather_notification));
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        // The listener is called directly, as the preference would call it on a tap; it is
        // expected to post the notification at once and schedule the next alarm.
        toggle.getOnPreferenceChangeListener().onPreferenceChange(toggle, true);
        Calendar at = Calendar.getInstance();
        // The trigger time is read in the host's default time zone, so a daily time of 08:00 reads
        // back as hour 8, minute 0.
        at.setTimeInMillis(alarms.peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        Notification shown = notifications.getNotification(1213);
        // contentView and bigContentView are RemoteViews; apply inflates them with app as context
        // so their TextViews can be read.
        View content = shown.contentView.apply(app, null);
        assertEquals(now.getTempC() + "°C", ((TextView) content.findViewById(R.id.tvTemp)).getText().toString());
        assertEquals("Madrid", ((TextView) content.findViewById(R.id.tvLocation)).getText().toString());
        assertEquals(now.getLocalizedDescription(), ((TextView) content.findViewById(R.id.tvDescription)).getText().toString());
        View expanded = shown.bigContentView.apply(app, null);
        assertEquals(now.getHumidity() + "%", ((TextView) expanded.findViewById(R.id.txtHumidityExpNotification)).getText().toString());

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // The notifications were just cancelled, so the count checked after this can only come
        // from the alarm. The pending intent's saved intent is broadcast as the alarm manager
        // would broadcast it at the trigger time.
        app.sendBroadcast(shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent());
        Host.settle(50);
        assertEquals("the alarm shows it again", 1, notifications.size());

        toggle.getOnPreferenceChangeListener().onPreferenceChange(toggle, false);
        // Turning the toggle off must leave no next alarm and remove the shown notification.
        assertNull(alarms.peekNextScheduledAlarm());
        assertEquals(0, notifications.size());
        assertTrue(AppPrefs.isWeatherNotificationEnabled(app));
    }
}
