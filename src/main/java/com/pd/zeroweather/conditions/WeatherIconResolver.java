/*
 * Turns a condition key from a weather feed into a drawable id, picking a night variant when the
 * hour falls in the night range. Keys come in several shapes, all held in the same two tables:
 * image paths, wsymbol names, plain words, hyphenated names and two-digit codes ending in d or n.
 * The enum constructor fills both tables once. At night both lookup methods try nightIconMap first
 * and fall back to dayIconMap, then to a clear icon, so they never return 0. getIconResource takes
 * the hour from the device clock, while getIconResourceAtTime parses it from a time string.
 */
package com.pd.zeroweather.conditions;

import android.util.Log;

import com.pd.zeroweather.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * A single enum constant, so every caller shares one pair of tables, built when the class
 * initializes.
 */
public enum WeatherIconResolver {
    INSTANCE;

    /**
     * Consulted during the day and as the fallback at night. It also holds keys that are
     * night-only by name, such as the _night wsymbol names and the codes ending in n, so those
     * resolve to night icons at any hour.
     */
    private final Map dayIconMap = new HashMap<String, Integer>();
    /**
     * Consulted only when the hour is in the night range. Any key it lacks is looked up in
     * dayIconMap instead.
     */
    private final Map nightIconMap = new HashMap<String, Integer>();


