/*
 * Covers the social features against the ReplacementServer. Other users' weather posts are made
 * over HTTP to the server's add_weather path. The Social tab's timeline is checked for paging,
 * refresh and its cache while the server is closed, and the share, Twitter and Facebook screens
 * are driven through their sends. Twitter sign-in is completed as a browser would: the test
 * fetches the page the app opens, reads the 302 redirect and delivers it back as a new intent.
 */
package com.pd.zeroweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pd.zeroweather.activities.FacebookShareActivity;
import com.pd.zeroweather.activities.ShareWeatherActivity;
import com.pd.zeroweather.activities.TwitterShareActivity;
import com.pd.zeroweather.activities.WeatherDetailActivity;
import com.pd.zeroweather.api.WeatherDao;
import com.pd.zeroweather.api.WeatherFetcher;
import com.pd.zeroweather.prefs.AppPrefs;
import com.pd.zeroweather.prefs.WidgetPrefs;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;

/** The timeline, sharing the weather, Twitter and Facebook. */
public class SocialTest extends AppTest {

    /** Posts a weather report as another user of the app would. */
    private static void post(String user, String city, int temp) throws Exception {
        // The body has fixed uid, country and icon values and an empty image_id. The values are
        // not URL-encoded, so user and city must not need escaping.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost/social/add_weather").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("uid=7&uname=" + user + "&city=" + city + "&country=X&temp=" + temp + "&description=clear&icon_url=01d&image_id=").getBytes(StandardCharsets.UTF_8));
        }
        // The server must accept each post with 200.
        assertEquals(200, connection.getResponseCode());
    }

    /** Posts reports of users "user" + i from "City" + i, i from first to last. */
    private static void post(int first, int last) throws Exception {
        // The range is inclusive: post(1, 12) makes 12 posts, user1 to user12, with temperatures
        // 61 to 72.
        for (int i = first; i <= last; i++) {
            post("user" + i, "City" + i, 60 + i);
        }
    }

    /** Opens the main screen and picks its Social tab. */
    private static WeatherDetailActivity openSocialPage() {
        WeatherDetailActivity screen = Robolectric.buildActivity(WeatherDetailActivity.class).setup().get();
        // Selects the Social tab, whose fragment loads the timeline from the server.
        screen.findViewById(R.id.tab_social).performClick();
        return screen;
    }

    private static RecyclerView timeline(WeatherDetailActivity screen) {
        return (RecyclerView) screen.findViewById(R.id.recyclerView);
    }

    @Test
    public void theTimelineListsPagesRefreshesAndShowsItsCacheAfterARestart() throws Exception {
        // 12 posts exceed one page: the first load shows 10, with user12 first.
        post(1, 12);
        AppPrefs.setCity(app, "Paris");
        WeatherDetailActivity screen = openSocialPage();
        Host.waitFor("the first page", () -> timeline(screen).getAdapter().getItemCount() == 10);
        RecyclerView list = timeline(screen);
        assertEquals("user12", firstName(list));
        assertEquals("City12, X", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_location)).getText().toString());

        // Scrolling to the last loaded row and moving one pixel further triggers the next page,
        // which brings the 2 remaining posts: 10 + 2 = 12.
        list.scrollToPosition(9);
        list.scrollBy(0, 1);
        Host.waitFor("the next page", () -> list.getAdapter().getItemCount() == 12);

        post("user13", "City13", 70);
        ((android.support.v4.widget.SwipeRefreshLayout) screen.findViewById(R.id.swipeRefresh)).setRefreshing(true);
        // The spinner is set as a swipe would set it, then the fragment's onRefresh is called
        // directly; the reloaded first page must start with the new user13 post.
        MainScreenTest.fragment(screen, com.pd.zeroweather.fragments.TimelineFragment.class).onRefresh();
        Host.waitFor("the reloaded first page", () -> "user13".equals(firstName(list)));

        // With the server closed, a restarted screen must show the 10 cached rows along with a
        // visible, non-empty error text.
        server.close();
        WeatherDetailActivity restarted = Robolectric.buildActivity(WeatherDetailActivity.class).setup().get();
        assertEquals("the last list comes from the cache", 10, timeline(restarted).getAdapter().getItemCount());
        TextView error = (TextView) restarted.findViewById(R.id.tv_error);
        Host.waitFor("the error text", () -> error.getVisibility() == View.VISIBLE && error.getText().length() > 0);
        // A new server is assigned so the field does not keep the closed one.
        server = new ReplacementServer();
    }

    @Test
    public void openingTheSocialPageReplacesAShortCacheWithTheServersPosts() throws Exception {
        // 3 posts fill less than a page. Reopening after 2 more must show the server's 5 rather
        // than the 3 cached from the first open.
        post(1, 3);
        AppPrefs.setCity(app, "Paris");
        WeatherDetailActivity first = openSocialPage();
        Host.waitFor("the 3 posts", () -> timeline(first).getAdapter().getItemCount() == 3);

        post(4, 5);
        WeatherDetailActivity reopened = openSocialPage();
        Host.waitFor("the server's 5 posts", () -> timeline(reopened).getAdapter().getItemCount() == 5);
        assertEquals("user5", firstName(timeline(reopened)));
    }

    /** The name the list's first row shows. */
    @SuppressWarnings("unchecked")
    private static String firstName(RecyclerView list) {
        // Binds a new view holder for position 0 instead of reading the laid-out row, so this
        // works whether or not row 0 is on screen. The raw Adapter type is why unchecked warnings
        // are suppressed.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        return ((TextView) row.itemView.findViewById(R.id.tvName)).getText().toString();
    }

    /** Does what the browser does with Twitter's sign-in page: follows it back to the app. */
    private static Intent signInToTwitter(Activity from) throws Exception {
        // The app opens the sign-in page with ACTION_VIEW. Redirects are not followed, so the
        // 302's Location, the app's callback URI, can be returned as the intent a browser would
        // deliver.
        Intent browser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        HttpURLConnection page = (HttpURLConnection) new URL(browser.getData().toString()).openConnection();
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        return new Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location")));
    }

    private ActivityController<ShareWeatherActivity> shareScreen(boolean facebook, boolean twitter) throws Exception {
        ActivityController<ShareWeatherActivity> controller = Robolectric.buildActivity(ShareWeatherActivity.class).setup();
        // Waits until the cached temperature is shown, then sets both checkboxes and presses send.
        Host.waitFor("the cached weather", () -> ((TextView) controller.get().findViewById(R.id.tv_temp)).getText().length() > 0);
        ((CheckBox) controller.get().findViewById(R.id.cb_facebook)).setChecked(facebook);
        ((CheckBox) controller.get().findViewById(R.id.cb_twitter)).setChecked(twitter);
        controller.get().findViewById(R.id.btn_send).performClick();
        return controller;
    }

    @Test
    public void sharingPostsToTheServerFacebookAndTwitterAndKeepsTheTwitterLogin() throws Exception {
        AppPrefs.setCity(app, "Tokyo");
        AppPrefs.setRegion(app, "Japan");
        AppPrefs.setWeatherService(app, "103");
        AppPrefs.setUserFirstName(app, "Ada");
        WeatherFetcher.fetchPremiumWeather("Tokyo", "Japan", "EN");
        WeatherDetailActivity main = Robolectric.buildActivity(WeatherDetailActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_share);
        assertEquals(ShareWeatherActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // With both networks checked, one share must produce a server post with the user's name,
        // city and Fahrenheit temperature, a shared image file, a Facebook photo and, after the
        // sign-in round trip, a tweet with media.
        ActivityController<ShareWeatherActivity> share = shareScreen(true, true);
        Host.waitFor("the post", () -> server.posts().size() == 1);
        assertEquals("Ada", server.posts().get(0).userName);
        assertEquals("Tokyo", server.posts().get(0).city);
        // The post's temperature is cut to an int before it is compared with the cached Fahrenheit
        // value.
        assertEquals(WeatherDao.loadWeather("103").getCurrent().getTempF(), (int) server.posts().get(0).temperature);
        assertTrue("the shared picture", new java.io.File(WidgetPrefs.TEMP_IMAGE_PATH).length() > 0);
        Host.waitFor("the Facebook photo", () -> server.facebookPhotos().size() == 1);
        Host.waitFor("the Twitter sign-in", () -> shadowOf(share.get()).peekNextStartedActivity() != null);
        // newIntent delivers the callback to the running share screen, as the browser's redirect
        // would.
        share.newIntent(signInToTwitter(share.get()));
        Host.waitFor("the tweet", () -> server.tweets().size() == 1);
        assertNotNull(server.tweets().get(0).media);
        Host.waitFor("the end of the share", () -> share.get().isFinishing());

        // A second share with only Twitter must tweet without starting another sign-in, showing
        // that the login was kept.
        ActivityController<ShareWeatherActivity> again = shareScreen(false, true);
        Host.waitFor("the second tweet", () -> server.tweets().size() == 2);
        assertEquals("no second sign-in", null, shadowOf(again.get()).peekNextStartedActivity());
        Host.waitFor("the posts", () -> server.posts().size() == 2);
    }

    @Test
    public void aRefusedPostAndARefusedTweetEndTheShare() throws Exception {
        AppPrefs.setCity(app, "Oslo");
        AppPrefs.setWeatherService(app, "103");
        AppPrefs.setRegion(app, "Norway");
        WeatherFetcher.fetchPremiumWeather("Oslo", "Norway", "EN");
        // The weather is cached for Oslo, then the city is set to a blank. The post is refused,
        // and the screen toasts the failure and finishes with no post stored.
        AppPrefs.setCity(app, " ");
        ActivityController<ShareWeatherActivity> refused = shareScreen(false, false);
        Host.waitFor("the failure toast", () -> "Weather share failed, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(refused.get().isFinishing());
        assertEquals(0, server.posts().size());

        // A Twitter login the server doesn't know: the tweet is refused and the screen closes.
        AppPrefs.setCity(app, "Oslo");
        // A Twitter login is written straight into the app-named shared preferences with tokens
        // the server does not know. The screen skips sign-in, and its tweet is refused.
        app.getSharedPreferences(app.getString(R.string.app_name), 0).edit().putString("KEY_TWITTER_OAUTH_TOKEN ", "forged")
                .putString("KEY_TWITTER_OAUTH_TOKEN_SECRET", "forged").putBoolean("KEY_TWITTER_IS_LOGGED_IN", true).commit();
        ActivityController<ShareWeatherActivity> tweet = shareScreen(false, true);
        Host.waitFor("the closed share", () -> tweet.get().isFinishing());
        // The weather post still goes through while the tweet does not.
        assertEquals(1, server.posts().size());
        assertEquals(0, server.tweets().size());
    }

    private static ActivityController<TwitterShareActivity> twitterScreen() throws Exception {
        // Sets up the Twitter screen and returns it only once it has started the sign-in page.
        ActivityController<TwitterShareActivity> screen = Robolectric.buildActivity(TwitterShareActivity.class).setup();
        Host.waitFor("the Twitter sign-in", () -> shadowOf(screen.get()).peekNextStartedActivity() != null);
        return screen;
    }

    @Test
    public void theTwitterScreenSignsInAndTweetsOnceAndShowsALostConnection() throws Exception {
        // The connection drops while the user signs in: the screen says so and closes.
        ActivityController<TwitterShareActivity> lost = twitterScreen();
        // The callback is fetched while the server is up, and the server is closed before the
        // callback is delivered, so the sign-in cannot complete.
        Intent back = signInToTwitter(lost.get());
        server.close();
        lost.newIntent(back);
        Host.waitFor("the error toast", () -> "Error".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(lost.get().isFinishing());
        server = new ReplacementServer();

        ActivityController<TwitterShareActivity> screen = twitterScreen();
        screen.newIntent(signInToTwitter(screen.get()));
        // With the server back, a full sign-in posts one tweet with fixed text and media, then
        // closes the screen.
        Host.waitFor("the success toast", () -> "Successfully posted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.tweets().size());
        assertEquals("From Zero Weather", server.tweets().get(0).text);
        assertNotNull(server.tweets().get(0).media);
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void theFacebookScreenSignsInUploadsAndCloses() throws Exception {
        // A 40x30 PNG in the cache dir is passed by path under the fbmp extra; the screen signs
        // in, uploads it with its caption and finishes on its own.
        java.io.File photo = new java.io.File(app.getCacheDir(), "photo.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (OutputStream out = new java.io.FileOutputStream(photo)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        FacebookShareActivity screen = Robolectric.buildActivity(FacebookShareActivity.class,
                new Intent().putExtra("fbmp", photo.getPath())).setup().get();
        Host.waitFor("the closed screen", screen::isFinishing);
        assertEquals("Posted on Facebook has been finished", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.facebookPhotos().size());
        assertEquals("Shared from Zero Weather", server.facebookPhotos().get(0).caption);
        // The success toast must be the only outcome; the failure toast must never have been
        // shown.
        assertFalse(ShadowToast.showedToast("Something went wrong"));
    }
}
