/*
 * Applies a date format chosen in the settings dialog. The clicked index selects a
 * DateFormatOption constant in declaration order, so the dialog items must match that order; the
 * choice is shown on the button and saved to WidgetPrefs.
 */
package com.pd.zeroweather.activities;

import android.content.DialogInterface;

import com.pd.zeroweather.prefs.DateFormatOption;
import com.pd.zeroweather.prefs.WidgetPrefs;

class DateFormatClickListener implements DialogInterface.OnClickListener {

    DateFormatClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DateFormatOption selected = DateFormatOption.values()[which];
        activity.dateFormatButton.setText("Date Format: " + selected.toString());
        WidgetPrefs.saveDateFormat(activity, selected);
    }

    final SettingsActivity activity;
}
