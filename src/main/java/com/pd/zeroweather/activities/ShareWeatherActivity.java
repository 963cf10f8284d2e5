/*
 * Shares the user's current weather. onCreate fills the card with the stored name and photo and
 * starts a weather load task. The send button saves the card as a temporary PNG and posts the
 * weather fields to the share endpoint. On success the image goes to Facebook if that box is
 * ticked, otherwise to Twitter, otherwise the screen closes; any failure shows a toast and closes.
 * Facebook sharing may first open a session or request publish permission. Twitter login returns
 * through an OAuth callback in onNewIntent. Each lifecycle call is forwarded to UiLifecycleHelper.
 */
package com.pd.zeroweather.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.pd.zeroweather.R;
import com.pd.zeroweather.base.App;
import com.pd.zeroweather.image.ImageLoader;
import com.pd.zeroweather.image.ImageUtils;
import com.pd.zeroweather.model2.WeatherData;
import com.pd.zeroweather.network.ApiCallback;
import com.pd.zeroweather.network.ApiRequest;
import com.pd.zeroweather.prefs.AppPrefs;
import com.pd.zeroweather.prefs.WidgetPrefs;
import com.pd.zeroweather.utils.DialogHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

public class ShareWeatherActivity extends Activity implements View.OnClickListener, ApiCallback {
	/**
	 * The card layout. It is hidden while progress shows, and it is the view saveWeatherImage
	 * draws into the image.
	 */
	protected View holderView;
	protected ImageView userImage;
	protected TextView nameView;
	protected TextView locationView;
	protected TextView tempView;
	protected ImageView weatherIconView;
	protected TextView statusView;
	/**
	 * Publishing needs only this one permission; hasAllPermissions checks it against the session's
	 * granted list.
	 */
	private static final List<String> publishPermissions = Arrays.asList("publish_actions");
	App app;
	SharedPreferences prefs;
	private long userId;
	private String userName, imageId;
	String city;
	String country;
	int temp;
	String description;
	String iconUrl;
	private CheckBox facebookBox;
	CheckBox twitterBox;

	WeatherData weatherData;
	private UiLifecycleHelper uiHelper;
	private ImageLoader imageLoader;
	private final String logTag = "ShareWeather";
	/**
	 * pendingUpload is set when a Twitter login starts before posting. pendingReauthorization is
	 * set when Facebook publish permission is requested, and it is kept in the saved instance
	 * state.
	 */
	boolean pendingUpload = false, pendingReauthorization = false;
	/**
	 * Decoded from the temporary file just before each share. shareToFacebook does nothing while
	 * this is null, for example when the file could not be decoded.
	 */
	Bitmap imageBitmap = null;
	Session.StatusCallback sessionCallback = new FacebookSessionCallback(this);

	/**
	 * Swaps the card and the progress view, so only one of them is visible at a time.
	 */
	void showProgress(boolean inProgress) {
		if (inProgress) {
			holderView.setVisibility(View.GONE);
			findViewById(R.id.progress).setVisibility(View.VISIBLE);
		} else {
			holderView.setVisibility(View.VISIBLE);
			findViewById(R.id.progress).setVisibility(View.GONE);
		}
	}

	/**
	 * Returns true when every required permission is in the granted list; an empty required list
	 * also gives true.
	 */
	private boolean hasAllPermissions(Collection<String> permissions, Collection<String> grantedPermissions) {
		for (String p : permissions) {
			if (!grantedPermissions.contains(p))
				return false;
		}
		return true;
	}

	private boolean isSessionOpen() {
		Session session = Session.getActiveSession();
		return session != null && session.isOpened();
	}

	private void prepareImageShare() {
		// Reads back the PNG that sendWeather saved before posting.
		imageBitmap = BitmapFactory.decodeFile(WidgetPrefs.TEMP_IMAGE_PATH);
		shareToFacebook();
	}

	private void loadWeather() {
		new ShareWeatherLoadTask(this).execute();
	}

	/** Keeps the card this screen shows, user photo and weather, as the picture to share. */
	private void saveWeatherImage() {
		// The bitmap takes the card's current on-screen size, so the card must already be laid out
		// when send is pressed.
		Bitmap card = Bitmap.createBitmap(holderView.getWidth(), holderView.getHeight(), Bitmap.Config.ARGB_8888);
		holderView.draw(new Canvas(card));
		try {
			FileOutputStream out = new FileOutputStream(WidgetPrefs.TEMP_IMAGE_PATH);
			// PNG is lossless, so the quality value of 100 has no effect.
			card.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			Log.e(logTag, "Weather image not saved", e);
		}
	}

	private void sendWeather() {
		// The image is written before the request, so the file already exists when onSuccess goes
		// on to share it.
		saveWeatherImage();
		ApiRequest request = new ApiRequest(this.getString(R.string.add_weather_url), this);
		// Numeric fields are turned into strings by appending "".
		request.addParam("uid", userId + "");
		request.addParam("uname", userName);
		request.addParam("city", city);
		request.addParam("country", country);
		request.addParam("temp", temp + "");
		request.addParam("description", description);
		request.addParam("icon_url", iconUrl);
		request.addParam("image_id", imageId);
		request.sendPost();
		// Progress stays visible until onSuccess, onError or onFailure hides it.
		showProgress(true);
	}

