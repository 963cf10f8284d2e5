package com.pd.zeroweather.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import com.pd.zeroweather.api.WeatherDao;
import com.pd.zeroweather.conditions.WeatherIconResolver;
import com.pd.zeroweather.model2.WeatherData;
import com.pd.zeroweather.prefs.AppPrefs;
import com.pd.zeroweather.prefs.DateFormatOption;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Draws one kind of home-screen widget: the skin images, the clock and date, and the cached
 * weather, then hands the views to every placed widget of that kind.
 */
public abstract class AbstractWidgetUpdater {
    /** Two digits on each side of the colon, as ClockDigits.parseTime reads them. */
    protected static final SimpleDateFormat hour12MinuteFormat = new SimpleDateFormat("hh:mm", Locale.US);
    protected static final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.US);

    protected final Context context;
    protected final RemoteViews views;
    private final AppWidgetManager manager;
    private final ComponentName component;

    public AbstractWidgetUpdater(Context context, AppWidgetManager manager, RemoteViews views, ComponentName component) {
        this.context = context;
        this.manager = manager;
        this.views = views;
        this.component = component;
    }

    /** The date in the order the date format preference gives. */
    protected DateFormat getDateFormat() {
        DateFormatOption option = AppPrefs.getDateFormat(context);
        if (option == DateFormatOption.MM_DD_YYYY) {
            return new SimpleDateFormat("MMM dd yyyy");
        } else if (option == DateFormatOption.YYYY_MM_DD) {
            return new SimpleDateFormat("yyyy MMM dd");
        }
        return new SimpleDateFormat("dd MMM yyyy");
    }

    /** Clock digits and date. */
    protected abstract void bindViews();

    /** Weather from the cache, with the resolved icon drawable of the current conditions. */
    protected abstract void bindWeather(WeatherData weatherData, int weatherIcon);

    /** Background images of the active skin. */
    protected abstract void bindBackgrounds();

    /** Redraws every placed widget of this kind; with no weather cached only skin, clock and date are drawn. */
    public void refresh() {
        bindBackgrounds();
        bindViews();
        WeatherData weatherData = WeatherDao.loadWeather(AppPrefs.getWeatherService(context));
        if (weatherData != null) {
            bindWeather(weatherData, WeatherIconResolver.INSTANCE.getIconResource(weatherData.getCurrent().getIconCode()));
        }
        manager.updateAppWidget(manager.getAppWidgetIds(component), views);
    }
}
