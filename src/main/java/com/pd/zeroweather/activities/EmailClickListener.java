package com.pd.zeroweather.activities;

import android.preference.Preference;

import com.pd.zeroweather.utils.EmailSender;

// Lets the user send an email to the developers.
class EmailClickListener implements Preference.OnPreferenceClickListener {
    final SettingsPrefActivity activity;
    EmailClickListener(SettingsPrefActivity activity) { this.activity = activity; }

    /**
     * The subject and body are both empty, so the message opens with no subject or text.
     */
    public boolean onPreferenceClick(Preference preference) {
        String sendTo = "contact@mail.example";
        String body = "";
        String subject = "";
        EmailSender.sendEmail(activity, new String[]{sendTo}, subject, body);
        // Returning true marks the click as handled.
        return true;
    }
}
