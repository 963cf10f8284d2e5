/*
 * Exercises the profile and camera screens against the ReplacementServer. Google sign-in fills the
 * profile form and saves a user, and a gallery pick through the picture-changing screen yields a
 * saved copy that Update uploads. Failures must leave the form usable with an error shown: a
 * closed picker, refused consent, no network, a refused or closed server. The camera screen
 * overlays cached weather on a captured photo, saves it to shared storage and hands it to a share
 * chooser. Each screen is built from the intent the app actually started, and its results are fed
 * back with receiveResult.
 */
package com.pd.zeroweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.auth.UserRecoverableAuthException;
import com.pd.zeroweather.activities.CameraShareActivity;
import com.pd.zeroweather.activities.ChangeProfilePictureActivity;
import com.pd.zeroweather.activities.UserProfileActivity;
import com.pd.zeroweather.activities.WeatherDetailActivity;
import com.pd.zeroweather.api.WeatherDao;
import com.pd.zeroweather.api.WeatherFetcher;
import com.pd.zeroweather.prefs.AppPrefs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.ReplacementServer;

/** The user profile with Google sign-in, and the camera weather photo. */
public class ProfileAndCameraTest extends AppTest {

    /**
     * Encodes a 300x200 bitmap filled with one ARGB color as PNG, giving a known-size image to
     * write to files or serve from a content URI.
     */
    private static byte[] png(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    /**
     * Reads the text of a TextView or subclass such as EditText by id. It throws
     * ClassCastException if the id names some other view, and NullPointerException if the screen
     * lacks it.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Opens the profile through the main screen's menu item, so the profile is built from the
     * intent the app itself starts. It returns the controller so callers can drive the lifecycle.
     */
    private static ActivityController<UserProfileActivity> openProfile() {
        WeatherDetailActivity main = Robolectric.buildActivity(WeatherDetailActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_profile);
        return Robolectric.buildActivity(UserProfileActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    @Test
    public void googleFillsTheProfileAndANewPictureIsUploadedWithTheUser() throws Exception {
        AppPrefs.setCity(app, "Paris");
        ActivityController<UserProfileActivity> screen = openProfile();
        UserProfileActivity profile = screen.get();
        // Connect starts an account picker for a result. The reply carries whatever account name
        // the launching intent held, as if the user chose the suggested account.
        profile.findViewById(R.id.btn_connect_google).performClick();
        IntentForResult picker = shadowOf(profile).getNextStartedActivityForResult();
        shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, picker.intent.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)));
        // The Google profile and the user save arrive from background work, so each is awaited by
        // its visible effect: first the first name, then a positive stored user id.
        Host.waitFor("the Google profile", () -> "Test".equals(text(profile, R.id.et_user_first_name)));
        assertEquals("User", text(profile, R.id.et_user_last_name));
        assertEquals("test.user@gmail.com", text(profile, R.id.tv_email));
        Host.waitFor("the saved user", () -> AppPrefs.getUserId(app) > 0);
        assertEquals("Test", server.users().get(0).firstName);
        assertEquals("Test", AppPrefs.getUserFirstName(app));
        // The server user's image id must match the stored one, meaning the Google picture became
        // the user's image.
        assertEquals("the Google picture is the user's", server.users().get(0).imageId, AppPrefs.getUserImageId(app));

        // A new picture from the gallery, saved with Update.
        profile.findViewById(R.id.iv_user_image).performClick();
        IntentForResult change = shadowOf(profile).getNextStartedActivityForResult();
        // The change-picture screen is built from the exact intent the profile launched, so its
        // result can be routed back under the same request.
        ChangeProfilePictureActivity pictures = Robolectric.buildActivity(ChangeProfilePictureActivity.class, change.intent).setup().get();
        // A one-row cursor whose single value, 0, is the orientation the media store answers for
        // the picked image.
        RoboCursor orientation = new RoboCursor();
        orientation.setResults(new Object[][] {{0}});
        pick(pictures, Uri.parse("content://media/external/images/media/7"), orientation);
        // Hands the picture screen's result code and intent to the profile, as onActivityResult
        // would.
        shadowOf(profile).receiveResult(change.intent, shadowOf(pictures).getResultCode(), shadowOf(pictures).getResultIntent());

        // The image count is taken before Update so the waits can look for exactly one new upload.
        // For example, with 1 image already stored, the second wait expects the stored image id
        // "2".
        int images = server.images().size();
        profile.findViewById(R.id.btn_update).performClick();
        Host.waitFor("the new picture", () -> server.images().size() == images + 1);
        Host.waitFor("the updated user", () -> String.valueOf(images + 1).equals(AppPrefs.getUserImageId(app)));
        // Updating must change the existing user, not add a second one.
        assertEquals(1, server.users().size());

        // Reaches the private imageLoader field and its photosLoaderThread by reflection; renaming
        // either field makes this lookup fail at run time.
        Thread loader = ReflectionHelpers.getField(ReflectionHelpers.getField(profile, "imageLoader"), "photosLoaderThread");
        // The profile goes through pause, stop and destroy in that order, then the loader thread
        // is given up to 5 seconds to end.
        screen.pause().stop().destroy();
        loader.join(5000);
        assertFalse("the picture loader ends with the screen", loader.isAlive());
    }

