/*
 * Reacts to the notifications switch by building a ReminderNotifier from the application context.
 * Turning it on schedules the alarm and shows a notification right away. Turning it off cancels
 * both. Returning true lets the new value be saved.
 */
package com.pd.zeroweather.activities;

import android.preference.Preference;

import com.dorletro.ReminderNotifier;

// Sets up or cancels the notifications.
class NotificationToggleListener implements Preference.OnPreferenceChangeListener {
    final SettingsPrefActivity activity;
    NotificationToggleListener(SettingsPrefActivity activity) { this.activity = activity; }
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The framework passes a Boolean for this switch. A null would throw when it is unboxed in
        // the test below.
        Boolean newVal = (Boolean)newValue;
        ReminderNotifier notifs = new ReminderNotifier(activity.getApplicationContext());
        if(newVal) {
            notifs.scheduleAlarm();
            notifs.showNotification();
        }
        else {
            notifs.cancelAlarm();
            notifs.cancelNotifications();
        }
        return true;
    }
}
