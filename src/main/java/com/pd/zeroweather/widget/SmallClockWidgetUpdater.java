/*
 * Fills the widget_small layout for SmallClockProvider with a four-image clock, the weather icon
 * with its effect overlay, and three background layers from the theme for id 4. bindViews renders
 * the time digits according to the clock-format preference. bindWeather uses only the icon
 * resource passed in, and bindBackgrounds decodes bitmaps from the active theme.
 */
package com.pd.zeroweather.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;

import com.pd.zeroweather.R;
import com.pd.zeroweather.api.PremiumWidgetDao;
import com.pd.zeroweather.base.App;
import com.pd.zeroweather.conditions.IconEffectMap;
import com.pd.zeroweather.model2.DigitSet;
import com.pd.zeroweather.model2.ClockDigits;
import com.pd.zeroweather.model2.WeatherData;
import com.pd.zeroweather.prefs.AppPrefs;
import com.pd.zeroweather.prefs.ClockFormat;
import com.pd.zeroweather.refresh.ThemeDetails;
import com.pd.zeroweather.widget.SmallClockProvider;

import java.util.Date;

public class SmallClockWidgetUpdater extends AbstractWidgetUpdater {

    public SmallClockWidgetUpdater() {
        super(App.getAppContext(),
                AppWidgetManager.getInstance(App.getAppContext()),
                new RemoteViews(App.getAppContext().getPackageName(), R.layout.widget_small),
                new ComponentName(App.getAppContext(), SmallClockProvider.class));
    }

    @Override
    protected void bindViews() {
        Date date = new Date();
        // With a clock format other than TIME12 or TIME24, parseTime receives the empty string.
        String formattedTime = "";
        if(AppPrefs.getClockFormat(context)==ClockFormat.TIME12){
            formattedTime=hour12MinuteFormat.format(date);
        }else if(AppPrefs.getClockFormat(context)==ClockFormat.TIME24){
            formattedTime=hourMinuteFormat.format(date);
        }
        DigitSet digits=ClockDigits.parseTime(formattedTime);

        // Digit image paths here use 4 as the second argument, where ClockWidget4Updater passes 6.
        String hour1=ClockDigits.digitImagePath(digits.getHourTens (),4);
        String hour2=ClockDigits.digitImagePath(digits.getHourOnes (),4);
        String minute1=ClockDigits.digitImagePath(digits.getMinuteTens (),4);
        String minute2=ClockDigits.digitImagePath(digits.getMinuteOnes (),4);
        views.setImageViewBitmap(R.id.imgHourLeft,BitmapFactory.decodeFile(hour1));
        views.setImageViewBitmap(R.id.imgHourRight,BitmapFactory.decodeFile(hour2));
        views.setImageViewBitmap(R.id.imgMinuteLeft,BitmapFactory.decodeFile(minute1));
        views.setImageViewBitmap(R.id.imgMinuteRight,BitmapFactory.decodeFile(minute2));

    }

    @Override
    protected void bindWeather(WeatherData weather, int newWeatherIcon) {
        // The weather argument is not read, so the effect overlay and icon are set from
        // newWeatherIcon even when weather is null.
        int effect_id=IconEffectMap.INSTANCE.getEffectResource(newWeatherIcon);
        views.setImageViewResource(R.id.imgEffect,effect_id);
        views.setImageViewResource(R.id.imgWeatherIcon,newWeatherIcon);

    }

    @Override
    protected void bindBackgrounds() {
        // The theme for id 4 supplies three layers, decoded in this order: bottom image to
        // imgBgBottom, center to imgBgCenter, upper to imgBgTop.
        ThemeDetails details=PremiumWidgetDao.getActiveResource(4);
        BitmapFactory.decodeFile(details.getBottomBackgroundImage());
        views.setImageViewBitmap(R.id.imgBgBottom,BitmapFactory.decodeFile(details.getBottomBackgroundImage()));
        views.setImageViewBitmap(R.id.imgBgCenter,BitmapFactory.decodeFile(details.getCenterBackgroundImage()));
        views.setImageViewBitmap(R.id.imgBgTop,BitmapFactory.decodeFile(details.getUpperBackgroundImage()));
    }


}
