package com.pd.zeroweather.activities;

import android.preference.Preference;

import com.pd.zeroweather.prefs.AppPrefs;

class PreferenceChangeHandler implements Preference.OnPreferenceChangeListener
{
	final SettingsPrefActivity activity;

	PreferenceChangeHandler(SettingsPrefActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Flags the weather service as changed only when the new value differs from the service read
	 * when the screen opened.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue)
	{
		// The cast assumes this preference always reports a String value; returning true lets the
		// new value be saved.
		if (((String) newValue).equals(activity.initialWeatherService))
		{
			AppPrefs.setWeatherServiceChanged(activity, false);
		}
		else
		{
			AppPrefs.setWeatherServiceChanged(activity, true);
		}
		return true;
	}
}
