/*
 * Applies a refresh interval chosen in the settings dialog. The clicked index picks an entry of
 * RefreshIntervals, which is shown on the button and saved, and the next update time is then saved
 * one interval ahead.
 */
package com.pd.zeroweather.activities;

import android.content.DialogInterface;

import com.pd.zeroweather.prefs.RefreshIntervals;
import com.pd.zeroweather.prefs.WidgetPrefs;
import com.pd.zeroweather.refresh.RefreshInterval;

import java.util.Calendar;

class RefreshIntervalClickListener implements DialogInterface.OnClickListener {

    RefreshIntervalClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RefreshInterval selectedInterval = (RefreshInterval) RefreshIntervals.INSTANCE.getIntervals().get(which);
        activity.refreshWeatherButton.setText("Refresh Weather Interval: " + selectedInterval.toString());
        WidgetPrefs.saveUpdateInterval(activity, selectedInterval);

        // Next update: one interval from now, at the start of the minute
        Calendar nextUpdate = Calendar.getInstance();
        // Example: at 10:15:42 with a 30-minute interval the saved time is 10:45:00 plus the
        // current milliseconds, since only the seconds are zeroed.
        nextUpdate.set(Calendar.SECOND, 0);
        nextUpdate.add(Calendar.MINUTE, selectedInterval.getMinutes());
        WidgetPrefs.saveUpdateTime(activity, nextUpdate.getTimeInMillis());
    }

    final SettingsActivity activity;
}
