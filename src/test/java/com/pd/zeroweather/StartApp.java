package com.pd.zeroweather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.pd.zeroweather.activities.CitySearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.ReplacementServer;

/**
 * The start: with the replacement server up, launches the app as the launcher does and follows
 * the screens it opens, printing each screen's texts and saving its picture under
 * target/screens/. On the city choice it searches the city a user would type (-Dstart.city,
 * Paris by default) and picks the first result. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        try (ReplacementServer server = new ReplacementServer()) {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            for (int screen = 1; intent != null && screen <= 6; screen++) {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Dialog before = ShadowDialog.getLatestDialog();
                Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
                Host.settle(3000);
                String name = "StartApp-" + screen + "-" + cls.getSimpleName();
                System.out.println("screen " + screen + " " + cls.getSimpleName() + ": "
                        + Screens.visibleTexts(activity.getWindow().getDecorView()) + " -> " + Screens.save(activity, name));
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog != before && dialog.isShowing()) {
                    System.out.println("  dialog: " + Screens.visibleTexts(dialog.getWindow().getDecorView()));
                }
                intent = shadowOf(activity).getNextStartedActivity();
                if (intent == null && activity instanceof CitySearchActivity) {
                    intent = chooseCity(activity, System.getProperty("start.city", "Paris"));
                }
            }
            System.out.println("requests: " + server.requests.size());
        }
    }

    /** Searches the city as a user would and picks the first result. */
    private static Intent chooseCity(Activity activity, String city) throws InterruptedException {
        System.out.println("  typing \"" + city + "\" and searching");
        ((EditText) activity.findViewById(R.id.etCity)).setText(city);
        activity.findViewById(R.id.btnSearch).performClick();
        Host.waitFor("the city picker", () -> pickerList() != null);
        ListView results = pickerList();
        System.out.println("  picker: " + Screens.visibleTexts(results));
        results.performItemClick(results.getChildAt(0), 0, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static ListView pickerList() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog == null || !dialog.isShowing() ? null : Screens.find(dialog.getWindow().getDecorView(), ListView.class);
        return list != null && list.getChildCount() > 0 ? list : null;
    }
}
