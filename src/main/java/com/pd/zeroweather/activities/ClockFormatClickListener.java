/*
 * Applies a clock format chosen in the settings dialog. The clicked index selects a ClockFormat
 * constant in declaration order, so the dialog items must be listed in that same order; the choice
 * is shown on the button and saved to WidgetPrefs.
 */
package com.pd.zeroweather.activities;

import android.content.DialogInterface;

import com.pd.zeroweather.prefs.ClockFormat;
import com.pd.zeroweather.prefs.WidgetPrefs;

class ClockFormatClickListener implements DialogInterface.OnClickListener {

    ClockFormatClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClockFormat selected = ClockFormat.values()[which];
        activity.clockTypeButton.setText("Clock format: " + selected.toString());
        WidgetPrefs.saveClockFormat(activity, selected);
    }

    final SettingsActivity activity;
}