    WeatherIconResolver() {

        // Image-path keys. Only some of them have night entries in nightIconMap; the rest, such as
        // rain.gif, give the same icon by day and by night.
        dayIconMap.put("/ig/images/weather/chance_of_snow.gif", R.drawable.icon_snow);
        dayIconMap.put("/ig/images/weather/flurries.gif", R.drawable.icon_flurry);
        dayIconMap.put("/ig/images/weather/snow.gif", R.drawable.icon_snow);
        dayIconMap.put("/ig/images/weather/sleet.gif", R.drawable.icon_rainandsnow);
        dayIconMap.put("/ig/images/weather/chance_of_rain.gif", R.drawable.icon_rain);
        dayIconMap.put("/ig/images/weather/chance_of_storm.gif", R.drawable.icon_storm);
        dayIconMap.put("/ig/images/weather/mist.gif", R.drawable.icon_fog);
        dayIconMap.put("/ig/images/weather/showers.gif", R.drawable.icon_showers);
        dayIconMap.put("/ig/images/weather/rain.gif", R.drawable.icon_rain);
        dayIconMap.put("/ig/images/weather/storm.gif", R.drawable.icon_storm);
        dayIconMap.put("/ig/images/weather/thunderstorm.gif", R.drawable.icon_thunderstorm);
        dayIconMap.put("/ig/images/weather/rain_snow.gif", R.drawable.icon_rainandsnow);
        dayIconMap.put("/ig/images/weather/sunny.gif", R.drawable.icon_clear);
        dayIconMap.put("/ig/images/weather/mostly_sunny.gif", R.drawable.icon_mostlysunny);
        dayIconMap.put("/ig/images/weather/partly_cloudy.gif", R.drawable.icon_partlycloudy);
        dayIconMap.put("/ig/images/weather/mostly_cloudy.gif", R.drawable.icon_partlysunny);
        dayIconMap.put("/ig/images/weather/cloudy.gif", R.drawable.icon_cloudy);
        dayIconMap.put("/ig/images/weather/fog.gif", R.drawable.icon_fog);
        dayIconMap.put("/ig/images/weather/smoke.gif", R.drawable.icon_fog);
        dayIconMap.put("/ig/images/weather/haze.gif", R.drawable.icon_haze);
        dayIconMap.put("/ig/images/weather/dust.gif", R.drawable.icon_wind);
        dayIconMap.put("/ig/images/weather/icy.gif", R.drawable.icon_ice);
        // This key is put again a few entries below with icon_flurry. HashMap.put replaces the
        // value, so the key resolves to icon_flurry, not icon_showers.
        dayIconMap.put("wsymbol_0012_heavy_snow_showers", R.drawable.icon_showers);
        dayIconMap.put("wsymbol_0016_thundery_showers", R.drawable.icon_showers);
        dayIconMap.put("wsymbol_0024_thunderstorms", R.drawable.icon_thunderstorm);
        dayIconMap.put("wsymbol_0021_cloudy_with_sleet", R.drawable.icon_hail);
        dayIconMap.put("wsymbol_0013_sleet_showers", R.drawable.icon_rain);
        dayIconMap.put("wsymbol_0012_heavy_snow_showers", R.drawable.icon_flurry);
        dayIconMap.put("wsymbol_0011_light_snow_showers", R.drawable.icon_flurry);
        dayIconMap.put("wsymbol_0018_cloudy_with_heavy_rain", R.drawable.icon_rain);
        dayIconMap.put("wsymbol_0010_heavy_rain_showers", R.drawable.icon_rain);
        dayIconMap.put("wsymbol_0009_light_rain_showers", R.drawable.icon_showers);
        dayIconMap.put("wsymbol_0020_cloudy_with_heavy_snow", R.drawable.icon_snow);
        dayIconMap.put("wsymbol_0019_cloudy_with_light_snow", R.drawable.icon_snow);
        dayIconMap.put("wsymbol_0017_cloudy_with_light_rain", R.drawable.icon_light_rain);
        dayIconMap.put("wsymbol_0007_fog", R.drawable.icon_fog);
        dayIconMap.put("wsymbol_0006_mist", R.drawable.icon_fog);
        dayIconMap.put("wsymbol_0004_black_low_cloud", R.drawable.icon_overcast);
        dayIconMap.put("wsymbol_0003_white_cloud", R.drawable.icon_partlysunny);
        dayIconMap.put("wsymbol_0002_sunny_intervals", R.drawable.icon_partlycloudy);
        dayIconMap.put("wsymbol_0001_sunny", R.drawable.icon_clear);

        // Night wsymbol keys placed in the day table, so they still resolve during day hours. The
        // first key here is put again below with icon_flurry, which replaces
        // icon_n_scatteredshowers.
        dayIconMap.put("wsymbol_0028_heavy_snow_showers_night", R.drawable.icon_n_scatteredshowers);
        dayIconMap.put("wsymbol_0032_thundery_showers_night", R.drawable.icon_n_scatteredthunderstorms);
        dayIconMap.put("wsymbol_0040_thunderstorms_night", R.drawable.icon_n_scatteredthunderstorms);
        dayIconMap.put("wsymbol_0037_cloudy_with_sleet_night", R.drawable.icon_hail);
        dayIconMap.put("wsymbol_0029_sleet_showers_night", R.drawable.icon_n_scatteredshowers);
        dayIconMap.put("wsymbol_0028_heavy_snow_showers_night", R.drawable.icon_flurry);
        dayIconMap.put("wsymbol_0027_light_snow_showers_night", R.drawable.icon_flurry);
        dayIconMap.put("wsymbol_0026_heavy_rain_showers_night", R.drawable.icon_n_scatteredshowers);
        dayIconMap.put("wsymbol_0025_light_rain_showers_night", R.drawable.icon_n_scatteredshowers);
        dayIconMap.put("wsymbol_0034_cloudy_with_heavy_rain_night", R.drawable.icon_rain);
        dayIconMap.put("wsymbol_0036_cloudy_with_heavy_snow_night", R.drawable.icon_n_scatteredsnow);
        dayIconMap.put("wsymbol_0035_cloudy_with_light_snow_night", R.drawable.icon_n_scatteredsnow);
        dayIconMap.put("wsymbol_0033_cloudy_with_light_rain_night", R.drawable.icon_light_rain);
        dayIconMap.put("wsymbol_0002_sunny_intervals_night", R.drawable.icon_n_mostlysunny);
        dayIconMap.put("wsymbol_0008_clear_sky_night", R.drawable.icon_n_clear);

        // Plain-word keys. Every one of them also has a night entry in nightIconMap, so these
        // values are used only in the day range. "unknown" maps to the clear icon, the same result
        // as an unlisted key.
        dayIconMap.put("clear", R.drawable.icon_clear);
        dayIconMap.put("cloudy", R.drawable.icon_cloudy);
        dayIconMap.put("flurries", R.drawable.icon_flurry);
        dayIconMap.put("fog", R.drawable.icon_fog);
        dayIconMap.put("sleet", R.drawable.icon_hail);
        dayIconMap.put("mostlysunny", R.drawable.icon_mostlysunny);
        dayIconMap.put("rain", R.drawable.icon_rain);
        dayIconMap.put("partlysunny", R.drawable.icon_partlysunny);
        dayIconMap.put("tstorms", R.drawable.icon_thunderstorm);
        dayIconMap.put("chanceflurries", R.drawable.icon_flurry);
        dayIconMap.put("chancerain", R.drawable.icon_light_rain);
        dayIconMap.put("chancesleet", R.drawable.icon_scatteredsnow);
        dayIconMap.put("chancesnow", R.drawable.icon_scatteredsnow);
        dayIconMap.put("chancetstorms", R.drawable.icon_scatteredthunderstorms);
        dayIconMap.put("hazy", R.drawable.icon_haze);
        dayIconMap.put("mostlycloudy", R.drawable.icon_cloudy);
        dayIconMap.put("partlycloudy", R.drawable.icon_cloudy);
        dayIconMap.put("snow", R.drawable.icon_snow);
        dayIconMap.put("sunny", R.drawable.icon_clear);
        dayIconMap.put("unknown", R.drawable.icon_clear);
        dayIconMap.put("wind", R.drawable.icon_wind);
        dayIconMap.put("hail", R.drawable.icon_hail);

        // Hyphenated keys. clear-day and partly-cloudy-day have no night entries, so they give day
        // icons even at night, and tornado appears only in this table.
        dayIconMap.put("clear-day", R.drawable.icon_clear);
        dayIconMap.put("partly-cloudy-day",R.drawable.icon_partlycloudy);
        dayIconMap.put("thunderstorm", R.drawable.icon_thunderstorm);
        dayIconMap.put("tornado", R.drawable.icon_wind);

        // Night entries for the plain-word keys. Example: at 22:00 "clear" gives icon_n_clear from
        // this table, while at 12:00 it gives icon_clear from dayIconMap. clear-night and
        // partly-cloudy-night exist only here, so during the day they are not found and fall back
        // to icon_clear.
        nightIconMap.put("chanceflurries", R.drawable.icon_flurry);
        nightIconMap.put("chancerain", R.drawable.icon_n_scatteredshowers);
        nightIconMap.put("chancesleet", R.drawable.icon_n_scatteredsnow);
        nightIconMap.put("chancesnow", R.drawable.icon_n_scatteredsnow);
        nightIconMap.put("chancetstorms", R.drawable.icon_n_scatteredthunderstorms);
        nightIconMap.put("clear", R.drawable.icon_n_clear);
        nightIconMap.put("cloudy", R.drawable.icon_n_partlycloudy);
        nightIconMap.put("flurries", R.drawable.icon_flurry);
        nightIconMap.put("fog", R.drawable.icon_fog);
        nightIconMap.put("hazy", R.drawable.icon_n_haze);
        nightIconMap.put("mostlycloudy", R.drawable.icon_n_partlycloudy);
        nightIconMap.put("mostlysunny", R.drawable.icon_n_partlysunny);
        nightIconMap.put("partlycloudy", R.drawable.icon_n_partlycloudy);
        nightIconMap.put("partlysunny", R.drawable.icon_n_partlysunny);
        nightIconMap.put("rain", R.drawable.icon_n_scatteredshowers);
        nightIconMap.put("sleet", R.drawable.icon_n_scatteredsnow);
        nightIconMap.put("snow", R.drawable.icon_n_scatteredsnow);
        nightIconMap.put("sunny", R.drawable.icon_n_clear);
        nightIconMap.put("tstorms", R.drawable.icon_n_scatteredthunderstorms);
        nightIconMap.put("unknown", R.drawable.icon_n_clear);
        nightIconMap.put("clear-night", R.drawable.icon_n_clear);
        nightIconMap.put("wind",R.drawable.icon_wind);
        nightIconMap.put("partly-cloudy-night", R.drawable.icon_n_partlycloudy);
        nightIconMap.put("hail", R.drawable.icon_hail);
        nightIconMap.put("thunderstorm", R.drawable.icon_n_scatteredthunderstorms);

        // Night entries for image paths. A path not listed here, such as fog.gif, falls back to
        // its day icon at night.
        nightIconMap.put("/ig/images/weather/cloudy.gif", R.drawable.icon_n_partlysunny);
        nightIconMap.put("/ig/images/weather/sunny.gif", R.drawable.icon_n_clear);
        nightIconMap.put("/ig/images/weather/haze.gif", R.drawable.icon_n_haze);
        nightIconMap.put("/ig/images/weather/mostly_sunny.gif", R.drawable.icon_n_mostlysunny);
        nightIconMap.put("/ig/images/weather/partly_cloudy.gif", R.drawable.icon_n_partlycloudy);
        nightIconMap.put("/ig/images/weather/mostly_cloudy.gif", R.drawable.icon_n_partlysunny);
        nightIconMap.put("/ig/images/weather/showers.gif", R.drawable.icon_n_scatteredshowers);
        nightIconMap.put("/ig/images/weather/snow.gif", R.drawable.icon_n_scatteredsnow);
        nightIconMap.put("/ig/images/weather/thunderstorm.gif", R.drawable.icon_n_scatteredthunderstorms);

        // As in dayIconMap, this key is put twice, and the later icon_flurry value replaces this
        // one.
        nightIconMap.put("wsymbol_0028_heavy_snow_showers_night", R.drawable.icon_n_scatteredshowers);
        nightIconMap.put("wsymbol_0032_thundery_showers_night", R.drawable.icon_n_scatteredthunderstorms);
        nightIconMap.put("wsymbol_0040_thunderstorms_night", R.drawable.icon_n_scatteredthunderstorms);
        nightIconMap.put("wsymbol_0037_cloudy_with_sleet_night", R.drawable.icon_hail);
        nightIconMap.put("wsymbol_0029_sleet_showers_night", R.drawable.icon_n_scatteredshowers);
        nightIconMap.put("wsymbol_0028_heavy_snow_showers_night", R.drawable.icon_flurry);
        nightIconMap.put("wsymbol_0027_light_snow_showers_night", R.drawable.icon_flurry);
        nightIconMap.put("wsymbol_0026_heavy_rain_showers_night", R.drawable.icon_n_scatteredshowers);
        nightIconMap.put("wsymbol_0025_light_rain_showers_night", R.drawable.icon_n_scatteredshowers);
        nightIconMap.put("wsymbol_0034_cloudy_with_heavy_rain_night", R.drawable.icon_rain);
        nightIconMap.put("wsymbol_0036_cloudy_with_heavy_snow_night", R.drawable.icon_n_scatteredsnow);
        nightIconMap.put("wsymbol_0035_cloudy_with_light_snow_night", R.drawable.icon_n_scatteredsnow);
        nightIconMap.put("wsymbol_0033_cloudy_with_light_rain", R.drawable.icon_light_rain);
        // The fog, mist and black_low_cloud keys hold the same icons as their day entries, so
        // these give the same result at any hour.
        nightIconMap.put("wsymbol_0007_fog", R.drawable.icon_fog);
        nightIconMap.put("wsymbol_0006_mist", R.drawable.icon_fog);
        nightIconMap.put("wsymbol_0004_black_low_cloud", R.drawable.icon_overcast);
        nightIconMap.put("wsymbol_0003_white_cloud_night", R.drawable.icon_n_partlycloudy);
        nightIconMap.put("wsymbol_0002_sunny_intervals_night", R.drawable.icon_n_mostlysunny);
        nightIconMap.put("wsymbol_0008_clear_sky_night", R.drawable.icon_n_clear);

        // Codes ending in d exist only in dayIconMap. At night, "01d" therefore falls back to the
        // day table and gives icon_clear, not a night icon.
        dayIconMap.put("01d", R.drawable.icon_clear);
        dayIconMap.put("02d", R.drawable.icon_cloudy);
        dayIconMap.put("03d", R.drawable.icon_cloudy);
        dayIconMap.put("04d", R.drawable.icon_overcast);
        dayIconMap.put("09d", R.drawable.icon_scatteredshowers);
        dayIconMap.put("10d", R.drawable.icon_rain);
        dayIconMap.put("11d", R.drawable.icon_thunderstorm);
        dayIconMap.put("13d", R.drawable.icon_snow);
        dayIconMap.put("50d", R.drawable.icon_fog);

        // Codes ending in n are also kept in dayIconMap, not in nightIconMap, so they resolve the
        // same way at any hour: "01n" gives icon_n_clear at noon as well as at midnight.
        dayIconMap.put("01n", R.drawable.icon_n_clear);
        dayIconMap.put("02n", R.drawable.icon_n_partlycloudy);
        dayIconMap.put("03n", R.drawable.icon_n_partlycloudy);
        dayIconMap.put("04n", R.drawable.icon_overcast);
        dayIconMap.put("09n", R.drawable.icon_n_scatteredshowers);
        dayIconMap.put("10n", R.drawable.icon_light_rain);
        dayIconMap.put("11n", R.drawable.icon_n_scatteredthunderstorms);
        dayIconMap.put("13n", R.drawable.icon_n_scatteredsnow);
        dayIconMap.put("50n", R.drawable.icon_fog);
    }


