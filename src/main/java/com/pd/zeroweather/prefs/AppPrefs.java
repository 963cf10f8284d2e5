/*
 * Reads and writes the app's settings in the default SharedPreferences, turning stored strings
 * into ClockFormat, TemperatureUnit and DateFormatOption by matching them against string-array
 * resources. Setters for city, region, my-location and weather service store a value only when it
 * differs from the current one, then raise the location or service changed flag; the language flag
 * is set only through setLanguageChanged. While any of those three flags is true, isWeatherStale
 * and isWeatherExpired report stale data whatever the timestamps say, so the flags stay raised
 * until a caller stores false. Most setters use commit, which writes synchronously.
 */
package com.pd.zeroweather.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pd.zeroweather.R;
import com.pd.zeroweather.base.AppLog;
import com.pd.zeroweather.utils.DateUtils;

import java.util.Date;

public final class AppPrefs {

    /**
     * Feeds getLastWeatherUpdateTime and isWeatherExpired, and logs the time in formatted form; it
     * is a different key from setLastUpdateDate, which feeds isWeatherStale.
     */
    public static void setWeatherUpdateTime(Context context, long dateTime) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        AppLog.log(DateUtils.formatDateTime(dateTime));
        editor.putLong("pref.weather.update.time", dateTime);
        editor.commit();
    }


    public static void setClockFormat(Context context, ClockFormat clockFormat) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        // Stores the enum's label, "12 hours" or "24 hours", which R.array.clock_format_values
        // lists and getClockFormat compares against.
        editor.putString(context.getString(R.string.key_clock_format), clockFormat.toString());
        editor.commit();
    }


    /**
     * Feeds isWeatherStale; a null date fails when the Long is unboxed for putLong.
     */
    public static void setLastUpdateDate(Context context, Long date) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putLong("app_weather_last_update_date", date);
        editor.commit();
    }

    /**
     * Returns 0 when nothing is stored, which isWeatherStale treats as stale.
     */
    public static Long getLastUpdateDate(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getLong("app_weather_last_update_date", 0);
    }


    /**
     * Defaults to true, so notifications count as enabled until false is stored.
     */
    public static boolean isWeatherNotificationEnabled(Context context) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(context.getString(R.string.key_weather_notification), true);

    }


    /**
     * Writes only when the new city differs from the stored one, then raises the location-changed
     * flag so both staleness checks return true. Example: with "Paris" stored, setCity("Paris")
     * writes nothing, while setCity("Lyon") writes and sets is_location_change. With no city
     * stored, any value is written.
     */
    public static void setCity(Context context, String city) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String cityLocation = getCity( context );

        if (cityLocation == null || !cityLocation.equals( city )) {

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString( context.getString( R.string.key_city_location ), city );
            editor.commit();

            setLocationChanged( context, true );
        }
    }

    /**
     * isFirstLaunch reads this key back and defaults to true.
     */
    public static void setFirstLaunch(Context context, boolean value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("app.launched.first.time", value);
        editor.commit();
    }

    /**
     * Stored as a string because getRefreshIntervalMinutes reads it with getString and parses it;
     * 60 is stored as "60".
     */
    public static void setRefreshInterval(Context context, long interval) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(context.getString(R.string.key_refresh_interval), "" + interval);
        editor.commit();
    }

    /**
     * Same rule as setCity: only a changed region is written, and then the location-changed flag
     * is raised.
     */
    public static void setRegion(Context context, String region) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String regionLocation = getRegion( context );

        if (regionLocation == null || !regionLocation.equals( region )) {

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString( context.getString( R.string.key_region_location ), region );
            editor.commit();

            setLocationChanged( context, true );
        }
    }

    /**
     * The stored key holds the negation of the parameter, meaning "is my location".
     */
    public static void setNotMyLocation(Context context, boolean isNotMyLocation) {

        // The comparison uses isNotMyLocation, which reads true when nothing is stored. So
        // setNotMyLocation(true) on fresh preferences writes nothing and raises no flag, while
        // setNotMyLocation(false) stores true and sets the location-changed flag.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean oldValue = isNotMyLocation( context );
        if (oldValue != isNotMyLocation) {
            SharedPreferences.Editor editor = preferences.edit();

            editor.putBoolean( context.getString( R.string.key_my_location ), !isNotMyLocation );
            editor.commit();

            setLocationChanged( context, true );
        }
    }

    /**
     * Set to true by setCity, setRegion and setNotMyLocation; while true, isWeatherStale and
     * isWeatherExpired both report stale data.
     */
    public static void setLocationChanged(Context context, boolean isChanged) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean("is_location_change", isChanged);
        editor.commit();
    }

    /**
     * Raised by setWeatherService and affects the staleness checks the same way as the location
     * flag.
     */
    public static void setWeatherServiceChanged(Context context, boolean isChanged) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean("is_weather_service_change", isChanged);
        editor.commit();
    }

    /**
     * No other method here raises this flag; it is read by isLanguageChanged.
     */
    public static void setLanguageChanged(Context context, boolean isChanged) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean("is_lang_change", isChanged);
        editor.commit();
    }

    public static void setWeatherService(Context context, String weatherService) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // getWeatherService falls back to its default when nothing is stored, so saving that
        // default on fresh preferences changes nothing. The changed flag is raised before the new
        // value is written.
        if (!getWeatherService( context ).equals( weatherService )) {
            setWeatherServiceChanged( context, true );
            SharedPreferences.Editor editor = preferences.edit();

            editor.putString(context.getString(R.string.key_weather_service), weatherService);
            editor.commit();
        }
    }

    /**
     * Staleness for the app's own data. It is true when any changed flag is set, when no update
     * date is stored (0), or when the last update is more than 30 minutes old. Example: an update
     * 20 minutes ago gives 1,200,000 ms, not above 1,800,000, so not stale; at 31 minutes it is
     * stale. A stored date in the future gives a negative difference and counts as fresh.
     */
    public static boolean isWeatherStale(Context context) {

        if (isLocationChanged(context) || isWeatherServiceChanged(context) || isLanguageChanged( context )) {
            return true;
        }

        boolean isWeatherStale = true;

        Long lastUpdate = getLastUpdateDate(context);

        if (lastUpdate > 0) {
            Date lastUpdateDate = new Date(lastUpdate);
            Date currentDate = new Date();

            Long dateDiff = currentDate.getTime() - lastUpdateDate.getTime();


            // 30 minute threshold
            isWeatherStale = dateDiff > (30L * 60L * 1000L);

        }
        return isWeatherStale;
    }

    public static boolean isFirstLaunch(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean("app.launched.first.time", true);
    }

    /**
     * Same checks as isWeatherStale, but against the time from setWeatherUpdateTime and the user's
     * refresh interval rather than a fixed 30 minutes. Example: an interval of 60 gives 60 * 60 *
     * 1000 = 3,600,000 ms, so data updated 45 minutes ago is not expired.
     */
    public static boolean isWeatherExpired(Context context) {

        if (isLocationChanged(context) || isWeatherServiceChanged(context) || isLanguageChanged(context)) {
            return true;
        }

        boolean isWeatherStale = true;
        Long lastUpdate = getLastWeatherUpdateTime(context);
        if (lastUpdate > 0) {
            Date lastUpdateDate = new Date(lastUpdate);
            Date currentDate = new Date();
            Long dateDiff = currentDate.getTime() - lastUpdateDate.getTime();

            isWeatherStale = dateDiff > (60L * getRefreshIntervalMinutes(context) * 1000L);
        }
        return isWeatherStale;
    }

    /**
     * This setter and the user and subscription setters below use apply, which queues the write
     * instead of blocking like commit.
     */
    public static void setUserId(Context context, long value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putLong("user_id", value).apply();
    }

    public static void setSubscribedUnderground(Context context, boolean value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("app.suscribed_w_underground", value);
        editor.apply();
    }

    public static void setUserFirstName(Context context, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putString("user_first_name", value).apply();
    }

    /**
     * Returns null when no city is stored; setCity treats that as a change.
     */
    public static String getCity(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences( context );
        return preferences.getString( context.getString( R.string.key_city_location ), null );
    }

    public static void setUserLastName(Context context, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putString("user_last_name", value).apply();
    }

    public static void setUserEmail(Context context, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putString("user_email", value).apply();
    }

    public static void setUserToken(Context context, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putString("user_token", value).apply();
    }

    public static void setUserImageId(Context context, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putString("user_image_id", value).apply();
    }

    public static void setLanguageCode(Context context, String code) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("current_lang_code", code);
        editor.commit();
    }

    /**
     * Returns null when no region is stored, which setRegion treats as a change.
     */
    public static String getRegion(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences( context );
        return preferences.getString( context.getString( R.string.key_region_location ), null );
    }

    public static boolean isLocationChanged(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean("is_location_change", false);
    }

    public static boolean isWeatherServiceChanged(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean("is_weather_service_change", false);
    }

    public static boolean isLanguageChanged(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean("is_lang_change", false);
    }

    /**
     * 0 means no time was stored, which isWeatherExpired treats as expired.
     */
    public static long getLastWeatherUpdateTime(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getLong("pref.weather.update.time", 0);
    }

    public static String getLanguageCode(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString("current_lang_code", "");
    }

    public static boolean isSubscribedUnderground(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean("app.suscribed_w_underground", false);
    }

    /**
     * -1 is returned when no user id is stored.
     */
    public static long getUserId(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getLong("user_id", -1);
    }

    /**
     * Only an exact match of the first clock_format_values entry gives TIME12. The default, which
     * is the second entry, and any unknown string give TIME24.
     */
    public static ClockFormat getClockFormat(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String[] clockFormatValues = context.getResources().getStringArray(R.array.clock_format_values);

        String clockFormat = preferences.getString(context.getString(R.string.key_clock_format), clockFormatValues[1]);
        ClockFormat format = ClockFormat.TIME24;
        if (clockFormatValues[0].equals(clockFormat)) {
            format = ClockFormat.TIME12;
        }
        else {
            format = ClockFormat.TIME24;
        }
        return format;
    }

    /**
     * The default is the first refresh_intervals_values entry. A stored string that is not a whole
     * number makes Long.parseLong throw NumberFormatException, which reaches callers such as
     * isWeatherExpired.
     */
    public static long getRefreshIntervalMinutes(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        String[] refreshIntervalValues = context.getResources().getStringArray(R.array.refresh_intervals_values);
        String minutes = preferences.getString(context.getString(R.string.key_refresh_interval), refreshIntervalValues[0]);

        return Long.parseLong(minutes);
    }

    /**
     * Falls back to a string resource when nothing is stored; getUserLastName and getUserEmail
     * follow the same pattern.
     */
    public static String getUserFirstName(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString("user_first_name", context.getString(R.string.first_name));
    }

    public static String getUserLastName(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString("user_last_name", context.getString(R.string.last_name));
    }

    public static String getUserEmail(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString("user_email", context.getString(R.string.email));
    }

    /**
     * The first units_values entry, which is also the default, selects CELSIUS; any other stored
     * string selects FARENHEIT.
     */
    public static TemperatureUnit getTemperatureUnit(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        String[] unitValues = context.getResources().getStringArray(R.array.units_values);
        String unit = preferences.getString(context.getString(R.string.key_units), unitValues[0]);

        TemperatureUnit temperatureUnit = TemperatureUnit.CELSIUS;
        if (unitValues[0].equals(unit)) {
            temperatureUnit = TemperatureUnit.CELSIUS;
        }
        else {
            temperatureUnit = TemperatureUnit.FARENHEIT;
        }
        return temperatureUnit;
    }

    /**
     * Defaults to the second date_format_values entry. The first entry maps to MM_DD_YYYY and the
     * third to YYYY_MM_DD; anything else, the default included, maps to DD_MM_YYYY. The array
     * needs at least three entries whenever the stored value does not match the first.
     */
    public static DateFormatOption getDateFormat(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String[] dateFormatValues = context.getResources().getStringArray(R.array.date_format_values);

        String dateFormat = preferences.getString(context.getString(R.string.key_date_format), dateFormatValues[1]);

        DateFormatOption format = DateFormatOption.DD_MM_YYYY;
        if (dateFormatValues[0].equals(dateFormat)) {
            format = DateFormatOption.MM_DD_YYYY;
        }
        else if (dateFormatValues[2].equals(dateFormat)) {
            format = DateFormatOption.YYYY_MM_DD;
        }
        else {
            format = DateFormatOption.DD_MM_YYYY;
        }
        return format;
    }

    public static String getUserToken(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString("user_token", "");
    }

    public static String getUserImageId(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString("user_image_id", "");
    }

    /**
     * The fallback code is returned when no service is stored, and setWeatherService compares
     * against it.
     */
    public static String getWeatherService(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(context.getString(R.string.key_weather_service), "101");
    }

    public static boolean isMyLocation(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // With nothing stored this is not "my location", as isNotMyLocation says too.
        return preferences.getBoolean(context.getString(R.string.key_my_location), false);
    }

    /** Whether a weather city is stored. */
    public static boolean isLocationAvailable(Context context) {
        // Both null and an empty string count as no city.
        String city = getCity(context);
        return city != null && !city.equals("");
    }

    /**
     * Always the opposite of isMyLocation, since both read the same key with the same false
     * default; setNotMyLocation relies on this.
     */
    public static boolean isNotMyLocation(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return !preferences.getBoolean(context.getString(R.string.key_my_location), false);
    }
}
