/*
 * Keeps widget settings in a private preferences file named "pref.widget", separate from the
 * default preferences that AppPrefs uses, so the key "pref.weather.update.time" holds a separate
 * value in each file. Each enum setting is stored as one boolean per constant. A save method
 * writes all flags of that setting with one set to true, and the matching getter tests them in a
 * fixed order, using defaults that pick a fallback constant when nothing is stored. The update
 * interval is stored as its sort order and resolved through RefreshIntervals.
 */
package com.pd.zeroweather.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.pd.zeroweather.base.AppLog;
import com.pd.zeroweather.refresh.RefreshInterval;
import com.pd.zeroweather.utils.DateUtils;

/**
 * Preferences for widget work
 */
public final class WidgetPrefs {

    public static final String TEMP_IMAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp.png";

    /**
     * Save time of last weather update
     */
    public static void saveUpdateTime(Context context, long dateTime) {
        SharedPreferences preferences = context.getSharedPreferences("pref.widget", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        AppLog.log(DateUtils.formatDateTime(dateTime));
        editor.putLong("pref.weather.update.time", dateTime);
        editor.commit();
    }

    /**
     * Save date format
     */
    public static void saveDateFormat(Context context, DateFormatOption option) {
        SharedPreferences preferences = context.getSharedPreferences("pref.widget", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // All three flags are written each time so that only one stays true, which getDateFormat
        // needs because it stops at the first true flag. A null option matches no branch, so
        // commit writes nothing.
        if (option == DateFormatOption.DD_MM_YYYY) {
            editor.putBoolean("pref.weather.date.dd.mm.yyyy", true);
            editor.putBoolean("pref.weather.date.mm.dd.yyyy", false);
            editor.putBoolean("pref.weather.date.yyyy.mm.dd", false);
        } else if (option == DateFormatOption.MM_DD_YYYY) {
            editor.putBoolean("pref.weather.date.dd.mm.yyyy", false);
            editor.putBoolean("pref.weather.date.mm.dd.yyyy", true);
            editor.putBoolean("pref.weather.date.yyyy.mm.dd", false);
        } else if (option == DateFormatOption.YYYY_MM_DD) {
            editor.putBoolean("pref.weather.date.dd.mm.yyyy", false);
            editor.putBoolean("pref.weather.date.mm.dd.yyyy", false);
            editor.putBoolean("pref.weather.date.yyyy.mm.dd", true);
        }
        editor.commit();
    }


    /**
     * Save time format
     */
    public static void saveClockFormat(Context context, ClockFormat clockFormat) {
        SharedPreferences preferences = context.getSharedPreferences("pref.widget", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Both flags are written because getClockFormat tests the 24-hour flag first with a
        // default of true; if that flag were left true, a TIME12 save would read back as TIME24.
        if (clockFormat == ClockFormat.TIME12) {
            editor.putBoolean("pref.weather.clock.12", true);
            editor.putBoolean("pref.weather.clock.24", false);
        } else if (clockFormat == ClockFormat.TIME24) {
            editor.putBoolean("pref.weather.clock.12", false);
            editor.putBoolean("pref.weather.clock.24", true);
        }
        editor.commit();
    }

    /**
     * Save temperature unit in temp. fields
     */
    public static void saveTemperatureUnit(Context context, TemperatureUnit temperatureUnit) {
        SharedPreferences preferences = context.getSharedPreferences("pref.widget", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // getTemperatureUnit tests celsius first with a default of true, so the celsius flag must
        // be written false for FARENHEIT to be read back.
        if (temperatureUnit == TemperatureUnit.FARENHEIT) {
            editor.putBoolean("pref.weather.unit.farenheit", true);
            editor.putBoolean("pref.weather.unit.celsius", false);
        } else if (temperatureUnit == TemperatureUnit.CELSIUS) {
            editor.putBoolean("pref.weather.unit.farenheit", false);
            editor.putBoolean("pref.weather.unit.celsius", true);
        }
        editor.commit();
    }

    /**
     * Save weather service
     */
    public static void saveWeatherService(Context context, WeatherService weatherService) {
        SharedPreferences preferences = context.getSharedPreferences("pref.widget", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // getWeatherService tests google first with a default of true, so saving WORLD must write
        // the google flag false.
        if (weatherService == WeatherService.GOOGLE) {
            editor.putBoolean("pref.weather.service.google", true);
            editor.putBoolean("pref.weather.service.world", false);
        } else if (weatherService == WeatherService.WORLD) {
            editor.putBoolean("pref.weather.service.google", false);
            editor.putBoolean("pref.weather.service.world", true);
        }
        editor.commit();
    }

    /**
     * Save update interval
     */
    public static void saveUpdateInterval(Context context, RefreshInterval option) {
        // The option must not be null, since its sort order is read before anything is written.
        SharedPreferences preferences = context.getSharedPreferences("pref.widget", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The sort order is stored here, and getUpdateInterval looks the option up by that same
        // number through findBySortOrder, so the two must stay paired.
        editor.putInt("pref.weather.update.interval", option.getSortOrder());
        editor.commit();
    }

    /**
     * Save city for weather location
     */
    public static void saveCity(Context context, String city) {
        SharedPreferences preferences = context.getSharedPreferences("pref.widget", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("pref.weather.settings.city", city);
        editor.commit();
    }

    public static void saveUseCity(Context context, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences("pref.widget", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("pref.weather.use.city", value);
        editor.commit();
    }

    /**
     * Defaults to true, so the city counts as in use until false is saved.
     */
    public static boolean isUseCity(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("pref.widget", Context.MODE_PRIVATE);
        return preferences.getBoolean("pref.weather.use.city", true);
    }

    /**
     * Returns null until saveCity has stored a city.
     */
    public static String getCity(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("pref.widget", Context.MODE_PRIVATE);
        return preferences.getString("pref.weather.settings.city", null);
    }

    /**
     * Get update interval
     */
    public static RefreshInterval getUpdateInterval(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("pref.widget", Context.MODE_PRIVATE);
        // The default 3 resolves to the "1 hour" entry. A stored number outside 1 to 8 makes
        // findBySortOrder return null, and that null is returned to the caller.
        int sortOrder = preferences.getInt("pref.weather.update.interval", 3);
        return RefreshIntervals.INSTANCE.findBySortOrder(sortOrder);
    }

    /**
     * Get time format
     */
    public static ClockFormat getClockFormat(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("pref.widget", Context.MODE_PRIVATE);
        boolean time12 = preferences.getBoolean("pref.weather.clock.12", false);
        boolean time24 = preferences.getBoolean("pref.weather.clock.24", true);
        ClockFormat format = ClockFormat.TIME24;
        // With nothing stored, the 24-hour flag defaults to true and wins. TIME12 is returned only
        // when the 24-hour flag is false and the 12-hour flag is true; both false keeps TIME24.
        if (time24) {
            format = ClockFormat.TIME24;
        } else if (time12) {
            format = ClockFormat.TIME12;
        }
        return format;
    }

    /**
     * Get temperature unit
     */
    public static TemperatureUnit getTemperatureUnit(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("pref.widget", Context.MODE_PRIVATE);
        boolean farenheit = preferences.getBoolean("pref.weather.unit.farenheit",false);
        boolean celsius = preferences.getBoolean("pref.weather.unit.celsius", true);

        TemperatureUnit unit = TemperatureUnit.CELSIUS;
        // Nothing stored reads as celsius, and both flags false also leaves the CELSIUS default.
        if (celsius) {
            unit = TemperatureUnit.CELSIUS;
        }
        else if (farenheit) {
            unit = TemperatureUnit.FARENHEIT;
        }
        return unit;
    }

    /**
     * Get weather service
     */
    public static WeatherService getWeatherService(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("pref.widget", Context.MODE_PRIVATE);
        boolean google = preferences.getBoolean("pref.weather.service.google", true);
        boolean world = preferences.getBoolean("pref.weather.service.world", false);

        WeatherService service = WeatherService.GOOGLE;
        // Nothing stored reads as google, and both flags false also leaves the GOOGLE default.
        if (google) {
            service = WeatherService.GOOGLE;
        }
        else if (world) {
            service = WeatherService.WORLD;
        }
        return service;
    }

/**
 * Get date format
 */
public static DateFormatOption getDateFormat(Context context) {
    SharedPreferences preferences = context.getSharedPreferences("pref.widget", Context.MODE_PRIVATE);
    // The mm-dd-yyyy flag is tested first, then dd-mm-yyyy (default true), then yyyy-mm-dd.
    boolean mmDdYyyy = preferences.getBoolean("pref.weather.date.mm.dd.yyyy", false);
    boolean ddMmYyyy = preferences.getBoolean("pref.weather.date.dd.mm.yyyy", true);
    boolean yyyyMmDd = preferences.getBoolean("pref.weather.date.yyyy.mm.dd", false);
    // If all three flags are false, the DD_MM_YYYY default is kept; if flags disagree, the first
    // true one in test order wins.
    DateFormatOption dateFormatOption = DateFormatOption.DD_MM_YYYY;
    if (mmDdYyyy) {
        dateFormatOption = DateFormatOption.MM_DD_YYYY;
    } else if (ddMmYyyy) {
        dateFormatOption = DateFormatOption.DD_MM_YYYY;
    } else if (yyyyMmDd) {
        dateFormatOption = DateFormatOption.YYYY_MM_DD;
    }
    return dateFormatOption;
}


}