	public void shareToFacebook() {
		if (imageBitmap != null) {
			if (!isSessionOpen()) {
				// With no open session, this only starts opening one with sessionCallback; nothing
				// is uploaded in this call.
				Session.openActiveSession(this, true, sessionCallback);
			} else {
				Session session = Session.getActiveSession();
				List<String> permissions = session.getPermissions();
				if (!hasAllPermissions(publishPermissions, permissions)) {
					// The granted list may be out of date, so it is refreshed and checked again
					// before the user is asked for permission.
					session.refreshPermissions();
					permissions = session.getPermissions();
					if (!hasAllPermissions(publishPermissions, permissions)) {
						// The flag is set before the request, so it is saved with the instance
						// state while the permission screen is open.
						pendingReauthorization = true;
						Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(this, publishPermissions);
						Session.getActiveSession().requestNewPublishPermissions(newPermissionsRequest);
						return;
					}
				}
				// The upload uses the active session and the decoded bitmap. The progress dialog
				// helper is passed to FacebookPostCallback along with the request result.
				Request request = Request.newUploadPhotoRequest(Session.getActiveSession(), imageBitmap, null);
				DialogHelper dialogHelper = new DialogHelper();
				dialogHelper.showProgressWithMessage(this, "Uploading image to facebook...");
				Bundle params = request.getParameters();
				request.setParameters(params);
				request.setCallback(new FacebookPostCallback(this, dialogHelper));
				request.executeAsync();
			}
		}
	}

	@Override
	public void onError(VolleyError error) {
		Toast.makeText(this, "Weather share failed, please try again", Toast.LENGTH_LONG).show();
		showProgress(false);
		finish();
	}

	@Override
	public void onSuccess(JSONObject response) {
		Toast.makeText(this, "Weather shared", Toast.LENGTH_LONG).show();
		showProgress(false);
		// Facebook takes priority: when both boxes are ticked, only the Facebook share starts from
		// here.
		if (facebookBox.isChecked())
			prepareImageShare();
		else if (twitterBox.isChecked())
			shareWithTwitter();
		else
			finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_location_share);
		app = (App) this.getApplication();
		prefs = app.getSharedPrefs();
		if (savedInstanceState != null) {
			// Restores the pending-permission flag after the activity is recreated. The key must
			// match the one used in onSaveInstanceState.
			pendingReauthorization = savedInstanceState.getBoolean("pendingPublishReauthorization", false);
		}
		// The helper is created before the views so it follows session changes through
		// sessionCallback from the start.
		uiHelper = new UiLifecycleHelper(this, sessionCallback);
		uiHelper.onCreate(savedInstanceState);
		holderView = findViewById(R.id.holder);
		userImage = (ImageView) findViewById(R.id.userImage);
		nameView = (TextView) findViewById(R.id.tvName);
		locationView = (TextView) findViewById(R.id.tv_location);
		tempView = (TextView) findViewById(R.id.tv_temp);
		weatherIconView = (ImageView) findViewById(R.id.iv_weather_icon);
		statusView = (TextView) findViewById(R.id.tv_weather_status);
		userId = AppPrefs.getUserId(this);
		imageId = AppPrefs.getUserImageId(this);
		userName = AppPrefs.getUserFirstName(this);
		facebookBox = (CheckBox) findViewById(R.id.cb_facebook);
		twitterBox = (CheckBox) findViewById(R.id.cb_twitter);
		findViewById(R.id.btn_send).setOnClickListener(this);
		imageLoader = new ImageLoader(this);
		// The photo URL is built from the stored image id, and ImageLoader shows it in the user
		// image view.
		imageLoader.displayImage(ImageUtils.getImageUrl(imageId, this), this, userImage);
		nameView.setText(userName);
		loadWeather();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Login and permission results go to the active Facebook session first, then to the helper
		// with FacebookDialogCallback.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, intent);
		uiHelper.onActivityResult(requestCode, resultCode, intent, new FacebookDialogCallback(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
		// The image loader's thread is stopped here, once the screen is destroyed.
		imageLoader.stopThread();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Uri uri = intent.getData();
		String callbackUrl = "oauth://com.pd.zeroweather.Twitter_oAuth";
		// Only intents whose data starts with the Twitter OAuth callback are handled here: the
		// oauth_verifier query value goes to TwitterVerifyTask. Any other intent goes to the
		// default handling.
		if (uri != null && uri.toString().startsWith(callbackUrl)) {
			String verifier = uri.getQueryParameter("oauth_verifier");
			Log.d("ShareWeather", "Uri not null, verifier received");
			new TwitterVerifyTask(this).execute(verifier);
		} else
			super.onNewIntent(intent);
	}

	@Override
	public void onPause() {
		uiHelper.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		uiHelper.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle savedState) {
		savedState.putBoolean("pendingPublishReauthorization", pendingReauthorization);
		uiHelper.onSaveInstanceState(savedState);
		super.onSaveInstanceState(savedState);
	}

	@Override
	public void onStop() {
		uiHelper.onStop();
		super.onStop();
	}

	public void shareWithTwitter() {
		imageBitmap = BitmapFactory.decodeFile(WidgetPrefs.TEMP_IMAGE_PATH);
		// When the user is not logged in, pendingUpload records that a post should follow the
		// login started here.
		if (!app.isLoggedIn()) {
			pendingUpload = true;
			new TwitterAuthTask(this).execute();
		} else
			new TwitterPostTask(this).execute();
	}

	@Override
	public void onFailure(String message) {
		Toast.makeText(this, "Weather share failed, please try again", Toast.LENGTH_LONG).show();
		showProgress(false);
		finish();
	}

	@Override
	public void onClick(View v) {
		// Only the send button is handled here.
		switch (v.getId()) {
		case R.id.btn_send:
			sendWeather();
			break;
		}

	}
}
