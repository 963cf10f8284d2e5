/*
 * Application subclass that holds the process-wide instance and context, prepares the widget
 * database at startup, and keeps a lazily built Twitter client whose state follows a
 * shared-preferences login flag. onCreate stores the instance, runs initStorage, opens the
 * preference file named after the app, registers itself as a change listener and reads the login
 * flag. getTwitterClient builds the client on first call and restores the stored access token when
 * logged in. When the login flag changes to true, onSharedPreferenceChanged restores the session
 * on the existing client or a new one.
 */
package com.pd.zeroweather.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.pd.zeroweather.R;
import com.pd.zeroweather.database.DatabaseManager;
import com.pd.zeroweather.themeupdate.ThemeUpdater;
import com.pd.zeroweather.utils.TwitterAuthHelper;

import twitter4j.auth.AccessToken;

public class App extends Application implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Returns null until onCreate has run.
	 */
	public static App getInstance() {
		return instance;
	}

	/**
	 * appContext is assigned last in onCreate, so it is still null while initStorage runs.
	 */
	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * The database is opened before ThemeUpdater is constructed and closed right after, so the
	 * updater's constructor runs against an open database.
	 */
	private void initStorage() {
		DatabaseManager databaseManager = DatabaseManager.getInstance(this);
		databaseManager.open();
		new ThemeUpdater(this);
		databaseManager.close();
	}

	/**
	 * Reuses an existing client and only replaces its access token with the stored token and
	 * secret.
	 */
	private void restoreTwitterSession() {
		if (twitterClient == null) {
			twitterClient = new TwitterAuthHelper("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
		}
		String token = sharedPrefs.getString("KEY_TWITTER_OAUTH_TOKEN ", "");
		String secret = sharedPrefs.getString("KEY_TWITTER_OAUTH_TOKEN_SECRET", "");
		twitterClient.setAccessToken(new AccessToken(token, secret));

	}

	private void createTwitterClient() {

		twitterClient = new TwitterAuthHelper("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
	}

	private static App instance;
	private static Context appContext;
	private SharedPreferences sharedPrefs;
	private AppPreferences appPreferences;
	private TwitterAuthHelper twitterClient;
	private boolean loggedIn;


	public SharedPreferences getSharedPrefs() {
		return sharedPrefs;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	/**
	 * Built lazily: when the login flag is set, the stored token is applied as well; otherwise the
	 * client has no access token.
	 */
	public TwitterAuthHelper getTwitterClient() {
		if (twitterClient == null) {
			if (isLoggedIn()) {
				restoreTwitterSession();
			} else {
				createTwitterClient();
			}
		}
		return twitterClient;
	}



	public AppPreferences getAppPreferences() {
		if (appPreferences == null) {
			appPreferences = AppPreferences.getInstance();
			appPreferences.initialize(this);
		}
		return appPreferences;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		initStorage();
		// sharedPrefs is assigned after initStorage, so getSharedPrefs returns null during storage
		// setup.
		sharedPrefs = getSharedPreferences(getString(R.string.app_name),
				Context.MODE_PRIVATE);
		sharedPrefs.registerOnSharedPreferenceChangeListener(this);
		loggedIn = sharedPrefs.getBoolean("KEY_TWITTER_IS_LOGGED_IN", false);
		appContext = this;

	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		if (key.equals("KEY_TWITTER_IS_LOGGED_IN")) {
			loggedIn = sharedPreferences.getBoolean(
					key, false);
			// Only a change to true restores the session; a change to false leaves the current
			// client and token in place.
			if (loggedIn) {
				restoreTwitterSession();
			}

		}
	}
}
