/*
 * Robolectric tests of what starts with the app. The first checks the database file, its ten
 * tables, and that Twitter credentials saved in the app-named preferences come back in a fresh
 * App. The second drives ThemeUpdater against the replacement server through a first sync, a
 * stamped resync, a failed file write and its retry, an HTTP 500, and a server outage.
 */
package com.pd.zeroweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.pd.zeroweather.base.App;
import com.pd.zeroweather.themeupdate.ThemeUpdater;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import server.ReplacementServer;
import twitter4j.auth.AccessToken;

/** What App.onCreate starts: the database, the theme catalogue sync and the Twitter session. */
public class AppStartTest extends AppTest {

    @Test
    public void appStartOpensTheDatabaseAndRestoresTheTwitterSession() throws Exception {
        assertTrue(app.getDatabasePath("premium.widget.db").exists());
        // In LIKE, the underscore is itself a one-character wildcard.
        assertEquals(10, rows("sqlite_master", "type='table' and name like 'table_%'"));

        // A Twitter login kept from an earlier run is used by the next process start.
        app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
                .putString("KEY_TWITTER_OAUTH_TOKEN ", "token-1").putString("KEY_TWITTER_OAUTH_TOKEN_SECRET", "secret-1")
                .putBoolean("KEY_TWITTER_IS_LOGGED_IN", true).commit();
        App restarted = new App();
        // attachBaseContext is protected, so it is called by reflection to give the new App the
        // test's base context before onCreate, as the framework would.
        ReflectionHelpers.callInstanceMethod(restarted, "attachBaseContext", ClassParameter.from(Context.class, app.getBaseContext()));
        restarted.onCreate();
        assertTrue(restarted.isLoggedIn());
        AccessToken token = restarted.getTwitterClient().getTwitter().getOAuthAccessToken();
        assertEquals("token-1", token.getToken());
        assertEquals("secret-1", token.getTokenSecret());
    }

    @Test
    public void themeCatalogueSyncsOnceRetriesFailedFilesAndKeepsTheTableOnServerErrors() throws Exception {
        SharedPreferences prefs = app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE);
        String stampKey = app.getString(R.string.pref_key_update_time_stamp);
        // The saved stamp is taken as the sign that the first sync has finished.
        Host.waitFor("the first theme sync", () -> prefs.contains(stampKey));
        assertTrue(requested("/widgets/themes?last_updated=0"));
        int themes = rows("table_premium_widget_resource", null);
        assertTrue("themes for all six widget kinds", themes >= 6);
        for (int layout = 1; layout <= 6; layout++) {
            assertTrue("a theme for layout " + layout, rows("table_premium_widget_resource", "layoutId=" + layout) > 0);
        }
        File[] files = new File(app.getExternalFilesDir(null), "themes").listFiles();
        // At least 14 files per theme are expected, so six themes need 84.
        assertTrue("previews, backgrounds and ten digits per theme", files.length >= themes * 14);
        // Each row counts only if its preview is a path in the themes folder and nine is set,
        // which shows that every theme got local files.
        assertEquals(themes, rows("table_premium_widget_resource", "preview like '" + files[0].getParent() + "/%' and nine is not null"));

        // The next start asks with the stamp and adds nothing twice.
        String stamp = prefs.getString(stampKey, null);
        new ThemeUpdater(app);
        Host.waitFor("the second catalogue request", () -> requested("last_updated=" + stamp));
        // The pause lets the second sync write before the rows are counted, so an unchanged count
        // means nothing was added twice.
        Host.settle(300);
        assertEquals(themes, rows("table_premium_widget_resource", null));

        // A theme file that can't be written on a first sync is fetched by the next one.
        File preview = new File(files[0].getParent(), "clock1_blue_preview.png");
        preview.delete();
        // A directory with the file's name makes that one download fail to write.
        preview.mkdir();
        // Without the stamp, the next sync asks for the full catalogue again.
        prefs.edit().remove(stampKey).commit();
        new ThemeUpdater(app);
        Host.waitFor("the sync with a failed file", () -> rows("table_premium_widget_resource", "preview is null") == 1);
        // Removing the directory lets the next sync write the file.
        preview.delete();
        new ThemeUpdater(app);
        Host.waitFor("the file fetched again", () -> rows("table_premium_widget_resource", "preview is null") == 0);
        assertTrue(preview.isFile());

        server.setThemeStatus(500);
        new ThemeUpdater(app);
        Host.waitFor("the error toast", () -> "Server error in theme data parsing".equals(ShadowToast.getTextOfLatestToast()));
        // The failed request leaves the stored themes untouched.
        assertEquals(themes, rows("table_premium_widget_resource", null));

        // While the server is down the catalogue is asked for a few times, then no more.
        server.close();
        new ThemeUpdater(app);
        Host.settle(1000);
        // The new server records only requests made from now on, so any retry still pending would
        // show up here.
        server = new ReplacementServer();
        Host.settle(500);
        assertFalse("no request after the last retry", requested("/widgets/themes"));
    }
}
