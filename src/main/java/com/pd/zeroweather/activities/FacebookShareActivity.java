/*
 * Uploads an image to Facebook. The image path arrives in the "fbmp" extra and is decoded in
 * onCreate. shareOrLogin then uploads at once if the active session is open, or opens a session.
 * Session changes go to the shared sessionCallback and UiLifecycleHelper, and every lifecycle
 * callback is forwarded to the helper. Uploading needs publish_actions; when that is missing,
 * uploadPhoto asks for it and returns without uploading.
 */
package com.pd.zeroweather.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.pd.zeroweather.R;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class FacebookShareActivity extends Activity {
	// for facebook
	private UiLifecycleHelper uiHelper;
	/**
	 * The single publish permission that must be granted before uploading.
	 */
	private static final List PERMISSIONS = Arrays.asList("publish_actions");

	/**
	 * Becomes 1 when onCreate itself starts opening a session from a cached token; onCreate then
	 * skips shareOrLogin, so no second open is started.
	 */
	int openRequestCount = 0;
	
	
	private Session.StatusCallback sessionCallback = new FacebookSessionStatusCallback(FacebookShareActivity.this);
	private Bitmap shareBitmap;
	
	/**
	 * Chooses between uploading now and opening a session, based on whether the active session is
	 * open.
	 */
	final void shareOrLogin(){
		Session facebookSession = Session.getActiveSession();
		//  get latest session here.			
		if (facebookSession.isOpened()) {
			uploadPhoto(shareBitmap);
		}else{
			openSession();
		}
	}	
	private void uploadPhoto(Bitmap shareBitmap) {
		List permissions = Session.getActiveSession().getPermissions();
		if (!containsAllPermissions(PERMISSIONS, permissions)) {
			Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(
					this, PERMISSIONS);
			Session.getActiveSession().requestNewPublishPermissions(
					newPermissionsRequest);
			// The upload follows in the session callback, once the permission is granted.
			return;
		}
		// The upload is captioned with the app name and handled by FacebookRequestCallback when it
		// completes.
		Request photoShareRequest = Request.newUploadPhotoRequest(Session.getActiveSession(), shareBitmap, null);
		Bundle params = photoShareRequest.getParameters();
		params.putString("name", "Shared from " + getString(R.string.app_name));
		photoShareRequest.setParameters(params);
		photoShareRequest.setCallback(new FacebookRequestCallback(FacebookShareActivity.this));
		photoShareRequest.executeAsync();
	}

	/**
	 * True when every entry of source is in contains; an empty source gives true.
	 */
	private boolean containsAllPermissions(Collection<String> source,
			Collection<String> contains) {
		Iterator<String> i = source.iterator();
		while (i.hasNext()) {
			if (!contains.contains(i.next())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * A session that is neither closed nor open opens for reading on itself with single sign-on
	 * plus fallback. Otherwise a new active session is opened with the login UI allowed.
	 */
	private void openSession() {
		Session session = Session.getActiveSession();
		if (!session.isClosed() && !session.isOpened()) {
			Session.OpenRequest openRequest = new Session.OpenRequest(this);
			openRequest.setCallback(sessionCallback);
			openRequest.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);
			session.openForRead(openRequest);
		} else {
			Session.openActiveSession(FacebookShareActivity.this, true,
					sessionCallback);
		}
	}

	/**
	 * The result goes to the active session first, then to the helper with a
	 * FacebookDialogCallback.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Session.getActiveSession().onActivityResult(this, requestCode,
				resultCode, data);
		uiHelper.onActivityResult(requestCode, resultCode, data,
				new FacebookDialogCallback(FacebookShareActivity.this));
	}
	
	
	/**
	 * The translucent theme is set before super.onCreate so it applies. With no active session, a
	 * saved one is restored, or a new one is built with the app id; it is then made active and
	 * opened if its token came from cache.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		super.onCreate(savedInstanceState);
		Session session = Session.getActiveSession();
		if (session == null) {
			if (savedInstanceState != null) {
				session = Session.restoreSession(
						FacebookShareActivity.this, null, sessionCallback,
						savedInstanceState);
			}
			if (session == null) {
				session = new Session.Builder(FacebookShareActivity.this).setApplicationId(getString(R.string.facebook_app_id)).build();
			}
			
			Session.setActiveSession(session);
			if (session.getState().equals(
					SessionState.CREATED_TOKEN_LOADED)) {
				Session.OpenRequest openRequest = new Session.OpenRequest(FacebookShareActivity.this);
			
				openRequest.setCallback(sessionCallback);
				++openRequestCount;
				openRequest.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);
				session.openForRead(openRequest);
			}
		}
		uiHelper = new UiLifecycleHelper(FacebookShareActivity.this,
				sessionCallback);
		uiHelper.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			String imagePath = bundle.getString("fbmp");
			shareBitmap = BitmapFactory.decodeFile(imagePath);	
		}

		if (openRequestCount == 0) {
			shareOrLogin();
		}		
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		uiHelper.onResume();		
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the session so onCreate can restore it after recreation.
		Session.saveSession(Session.getActiveSession(), outState);
		uiHelper.onSaveInstanceState(outState);
	}
}
