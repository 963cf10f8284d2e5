/*
 * Fills the widget_forecasts layout for ForecastsProvider with the current temperature, condition
 * text and icon. It also shows the names, min/max temperatures and icons of daily entries 1 to 3.
 * bindWeather does all data binding from WeatherData and the temperature-unit preference.
 * bindViews binds nothing, and bindBackgrounds sets a single bottom image from the theme for id 5.
 */
package com.pd.zeroweather.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;

import com.pd.zeroweather.R;
import com.pd.zeroweather.api.PremiumWidgetDao;
import com.pd.zeroweather.base.App;
import com.pd.zeroweather.conditions.WeatherIconResolver;
import com.pd.zeroweather.model2.DailyForecast;
import com.pd.zeroweather.model2.ObservedWeather;
import com.pd.zeroweather.model2.TimedWeather;
import com.pd.zeroweather.model2.WeatherData;
import com.pd.zeroweather.prefs.AppPrefs;
import com.pd.zeroweather.prefs.TemperatureUnit;
import com.pd.zeroweather.refresh.ThemeDetails;
import com.pd.zeroweather.widget.ForecastsProvider;

import java.util.List;

public class ForecastsWidgetUpdater extends AbstractWidgetUpdater {

    /**
     * Builds a fresh RemoteViews from widget_forecasts and ties this updater to ForecastsProvider
     * through the ComponentName, using the context from App.
     */
    public ForecastsWidgetUpdater() {
        super(
                App.getAppContext(),
                AppWidgetManager.getInstance(App.getAppContext()),
                new RemoteViews(App.getAppContext().getPackageName(), R.layout.widget_forecasts),
                new ComponentName(App.getAppContext(), ForecastsProvider.class));
    }

    @Override
    protected void bindViews() {
    }

    @Override
    protected void bindWeather(WeatherData weather, int newWeatherIcon) {
        // A null weather binds nothing. An empty day list is still bound, with an empty
        // DailyForecast in each of the three day slots.
        if (weather != null) {
            ObservedWeather current = weather.getCurrent();
            List<DailyForecast> data = weather.getDays();
            // Day slots skip entry 0, so entries 1, 2 and 3 fill slots 1 to 3. For example, with
            // three entries, slots 1 and 2 get real data and slot 3 gets an empty DailyForecast.
            DailyForecast day1 = data.size() >= 2 ? data.get(1) : new DailyForecast();
            DailyForecast day2 = data.size() >= 3 ? data.get(2) : new DailyForecast();
            DailyForecast day3 = data.size() >= 4 ? data.get(3) : new DailyForecast();
            TemperatureUnit unit = AppPrefs.getTemperatureUnit(context);
            // If the unit is neither FARENHEIT nor CELSIUS, the current and daily temperature
            // texts stay unset. The condition text, day names and icons below are still bound.
            if (unit == TemperatureUnit.FARENHEIT) {
                //fahrenheit
                views.setTextViewText(R.id.txtTemp, current.getTempF()+context.getString(R.string.sign_degree_f));
                views.setTextViewText(R.id.txtTempDay1, day1.getMinTempF()+context.getString(R.string.sign_degree_f)+"/"+day1.getMaxTempF() +context.getString(R.string.sign_degree_f));
                views.setTextViewText(R.id.txtTempDay2, day2.getMinTempF()+context.getString(R.string.sign_degree_f)+"/"+day2.getMaxTempF()+context.getString(R.string.sign_degree_f));
                views.setTextViewText(R.id.txtTempDay3, day3.getMinTempF()+context.getString(R.string.sign_degree_f)+"/"+day3.getMaxTempF()+context.getString(R.string.sign_degree_f));
            } else if (unit == TemperatureUnit.CELSIUS) {
                views.setTextViewText(R.id.txtTemp, current.getTempC()+context.getString(R.string.sign_degree_c));
                views.setTextViewText(R.id.txtTempDay1, day1.getMinTempC() +context.getString(R.string.sign_degree_c)+"/"+day1.getMaxTempC() +context.getString(R.string.sign_degree_c));
                views.setTextViewText(R.id.txtTempDay2, day2.getMinTempC() +context.getString(R.string.sign_degree_c)+"/"+day2.getMaxTempC()+context.getString(R.string.sign_degree_c));
                views.setTextViewText(R.id.txtTempDay3, day3.getMinTempC() +context.getString(R.string.sign_degree_c)+"/"+day3.getMaxTempC()+context.getString(R.string.sign_degree_c));
            }
            views.setTextViewText(R.id.txtCondition, current.getLocalizedDescription());
            views.setTextViewText(R.id.txtDay1, day1.getDayName());
            views.setTextViewText(R.id.txtDay2, day2.getDayName());
            views.setTextViewText(R.id.txtDay3, day3.getDayName());
            //conditions
            int centerIcon = WeatherIconResolver.INSTANCE.getIconResource(current.getIconCode());
            // Each day icon uses the first hourly entry of that day (index 0). An empty hourly
            // list leaves that day's icon unset.
            List<TimedWeather> data1=day1.getHourlyList();
            if(data1.size()!=0){
                 int icon1= WeatherIconResolver.INSTANCE.getIconResource(data1.get (0).getIconCode ());
                views.setImageViewResource(R.id.imgDay1Icon,icon1);
            }
            List<TimedWeather> data2=day2.getHourlyList();
            if(data2.size()!=0){
                int icon2= WeatherIconResolver.INSTANCE.getIconResource(data2.get (0).getIconCode ());
                views.setImageViewResource(R.id.imgDay2Icon,icon2);
            }
            List<TimedWeather> data3=day3.getHourlyList();
            if(data3.size()!=0){
                int icon3= WeatherIconResolver.INSTANCE.getIconResource(data3.get (0).getIconCode ());
                views.setImageViewResource(R.id.imgDay3Icon,icon3);
            }

            views.setImageViewResource(R.id.imgWeatherIcon, centerIcon);
        }
    }

    @Override
    protected void bindBackgrounds() {

        // Only the bottom background image of the theme for id 5 is decoded. If the file cannot be
        // decoded, the view receives a null bitmap.
        ThemeDetails  details= PremiumWidgetDao.getActiveResource(5);
        views.setImageViewBitmap(R.id.imgBgBottom,BitmapFactory.decodeFile(details.getBottomBackgroundImage()));
    }
}
