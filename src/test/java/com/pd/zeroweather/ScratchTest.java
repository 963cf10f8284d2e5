package com.pd.zeroweather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class ScratchTest {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.pd.zeroweather.prefs.AppPrefs.setCity(app, "Paris");
        com.pd.zeroweather.prefs.AppPrefs.setRegion(app, "France");
        app.getSharedPreferences("activities.SelectWeatherActivity", 0).edit().putBoolean("lajdsf_first", false).commit();
        System.out.println("app=" + app.getClass());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 1; intent != null && screen <= 4; screen++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            System.out.println("screen " + screen + " " + cls.getSimpleName() + " dialog=" + ShadowDialog.getLatestDialog());
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}