    /** Picks a 300x200 picture from the gallery, whose media store answers with that cursor; returns the saved copy. */
    private Bitmap pick(ChangeProfilePictureActivity pictures, Uri photo, RoboCursor orientation) throws Exception {
        pictures.findViewById(R.id.uploadPhotoBtn).performClick();
        IntentForResult gallery = shadowOf(pictures).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // A green PNG is served as the picked photo's content, and the given cursor answers
        // queries on the same URI, so the screen reads both bytes and orientation from the shadow
        // resolver.
        byte[] green = png(0xff00aa00);
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(green));
        shadowOf(app.getContentResolver()).setCursor(photo, orientation);
        shadowOf(pictures).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // The screen finishes once the pick is handled. Its result intent carries the saved copy's
        // path under image_file, which is decoded here; decodeFile gives null for an unreadable
        // file.
        assertTrue(pictures.isFinishing());
        return BitmapFactory.decodeFile(shadowOf(pictures).getResultIntent().getStringExtra("image_file"));
    }

    @Test
    public void aPictureWithNoOrientationKnownIsKeptUpright() throws Exception {
        // The media store has no orientation row for it, or another app's provider answers no query.
        Bitmap noRow = pick(Robolectric.buildActivity(ChangeProfilePictureActivity.class).setup().get(),
                Uri.parse("content://media/external/images/media/8"), new RoboCursor());
        // An empty cursor has no row to read an orientation from, so the copy must keep the
        // source's 300x200 size rather than be turned to 200x300.
        assertEquals(300, noRow.getWidth());
        assertEquals(200, noRow.getHeight());
        // A null cursor on a non-media authority plays a provider that answers no query; the copy
        // must still keep its original width.
        Bitmap noAnswer = pick(Robolectric.buildActivity(ChangeProfilePictureActivity.class).setup().get(),
                Uri.parse("content://com.example.files/9"), null);
        assertEquals(300, noAnswer.getWidth());
    }

    @Test
    public void aClosedPickerARefusedConsentOrNoNetworkGiveTheFormBack() throws Exception {
        UserProfileActivity profile = openProfile().get();
        View form = profile.findViewById(R.id.user_data);
        profile.findViewById(R.id.btn_connect_google).performClick();
        // A cancelled account picker with no data must leave the form visible.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, form.getVisibility());

        // Google asks for the user's consent, and the user says no.
        profile.findViewById(R.id.btn_connect_google).performClick();
        IntentForResult picker = shadowOf(profile).getNextStartedActivityForResult();
        // onError gets a recoverable exception carrying a consent intent. The profile is expected
        // to start that intent for a result, and the next line cancels it.
        profile.onError(new UserRecoverableAuthException("NeedPermission", new Intent("com.google.android.gms.auth.CONSENT")));
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, form.getVisibility());
        assertTrue(text(profile, R.id.tv_error).length() > 0);

        // The account is picked with no network.
        shadowOf((ConnectivityManager) profile.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The earlier picker result is delivered only after the active network is removed, so the
        // screen must show the no-network toast and keep the form.
        shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, picker.intent.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)));
        assertEquals("No network connection available", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, form.getVisibility());
    }

    @Test
    public void consentRefusedUploadsAndEmptyNamesEndInTheCodesErrors() throws Exception {
        // Stored email and token make the profile act as signed in. The empty first name lets
        // Update reach the server, which answers with the fname error.
        AppPrefs.setUserEmail(app, "test.user@gmail.com");
        AppPrefs.setUserToken(app, "token");
        AppPrefs.setUserFirstName(app, "");
        UserProfileActivity profile = openProfile().get();

        profile.findViewById(R.id.btn_update).performClick();
        Host.waitFor("the server's refusal", () -> text(profile, R.id.tv_error).equals("fname is required"));

        // A sign-in that needs the user's consent goes through the consent screen, then on.
        Intent consent = new Intent("com.google.android.gms.auth.CONSENT");
        // The consent intent must be started with the asserted request code. An OK result resumes
        // sign-in, which fills the form from Google.
        profile.onError(new UserRecoverableAuthException("NeedPermission", consent));
        Host.settle(50);
        IntentForResult asked = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(1002, asked.requestCode);
        shadowOf(profile).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        Host.waitFor("the profile after consent", () -> "Test".equals(text(profile, R.id.et_user_first_name)));

        // Closing the server makes the next upload fail. The field is reassigned at the end so it
        // does not keep a closed server.
        server.close();
        AppPrefs.setUserFirstName(app, "Ann");
        UserProfileActivity offline = openProfile().get();
        // A red PNG in the cache dir is handed to the profile as the picture screen's result,
        // skipping that screen.
        File picture = new File(app.getCacheDir(), "me.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            out.write(png(0xffaa0000));
        }
        offline.findViewById(R.id.iv_user_image).performClick();
        shadowOf(offline).receiveResult(shadowOf(offline).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("image_file", picture.getPath()));
        offline.findViewById(R.id.btn_update).performClick();
        Host.waitFor("the upload error", () -> text(offline, R.id.tv_error).length() > 0);
        server = new ReplacementServer();
    }

    @Test
    public void theCameraPhotoGetsTheWeatherAndIsSavedAndShared() throws Exception {
        // Registers MediaHost for the media authority so the paths the save asks to scan can be
        // read from MediaHost.scanned afterwards.
        Robolectric.setupContentProvider(MediaHost.class, "media");
        // The host's shared storage is mounted and has room: 4 MB free.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // ShadowStatFs uses 4096-byte blocks, so 1024 available blocks give the 4 MB; the 2048
        // total blocks only need to cover them.
        ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 2048, 1024, 1024);
        AppPrefs.setCity(app, "Paris");
        AppPrefs.setWeatherService(app, "103");
        WeatherFetcher.fetchPremiumWeather("Paris", "France", "EN");
        WeatherDetailActivity main = Robolectric.buildActivity(WeatherDetailActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_camera);
        // The camera screen is expected to start an image-capture request as soon as it is set up.
        CameraShareActivity camera = Robolectric.buildActivity(CameraShareActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The capture intent's EXTRA_OUTPUT is a file URI. The test plays the camera by writing a
        // PNG to that path, then returning RESULT_OK with no data, as camera apps do when given an
        // output.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(output.getPath())) {
            out.write(png(0xff336699));
        }
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertNotNull(((ImageView) camera.findViewById(R.id.imgCaptureImage)).getDrawable());
        assertEquals(WeatherDao.loadWeather("103").getCurrent().getTempC() + "°C", text(camera, R.id.txtTemperature));
        assertEquals("Paris", text(camera, R.id.txtCity));
        // The city label must use a custom typeface, so any typeface other than null or the
        // default passes.
        Typeface script = ((TextView) camera.findViewById(R.id.txtCity)).getTypeface();
        assertTrue(script != null && script != Typeface.DEFAULT);

        // OK builds the shareable image, which the share view then shows.
        camera.findViewById(R.id.llOkBtn).performClick();
        assertNotNull(((ImageView) camera.findViewById(R.id.imgShareImage)).getDrawable());
        camera.findViewById(R.id.btnSave).performClick();
        // Saving finishes off the test thread; success is seen in the toast and in a scanned path
        // under a Zero Weather folder.
        Host.waitFor("the saved photo", () -> "Saved Sucessfully!".equals(ShadowToast.getTextOfLatestToast()));
        Host.waitFor("the media scan", () -> MediaHost.scanned.stream().anyMatch(path -> path.contains("/Zero Weather/")));
        String saved = MediaHost.scanned.stream().filter(path -> path.contains("/Zero Weather/")).findFirst().get();
        assertTrue(saved.endsWith(".png") && new File(saved).length() > 0);

        // Earlier started activities are cleared so the next one seen is the share chooser.
        shadowOf(camera).clearNextStartedActivities();
        camera.findViewById(R.id.btnShare).performClick();
        Host.waitFor("the share chooser", () -> shadowOf(camera).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(camera).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, and that intent's EXTRA_STREAM is the
        // shared file's URI.
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("share.png", new File(shared.getPath()).getName());
        assertTrue(new File(shared.getPath()).length() > 0);
    }

    @Test
    public void withNoWeatherCachedThePhotoStaysPlain() {
        Robolectric.setupContentProvider(MediaHost.class, "media");
        // With no cached weather the temperature stays empty, yet the screen still starts the
        // camera request.
        CameraShareActivity camera = Robolectric.buildActivity(CameraShareActivity.class).setup().get();
        assertEquals("", text(camera, R.id.txtTemperature));
        assertNotNull(shadowOf(camera).getNextStartedActivityForResult());
    }
}
