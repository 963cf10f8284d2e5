/*
 * Fills the RemoteViews of the widget_clock_4 layout for ClockProvider4. The widget shows a
 * four-image digital clock with a date line, the current conditions, four hourly slots, three day
 * slots and theme background images. bindViews draws the time according to the clock-format
 * preference. bindWeather reads current, daily and hourly data from WeatherData together with the
 * temperature-unit and weather-service preferences. bindBackgrounds decodes bitmaps from the theme
 * returned for id 6. All three write into the views field held by AbstractWidgetUpdater, and empty
 * placeholder objects stand in for days or hours past the end of a list.
 */
package com.pd.zeroweather.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.RemoteViews;

import com.pd.zeroweather.R;
import com.pd.zeroweather.api.PremiumWidgetDao;
import com.pd.zeroweather.base.App;
import com.pd.zeroweather.conditions.IconEffectMap;
import com.pd.zeroweather.conditions.WeatherIconResolver;
import com.pd.zeroweather.model2.ClockDigits;
import com.pd.zeroweather.model2.DailyForecast;
import com.pd.zeroweather.model2.DigitSet;
import com.pd.zeroweather.model2.ObservedWeather;
import com.pd.zeroweather.model2.TimedWeather;
import com.pd.zeroweather.model2.WeatherData;
import com.pd.zeroweather.prefs.AppPrefs;
import com.pd.zeroweather.prefs.ClockFormat;
import com.pd.zeroweather.prefs.TemperatureUnit;
import com.pd.zeroweather.refresh.ThemeDetails;
import com.pd.zeroweather.widget.ClockProvider4;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ClockWidget4Updater extends AbstractWidgetUpdater {

    /**
     * Each instance builds its own RemoteViews from widget_clock_4 and is tied to ClockProvider4
     * through the ComponentName. Every argument uses the context from App rather than an Activity
     * context.
     */
    public ClockWidget4Updater() {
        super(App.getAppContext(),
                AppWidgetManager.getInstance(App.getAppContext()),
                new RemoteViews(App.getAppContext().getPackageName(), R.layout.widget_clock_4),
                new ComponentName(App.getAppContext(), ClockProvider4.class));
    }

    @Override
    protected void bindViews() {
        // A single Date feeds both the clock digits and the date line, so the two stay consistent
        // even if the minute turns during this call.
        Date date = new Date();
        // If the clock format is neither TIME12 nor TIME24, formattedTime stays empty and
        // ClockDigits.parseTime receives "".
        String formattedTime = "";
        if(AppPrefs.getClockFormat(context)==ClockFormat.TIME12){
            formattedTime=AbstractWidgetUpdater.hour12MinuteFormat.format(date);
        }else if(AppPrefs.getClockFormat(context)==ClockFormat.TIME24){
            formattedTime=AbstractWidgetUpdater.hourMinuteFormat.format(date);
        }
        // parseTime splits the formatted time into hour tens, hour ones, minute tens and minute
        // ones. Each digit is then mapped to an image file path using the same second argument, 6,
        // for all four digits.
        DigitSet digits=ClockDigits.parseTime(formattedTime);

        String hour1=ClockDigits.digitImagePath(digits.getHourTens (),6);
        String hour2=ClockDigits.digitImagePath(digits.getHourOnes (),6);
        String minute1=ClockDigits.digitImagePath(digits.getMinuteTens (),6);
        String minute2=ClockDigits.digitImagePath(digits.getMinuteOnes (),6);
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, and
        // that null is then handed to the image view as its bitmap.
        views.setImageViewBitmap(R.id.imgHourLeft,BitmapFactory.decodeFile(hour1));
        views.setImageViewBitmap(R.id.imgHourRight,BitmapFactory.decodeFile(hour2));
        views.setImageViewBitmap(R.id.imgMinuteLeft,BitmapFactory.decodeFile(minute1));
        views.setImageViewBitmap(R.id.imgMinuteRight,BitmapFactory.decodeFile(minute2));
        // The date line uses the base class's getDateFormat on the same Date as the digits.
        views.setTextViewText(R.id.txtDaysMonth,getDateFormat().format(date));
    }

    @Override
    protected void bindWeather(WeatherData weather, int newWeatherIcon) {
        // Nothing is bound when weather is null or its day list is empty. In that case city,
        // temperatures, icons and slot visibility are all left unset for this pass.
        if (weather!=null){
            ObservedWeather current=weather.getCurrent ();
            List<DailyForecast> data=weather.getDays ();
            if(data.size()!=0){
                // Entry 0 feeds only the hourly slots. Entries 1 to 3 fill the day slots
                // txtTempDay1 to txtTempDay3. Any missing day becomes an empty DailyForecast, so
                // with two days the last two day slots show placeholder data.
                DailyForecast day1=data.size()>=1?data.get (0):new DailyForecast ();
                DailyForecast day2=data.size()>=2?data.get (1):new DailyForecast ();
                DailyForecast day3=data.size()>=3?data.get (2):new DailyForecast ();
                DailyForecast day4=data.size()>=4?data.get (3):new DailyForecast ();
                List<TimedWeather> hourlyList = day1.getHourlyList();
                TimedWeather hour1;
                TimedWeather hour2;
                TimedWeather hour3;
                TimedWeather hour4;
                String weatherService=AppPrefs.getWeatherService(context);
                Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY) ;
                // hourly entries come in 3-hour slots; start at the slot of the current hour
                int start=hour/3;
                // For service "101" the slots begin at hour/3. For example, at 14:00 start is 4,
                // so entries 4 to 7 are shown. At 23:00 start is 7, so with an 8-entry list only
                // the first slot is filled and the other three get empty TimedWeather objects.
                if(weatherService.equals("101")){
                    hour1 =hourlyList.size()>start?hourlyList.get (start):new TimedWeather();
                    hour2 =hourlyList.size()>start+1?hourlyList.get (start+1):new TimedWeather();
                    hour3 =hourlyList.size()>start+2?hourlyList.get (start+2):new TimedWeather();
                    hour4 =hourlyList.size()>start+3?hourlyList.get (start+3):new TimedWeather();
                }else if(weatherService.equals("104")){
                    hour1 =hourlyList.size()>0?hourlyList.get (0):new TimedWeather();
                    hour2 =hourlyList.size()>1?hourlyList.get (1):new TimedWeather();
                    hour3 =hourlyList.size()>2?hourlyList.get (2):new TimedWeather();
                    hour4 =hourlyList.size()>3?hourlyList.get (3):new TimedWeather();
                }else {
                    hour1 =hourlyList.size()>0?hourlyList.get (0):new TimedWeather();
                    hour2 =hourlyList.size()>1?hourlyList.get (1):new TimedWeather();
                    hour3 =hourlyList.size()>2?hourlyList.get (2):new TimedWeather();
                    hour4 =hourlyList.size()>3?hourlyList.get (3):new TimedWeather();
                }
                // Only FARENHEIT and CELSIUS set the temperature, wind and hourly texts; any other
                // unit leaves them unset. Fahrenheit pairs getWindSpeed with an "Mph" label, while
                // Celsius uses getWindSpeedKmh with "Kmh".
                TemperatureUnit unit=AppPrefs.getTemperatureUnit(context);
                if(unit== TemperatureUnit.FARENHEIT){
                    views.setTextViewText(R.id.txtTemp,current.getTempF()+context.getString(R.string.sign_degree_f));
                    views.setTextViewText(R.id.txtWind,"Wind: "+current.getWindSpeed()+" Mph "+current.getWindDirectionText());

                    // Each day slot shows the day name, a line break, then min and max, each
                    // followed by the degree string resource and separated by a slash.
                    views.setTextViewText(R.id.txtTempDay1,day2.getDayName()+"\n"+day2.getMinTempF()+context.getString(R.string.sign_degree_f)+"/"+day2.getMaxTempF()+context.getString(R.string.sign_degree_f));
                    views.setTextViewText(R.id.txtTempDay2,day3.getDayName()+"\n"+day3.getMinTempF()+context.getString(R.string.sign_degree_f)+"/"+day3.getMaxTempF()+context.getString(R.string.sign_degree_f));
                    views.setTextViewText(R.id.txtTempDay3,day4.getDayName()+"\n"+day4.getMinTempF()+context.getString(R.string.sign_degree_f)+"/"+day4.getMaxTempF()+context.getString(R.string.sign_degree_f));

                    views.setTextViewText(R.id.txtHourly1,hour1.getTempF()+context.getString(R.string.sign_degree_f));
                    views.setTextViewText(R.id.txtHourly2,hour2.getTempF()+context.getString(R.string.sign_degree_f));
                    views.setTextViewText(R.id.txtHourly3,hour3.getTempF()+context.getString(R.string.sign_degree_f));
                    views.setTextViewText(R.id.txtHourly4,hour4.getTempF()+context.getString(R.string.sign_degree_f));
                }else if(unit== TemperatureUnit.CELSIUS){
                    views.setTextViewText(R.id.txtTemp,current.getTempC()+context.getString(R.string.sign_degree_c));
                    views.setTextViewText(R.id.txtWind,"Wind: "+current.getWindSpeedKmh()+" Kmh "+current.getWindDirectionText());

                    views.setTextViewText(R.id.txtTempDay1,day2.getDayName()+"\n"+day2.getMinTempC()+context.getString(R.string.sign_degree_c)+"/"+day2.getMaxTempC()+context.getString(R.string.sign_degree_c));
                    views.setTextViewText(R.id.txtTempDay2,day3.getDayName()+"\n"+day3.getMinTempC()+context.getString(R.string.sign_degree_c)+"/"+day3.getMaxTempC()+context.getString(R.string.sign_degree_c));
                    views.setTextViewText(R.id.txtTempDay3,day4.getDayName()+"\n"+day4.getMinTempC()+context.getString(R.string.sign_degree_c)+"/"+day4.getMaxTempC()+context.getString(R.string.sign_degree_c));

                    views.setTextViewText(R.id.txtHourly1,hour1.getTempC ()+context.getString(R.string.sign_degree_c));
                    views.setTextViewText(R.id.txtHourly2,hour2.getTempC ()+context.getString(R.string.sign_degree_c));
                    views.setTextViewText(R.id.txtHourly3,hour3.getTempC ()+context.getString(R.string.sign_degree_c));
                    views.setTextViewText(R.id.txtHourly4,hour4.getTempC ()+context.getString(R.string.sign_degree_c));
                }

                // For each of the four hourly slots, the icon comes from WeatherIconResolver by
                // the entry's icon code. txtTempHourlyN receives the entry's formatted time, while
                // txtHourlyN above received its temperature.
                int icon_1= WeatherIconResolver.INSTANCE.getIconResource(hour1.getIconCode ());
                views.setImageViewResource(R.id.imgHourly1Icon,icon_1);
                String time1=hour1.formatTime ();
                views.setTextViewText(R.id.txtTempHourly1,time1);

                int icon_2=WeatherIconResolver.INSTANCE.getIconResource(hour2.getIconCode ());
                views.setImageViewResource(R.id.imgHourly2Icon,icon_2);
                String time2=hour2.formatTime ();
                views.setTextViewText(R.id.txtTempHourly2,time2);

                int icon_3=WeatherIconResolver.INSTANCE.getIconResource(hour3.getIconCode ());
                views.setImageViewResource(R.id.imgHourly3Icon,icon_3);
                String time3=hour3.formatTime ();
                views.setTextViewText(R.id.txtTempHourly3,time3);

                int icon_4=WeatherIconResolver.INSTANCE.getIconResource(hour4.getIconCode ());
                views.setImageViewResource(R.id.imgHourly4Icon,icon_4);
                String time4=hour4.formatTime ();
                views.setTextViewText(R.id.txtTempHourly4,time4);

                views.setTextViewText(R.id.txtHumidity,current.formatHumidity());

                // Each day icon comes from the middle hourly entry of that day, at index size/2.
                // For example, 8 entries give index 4 and a single entry gives index 0. An empty
                // list leaves that day's icon unset.
                List<TimedWeather> data1=day2.getHourlyList();
                if(data1.size()!=0){
                    TimedWeather w1=data1.get (data1.size()/2);
                    int icon1= WeatherIconResolver.INSTANCE.getIconResource(w1.getIconCode ());
                    views.setImageViewResource(R.id.imgDay1Icon,icon1);
                }
                List<TimedWeather> data2=day3.getHourlyList();

                if(data2.size()!=0){
                    TimedWeather w2=data2.get (data2.size()/2);
                    int icon2= WeatherIconResolver.INSTANCE.getIconResource(w2.getIconCode ());
                    views.setImageViewResource(R.id.imgDay2Icon,icon2);
                }

                List<TimedWeather> data3=day4.getHourlyList();
                if(data3.size()!=0){
                    TimedWeather w3=data3.get (data3.size()/2);
                    int icon3= WeatherIconResolver.INSTANCE.getIconResource(w3.getIconCode ());
                    views.setImageViewResource(R.id.imgDay3Icon,icon3);
                }



                // newWeatherIcon is used directly as a drawable resource. IconEffectMap maps it to
                // an effect overlay for imgEffect, and the same value becomes the main weather
                // icon.
                int effect_id= IconEffectMap.INSTANCE.getEffectResource(newWeatherIcon);
                views.setImageViewResource(R.id.imgEffect,effect_id);
                views.setTextViewText(R.id.txtDesc,current.getLocalizedDescription());
                views.setTextViewText(R.id.txtCity,weather.getCityName());
                views.setImageViewResource(R.id.imgWeatherIcon,newWeatherIcon);

                // An hourly slot is shown only when its entry has a non-empty time string. If a
                // placeholder's time is null or empty, the slot goes GONE and its layout space
                // collapses.
                if(hour1.getTime()!=null&&hour1.getTime().length()>0){
                    views.setViewVisibility(R.id.hourlyView1,View.VISIBLE);
                }else{
                    views.setViewVisibility(R.id.hourlyView1,View.GONE);
                }

                if(hour2.getTime()!=null&&hour2.getTime().length()>0){
                    views.setViewVisibility(R.id.hourlyView2,View.VISIBLE);
                }else{
                    views.setViewVisibility(R.id.hourlyView2,View.GONE);
                }

                if(hour3.getTime()!=null&&hour3.getTime().length()>0){
                    views.setViewVisibility(R.id.hourlyView3,View.VISIBLE);
                }else{
                    views.setViewVisibility(R.id.hourlyView3,View.GONE);
                }
                if(hour4.getTime()!=null&&hour4.getTime().length()>0){
                    views.setViewVisibility(R.id.hourlyView4,View.VISIBLE);
                }else{
                    views.setViewVisibility(R.id.hourlyView4,View.GONE);
                }
            }
        }
    }

    @Override
    protected void bindBackgrounds() {

        // The theme for id 6 supplies four image paths, mapped as follows: center image to
        // imgBgClock, bottom to imgBgCenter, the plain background to imgBgUpper, and top to
        // imgBgLower.
        ThemeDetails details=PremiumWidgetDao.getActiveResource(6);
        BitmapFactory.decodeFile(details.getBottomBackgroundImage());
        views.setImageViewBitmap(R.id.imgBgClock,BitmapFactory.decodeFile(details.getCenterBackgroundImage()));
        views.setImageViewBitmap(R.id.imgBgCenter,BitmapFactory.decodeFile(details.getBottomBackgroundImage()));
        views.setImageViewBitmap(R.id.imgBgUpper,BitmapFactory.decodeFile(details.getBackgroundImage()));
        views.setImageViewBitmap(R.id.imgBgLower,BitmapFactory.decodeFile(details.getTopBackgroundImage()));
    }
}
