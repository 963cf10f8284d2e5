/*
 * Start-up screen that sets up push messaging, records the device locale, runs first-launch setup
 * and then hands off to the next screen. onCreate registers the two push receivers, starts
 * PushManager, logs any push event in the launch intent, saves the locale, and applies
 * first-launch defaults unless opened from settings. It then calls openNextScreen. Receivers are
 * registered again in onResume and removed in onPause, and push events arriving later through
 * onNewIntent are logged the same way.
 */
package com.pd.zeroweather.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.arellomobile.android.push.PushManager;
import com.dorletro.ReminderNotifier;
import com.pd.zeroweather.R;
import com.pd.zeroweather.prefs.AppPrefs;
import com.pd.zeroweather.prefs.ClockFormat;

import java.util.Locale;

public class VideoLoadingActivity extends LicenseActivity{
	/**
	 * True when the start intent's is_from_setting extra is set; it skips first-launch setup and
	 * keeps openNextScreen from opening another screen.
	 */
	private boolean fromSettings = false;
    private final String pushApiKey = "YOUR_PUSHWOOSH_APP_ID";
    private final String senderId = "YOUR_GCM_SENDER_ID";
	
	BroadcastReceiver registrationReceiver = new PushReceiver(this);
	BroadcastReceiver messageReceiver = new PushMessageHandler(this) ;
	
	/**
	 * Logs only the first matching event extra, in a fixed order, then clears it from the
	 * activity's current intent.
	 */
	void handlePushIntent(Intent intent) {
		if(intent != null){
			
			if(intent.hasExtra("PUSH_RECEIVE_EVENT")){
				logPushMessage("push message is " + intent.getExtras().getString("PUSH_RECEIVE_EVENT"));
			}
			else if (intent.hasExtra("REGISTER_EVENT")) {
				logPushMessage("register");
			}
			else if (intent.hasExtra("UNREGISTER_EVENT")) {
				logPushMessage("unregister");
			}
			else if (intent.hasExtra("REGISTER_ERROR_EVENT")) {
				logPushMessage("register error");
			}
			else if (intent.hasExtra("UNREGISTER_ERROR_EVENT")) {
				logPushMessage("unregister error");
			}
			clearPushExtras();
		}
	}
	
	void logPushMessage(String str){
		String message = "PushWosh msg: " + str;
		Log.d("PushWooshMessage", message);
	}

	/**
	 * Builds codes such as en_US, or just en when the locale has no country. A language change is
	 * flagged only when the code differs, ignoring case, from the stored one.
	 */
	private void saveLocale() {
		String languageCode = Locale.getDefault().getLanguage();
		String country = Locale.getDefault().getCountry();
		if(country!=null && !country.equals("")){
			languageCode += "_"+ country ;
		}
		if (!AppPrefs.getLanguageCode(getApplicationContext()).
				equalsIgnoreCase(languageCode)) {
			AppPrefs.setLanguageCode(getApplicationContext(), languageCode);
			AppPrefs.setLanguageChanged(getApplicationContext(), true);
		}
	}
	
	private void clearPushExtras() {
		Intent intent = getIntent();
		// Checks extras in the same order as handlePushIntent, so at most one extra is removed per
		// call.
		if(intent.hasExtra("PUSH_RECEIVE_EVENT")){
    		intent.removeExtra("PUSH_RECEIVE_EVENT");
    	}
    	else if(intent.hasExtra("REGISTER_EVENT")){
    		intent.removeExtra("REGISTER_EVENT");
    	}
    	else if(intent.hasExtra("UNREGISTER_EVENT")){
    		intent.removeExtra("UNREGISTER_EVENT");
    	}else if(intent.hasExtra("REGISTER_ERROR_EVENT")){
    		intent.removeExtra("REGISTER_ERROR_EVENT");
    	}
    	else if(intent.hasExtra("UNREGISTER_ERROR_EVENT")){
    		intent.removeExtra("UNREGISTER_ERROR_EVENT");
    	}
    	setIntent(intent);
	}
	
	/**
     * opens next activity
     */
    protected void openNextScreen() {
    	// The activity finishes first; when opened from settings it just closes.
    	finish();
    	Intent intent = null;
    	if(!fromSettings){
    		intent = new Intent(VideoLoadingActivity.this, SelectWeatherActivity.class);
    		startActivity(intent);
    	}
	}
    
    public void registerPushReceivers() {
		IntentFilter intentFilter = new IntentFilter(getPackageName()
				+ ".action.PUSH_MESSAGE_RECEIVE");

		registerReceiver(messageReceiver, intentFilter);

		registerReceiver(registrationReceiver,
				new IntentFilter(getPackageName()
						+ ".com.arellomobile.android.push.REGISTER_BROAD_CAST_ACTION"));
	}
	
	public void unregisterPushReceivers(){
		// Each unregister is wrapped on its own, since unregisterReceiver throws for a receiver
		// that is not registered and one failure must not skip the other.
		try {
			unregisterReceiver(messageReceiver);
		} catch (Exception e) {
			String message = "Error in Unresgister pushWosh Reciever: "+e.getLocalizedMessage();
			Log.d("PushWoosh - Unregister", message);
		}

		try {
			unregisterReceiver(registrationReceiver);
		} catch (Exception e) {
			String message = "Error in Unresgister pushWosh Reciever: "+e.getLocalizedMessage();
			Log.d("PushWoosh - Unregister", message);
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.view_video_loading);
		
		registerPushReceivers();

		PushManager pushManager = new PushManager(this, pushApiKey , senderId);
        pushManager.onStartup(this);
		
		handlePushIntent(getIntent());
		
		saveLocale();
		
		Bundle extras = getIntent().getExtras();
		if(extras != null){
			fromSettings = extras.getBoolean("is_from_setting");
		}
		// first launch only
		if(!fromSettings){
			// Cleared first, so the setup below runs only on the first launch.
			if(AppPrefs.isFirstLaunch(this)){
				AppPrefs.setFirstLaunch(this, false);
				// If the TIME_12_24 setting is missing, the lookup throws and leaves 0, and
				// neither clock format is set; only 12 or 24 change the preference.
				int time12_24 = 0;
				try {
					time12_24 = Settings.System.getInt(getContentResolver(), Settings.System.TIME_12_24);
				} catch (Settings.SettingNotFoundException e) {
					e.printStackTrace();
				}
				Log.i("log_tag", "Time format: " + time12_24);
				if(time12_24 == 12){
					AppPrefs.setClockFormat(getApplicationContext(), ClockFormat.TIME12);
				}else if(time12_24 == 24){
					AppPrefs.setClockFormat(getApplicationContext(), ClockFormat.TIME24);
				}

				if(AppPrefs.isWeatherNotificationEnabled(getApplicationContext())){
					ReminderNotifier reminderNotifier = new ReminderNotifier(getApplicationContext());
					reminderNotifier.scheduleAlarm();
					reminderNotifier.showNotification();
				}
                // A fixed weather service code is stored as the default on first launch.
                AppPrefs.setWeatherService(getApplicationContext(), "103");
			}
		}
		openNextScreen();

	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// setIntent comes first because handlePushIntent clears extras from getIntent(). The
		// intent is then replaced with an empty one so the event is not handled again.
		setIntent(intent);
		
		handlePushIntent(intent);
		
		setIntent(new Intent());
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		unregisterPushReceivers();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		registerPushReceivers();
	}
}
