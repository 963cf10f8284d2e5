/*
 * Draws the third clock widget layout by filling a RemoteViews for widget_clock_3 tied to
 * ClockProvider3 through the AbstractWidgetUpdater hooks. bindViews formats the current time
 * according to the clock preference and splits it into four digits. It then decodes one digit
 * image per position from theme 3 and sets a date label. bindWeather sets the effect background,
 * condition text, city and icon. bindBackgrounds decodes theme 3's bottom and center images. The
 * theme number 3 is used by both bindViews and bindBackgrounds, so the digits and backgrounds come
 * from one theme.
 */
package com.pd.zeroweather.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.RemoteViews;

import com.pd.zeroweather.R;
import com.pd.zeroweather.api.PremiumWidgetDao;
import com.pd.zeroweather.base.App;
import com.pd.zeroweather.conditions.IconEffectMap;
import com.pd.zeroweather.model2.ClockDigits;
import com.pd.zeroweather.model2.DigitSet;
import com.pd.zeroweather.model2.ObservedWeather;
import com.pd.zeroweather.model2.WeatherData;
import com.pd.zeroweather.prefs.AppPrefs;
import com.pd.zeroweather.prefs.ClockFormat;
import com.pd.zeroweather.refresh.ThemeDetails;
import com.pd.zeroweather.widget.ClockProvider3;

import java.util.Date;

public class ClockWidgetView3 extends AbstractWidgetUpdater {

    /**
     * All collaborators are derived from App.getAppContext(), which must be available when this
     * constructor runs.
     */
    public ClockWidgetView3() {
        super(App.getAppContext(),
                AppWidgetManager.getInstance(App.getAppContext()),
                new RemoteViews(App.getAppContext().getPackageName(), R.layout.widget_clock_3),
                new ComponentName(App.getAppContext(), ClockProvider3.class));
    }

    @Override
    protected void bindViews() {
        //set the views state
        Date date = new Date();
        String formattedTime = "";

        // The clock format is read once for each comparison. If it matches neither constant,
        // formattedTime stays empty.
        if (AppPrefs.getClockFormat(context) == ClockFormat.TIME12) {        // 12-hour format
            formattedTime = hour12MinuteFormat.format(date);
        } else if (AppPrefs.getClockFormat(context) == ClockFormat.TIME24) { // 24-hour format
            formattedTime = hourMinuteFormat.format(date);
        }
        Log.i("log_tag", "updateDate: ClockView2: " + formattedTime);

        // Only indexes 0, 1, 3 and 4 are read, so the hour must be two digits: "08:15" gives 0, 8,
        // 1, 5.
        DigitSet digits = ClockDigits.parseTime(formattedTime);

        // Get image paths
        String imagePath0 = ClockDigits.digitImagePath(digits.getHourTens(), 3);
        String imagePath1 = ClockDigits.digitImagePath(digits.getHourOnes(), 3);
        String imagePath2 = ClockDigits.digitImagePath(digits.getMinuteTens(), 3);
        String imagePath3 = ClockDigits.digitImagePath(digits.getMinuteOnes(), 3);

        // All four digit images are decoded from file again on every update.
        views.setImageViewBitmap(R.id.imgHourLeft, BitmapFactory.decodeFile(imagePath0));
        views.setImageViewBitmap(R.id.imgHourRight, BitmapFactory.decodeFile(imagePath1));
        views.setImageViewBitmap(R.id.imgMinuteLeft, BitmapFactory.decodeFile(imagePath2));
        views.setImageViewBitmap(R.id.imgMinuteRight, BitmapFactory.decodeFile(imagePath3));

        // The day and month text uses the date formatter supplied by the base class.
        views.setTextViewText(R.id.txtDaysMonth, getDateFormat().format(date));

    }

    @Override
    protected void bindWeather(WeatherData weatherData, int weatherIcon) {

        //set weather details to widget
        ObservedWeather currentData = weatherData.getCurrent();
        // weatherIcon is a drawable resource id, reused both as the icon and as the key for the
        // effect background.
        int bgWeatherCondition = IconEffectMap.INSTANCE.getEffectResource(weatherIcon);

        views.setImageViewResource(R.id.imgEffect, bgWeatherCondition);
        // Assumes current conditions are present, because getCurrent is dereferenced directly.
        views.setTextViewText(R.id.txtCondition, currentData.getLocalizedDescription());
        // The part of the full location before its first comma: "Lima, Peru" shows "Lima". Without
        // such a prefix the text is null.
        views.setTextViewText(R.id.txtCity, weatherData.getCityName());
        views.setImageViewResource(R.id.imgWeatherIcon, weatherIcon);

    }

    @Override
    protected void bindBackgrounds() {
        // set theme fields
        ThemeDetails resource = PremiumWidgetDao.getActiveResource(3);

        // Uses theme 3 like the digit lookups in bindViews. The two numbers must change together.
        views.setImageViewBitmap(R.id.imgBgBottom, BitmapFactory.decodeFile(resource.getBottomBackgroundImage()));
        views.setImageViewBitmap(R.id.imgBgCenter, BitmapFactory.decodeFile(resource.getCenterBackgroundImage()));
    }
}