    /**
     * Calendar.getInstance uses the device's default time zone, so the hour is local time in the
     * range 0 to 23.
     */
    public int getIconResource(final String iconDescription) {
        final Calendar now = Calendar.getInstance();
        final int hour = now.get(Calendar.HOUR_OF_DAY);
        Integer resource = 0;
        // && binds tighter than ||, so night means 20 to 24, or 6 and below. With HOUR_OF_DAY this
        // covers 20:00 to 23:59 and 00:00 to 06:59. Example: 06:45 gives hour 6, which is night;
        // 07:00 gives 7, which is day.
        boolean nightTime = hour >= 20 && hour <= 24 || hour <= 6 ? true : false;
        if (nightTime) {
            // At night the night table wins, and a miss there retries the day table before
            // reaching the default below.
            resource = (Integer) nightIconMap.get(iconDescription);
            if (resource == null) {
                resource = (Integer) dayIconMap.get(iconDescription);
            }
        } else {
            resource = (Integer) dayIconMap.get(iconDescription);
        }

        // Neither table had the key, which also happens for a null key because neither table maps
        // null. The result falls back to the clear icon for the period, so the method never
        // returns 0.
        if (resource == null) {
            if (nightTime) {
                resource = R.drawable.icon_n_clear;
            } else {
                resource = R.drawable.icon_clear;
            }
        }
        return resource;
    }

