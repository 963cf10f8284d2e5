/*
 * Tests what the launcher starts and the push messages it handles, each run starting from the
 * `app` supplied by AppTest. `launch` resolves the launcher intent, checks that it names
 * VideoLoadingActivity and sets that activity up. `logged` searches the push log tag for one
 * message. The first-run test checks the defaults stored in AppPrefs, a daily morning alarm and
 * the hand-off to the city choice. The stored-city test forwards straight to the weather details.
 * The push test sends a broadcast only after registration has been logged.
 */
package com.pd.zeroweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.pd.zeroweather.activities.SelectWeatherActivity;
import com.pd.zeroweather.activities.VideoLoadingActivity;
import com.pd.zeroweather.activities.WeatherDetailActivity;
import com.pd.zeroweather.prefs.AppPrefs;
import com.pd.zeroweather.prefs.ClockFormat;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The splash screen from the launcher, and push registration and messages. */
public class SplashTest extends AppTest {

    /**
     * The assert fails here first if the manifest makes another activity the launcher; setup()
     * then drives the splash through create, start and resume.
     */
    private ActivityController<VideoLoadingActivity> launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(VideoLoadingActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(VideoLoadingActivity.class, launcher).setup();
    }

    /**
     * Needs an exact match on the prefixed text, so an extra space fails the match; a tag with no
     * log entries gives false.
     */
    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PushWooshMessage")) {
            if (item.msg.equals("PushWosh msg: " + message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void firstLaunchRunsTheSplashThenAsksForTheCity() throws Exception {
        // The system clock setting is put at 12 before launch because the TIME12 check below
        // expects the app to read it.
        Settings.System.putInt(app.getContentResolver(), "time_12_24", 12);
        VideoLoadingActivity splash = launch().get();
        // The licence dialog and the registration log are waited on together because both may
        // arrive after setup returns, and reading the dialog at once could give null.
        Host.waitFor("the licence answer and push registration", () -> ShadowDialog.getLatestDialog() != null && logged("register"));
        Dialog licence = ShadowDialog.getLatestDialog();
        assertTrue(licence.isShowing());
        assertTrue(Screens.visibleTexts(licence.getWindow().getDecorView()).contains(app.getString(R.string.license_message)));

        assertEquals("en_US", AppPrefs.getLanguageCode(app));
        assertEquals(ClockFormat.TIME12, AppPrefs.getClockFormat(app));
        assertEquals("103", AppPrefs.getWeatherService(app));
        // The next scheduled alarm is checked for a trigger at hour 8 local time that repeats with
        // AlarmManager.INTERVAL_DAY.
        ShadowAlarmManager.ScheduledAlarm reminder = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(reminder.getTriggerAtMs());
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(AlarmManager.INTERVAL_DAY, reminder.getIntervalMs());

        // The splash forwards to the city choice, and with no city stored the choice screen starts
        // nothing and keeps its city field shown.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SelectWeatherActivity.class.getName(), next.getComponent().getClassName());
        SelectWeatherActivity choice = Robolectric.buildActivity(SelectWeatherActivity.class, next).setup().get();
        assertNull("no city yet: the choice stays", shadowOf(choice).getNextStartedActivity());
        assertTrue(choice.findViewById(R.id.etCity).isShown());
    }

    @Test
    public void laterLaunchWithAStoredCityGoesToTheMainScreen() {
        AppPrefs.setCity(app, "Paris");
        // Together with the stored city, false under this key in this preferences file is what
        // this test expects to make the choice screen forward and finish at once.
        app.getSharedPreferences("activities.SelectWeatherActivity", Context.MODE_PRIVATE).edit().putBoolean("lajdsf_first", false).commit();
        SelectWeatherActivity choice = Robolectric.buildActivity(SelectWeatherActivity.class).setup().get();
        assertEquals(WeatherDetailActivity.class.getName(), shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
        assertTrue(choice.isFinishing());
    }

    @Test
    public void pushRegistrationAndMessagesReachTheSplash() throws Exception {
        launch();
        Host.waitFor("the registration broadcast", () -> logged("register"));
        // The action is the package name plus a fixed suffix, and the JSON payload travels in this
        // extra; it is expected back in the log after "push message is ".
        Intent push = new Intent(app.getPackageName() + ".action.PUSH_MESSAGE_RECEIVE");
        push.putExtra("pw_data_json_string", "{\"title\":\"Storm warning\"}");
        app.sendBroadcast(push);
        Host.waitFor("the logged message", () -> logged("push message is {\"title\":\"Storm warning\"}"));
        assertNotNull(ShadowLog.getLogsForTag("PushWooshMessage"));
    }
}
