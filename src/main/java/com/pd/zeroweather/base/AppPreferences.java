/*
 * Lazily created singleton over the zero_weather_prefs file. initialize must run before any getter
 * or setter, because prefs and editor stay null until then. App.getAppPreferences makes that call
 * on first use.
 */
package com.pd.zeroweather.base;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
	private static AppPreferences instance;
	private  SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private AppPreferences(){}

	public static AppPreferences getInstance() {
		if(instance == null){
			instance = new AppPreferences();
		}
		return instance;
	}

	public void initialize(Context context){
		prefs = context.getSharedPreferences("zero_weather_prefs",Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public  void setSocialCache(String cache){
		// commit writes the value synchronously before returning.
		editor.putString("social_cache",cache).commit();
	}

	public  String getSocialCache(){
		return prefs.getString("social_cache","");
	}

	public  String getMyImageName(){
		return prefs.getString("my_image_name","");
	}
}