    /**
     * Expects time to start with the hour, optionally followed by ":" and more, as in "21:30" or "
     * 9 ". Only the part before the first colon is used. Example: "21:30" splits into "21" and
     * "30", giving hour 21, which is night. A null time, or a first part that is not an integer
     * such as "9pm" or an empty string, throws before any lookup.
     */
    public int getIconResourceAtTime(final String iconDescription, final String time) {
        Log.e("log_tag","key: "+iconDescription+" time: "+time);
        Integer resource = 0;
        String trimmedTime = time.trim();
        String[] timeParts = trimmedTime.split(":");
        final int hour = Integer.valueOf(timeParts[0].trim());
        // Same rule as in getIconResource, but the parsed hour has no bounds: 24 counts as night,
        // any negative hour counts as night, and 25 or more counts as day.
        boolean nightTime = hour >= 20 && hour <= 24 || hour <= 6 ? true : false;
        // The lookup and fallback from here on match getIconResource step for step; only the
        // source of the hour differs.
        if (nightTime) {
            resource = (Integer) nightIconMap.get(iconDescription);
            if (resource == null) {
                resource = (Integer) dayIconMap.get(iconDescription);
            }
        } else {
            resource = (Integer) dayIconMap.get(iconDescription);
        }

        if (resource == null) {
            if (nightTime) {
                resource = R.drawable.icon_n_clear;
            } else {
                resource = R.drawable.icon_clear;
            }
        }
        return resource;
    }

}
