/*
 * Turns a weather icon's drawable id and the current hour into either a background color hex
 * string or three layer drawable ids. The single enum constant builds its tables once. Two maps,
 * one for day and one for night, turn icon ids into condition keys. Two more maps turn condition
 * keys into screen colors and widget colors. backgroundColor and widgetBackgroundColor read the
 * clock, pick the night map from 20:00 through 06:59 and the day map otherwise, fall back to
 * "clear" for unmapped icons, then look the key up in their color map. layerDrawables uses the
 * same hour split but picks its drawables through its own if-else chain, not the maps.
 */
package com.pd.zeroweather.conditions;

import com.pd.zeroweather.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Callers reach it only through INSTANCE, so each table below exists once. Each table is filled
 * when the enum class is initialized.
 */
public enum WeatherColors {

    INSTANCE;

    /**
     * Screen background hex colors, which the constructor places in dayColors under condition
     * keys. Despite that map's name, it also holds the night shades.
     */
    final String clear = "#1bc2ff";
    final String clearNight = "#003089";
    final String partlyCloudy = "#00b8f3";
    final String partlyCloudyNight = "#264991";
    final String overcast = "#8998b3";
    final String overcastAlt = "#3d4450";
    final String rain = "#46608d";
    final String rainNight = "#202e45";
    final String snow = "#879daf";
    final String thunder = "#5445b2";
    /**
     * Widget counterparts of the screen colors, placed in widgetColors under the same nine
     * condition keys.
     */
    final String clearWidget = "#148ebb";
    final String clearNightWidget = "#001d54";
    final String partlyCloudyWidget = "#008ebb";
    final String partlyCloudyNightWidget = "#182e5c";
    final String overcastWidget = "#495160";
    final String overcastAltWidget = "#3d4450";
    final String rainWidget = "#2c3d59";
    final String rainNightWidget = "#111925";
    final String snowWidget = "#61707d";
    final String thunderWidget = "#3a307b";

    /**
     * Maps a boxed Integer drawable id to a condition key for daytime hours. Every value is a key
     * present in both color maps, so a hit here never leads to a null color.
     */
    private final Map dayIconConditions = new HashMap();
    /**
     * The night counterpart, with fewer entries. icon_snow, icon_overcast, icon_cloudy, icon_fog
     * and the thunder icons have no key here. At night those icons drop to the "clear" fallback in
     * the color methods. Its values never include "thunder" or "overcast".
     */
    private final Map nightIconConditions = new HashMap();
    private final List gradientlessConditions = new ArrayList();
    /**
     * Maps a condition key to a screen background hex, with one entry for each of the nine keys
     * the icon maps can produce.
     */
    private final Map dayColors = new HashMap();
    /**
     * Holds the same nine keys as dayColors, but the values are widget shades.
     */
    private final Map widgetColors = new HashMap();

    /**
     * Runs once, during enum class initialization; after that the maps are only read. Keys given
     * as int literals or R.drawable ints are autoboxed to Integer, which lets a later get(icon)
     * with an int find them.
     */
    WeatherColors() {
        gradientlessConditions.add("overcast");

        // Nine keys in total. Any condition string later added to an icon map needs an entry here
        // and in widgetColors, or the color methods would return null for it.
        dayColors.put("partly_cloudy", partlyCloudy);
        dayColors.put("partly_cloudy_night", partlyCloudyNight);
        dayColors.put("clear", clear);
        dayColors.put("clear_night", clearNight);
        dayColors.put("rain", rain);
        dayColors.put("rain_night", rainNight);
        dayColors.put("snow", snow);
        dayColors.put("thunder", thunder);
        dayColors.put("overcast", overcast);

        widgetColors.put("partly_cloudy", partlyCloudyWidget);
        widgetColors.put("partly_cloudy_night", partlyCloudyNightWidget);
        widgetColors.put("clear", clearWidget);
        widgetColors.put("clear_night", clearNightWidget);
        widgetColors.put("rain", rainWidget);
        widgetColors.put("rain_night", rainNightWidget);
        widgetColors.put("snow", snowWidget);
        widgetColors.put("thunder", thunderWidget);
        widgetColors.put("overcast", overcastWidget);

        // Day icons
        dayIconConditions.put(0, "clear");
        // The day mapping also covers the n_ icons and gives them day keys: icon_n_clear becomes
        // "clear" and icon_n_partlycloudy becomes "partly_cloudy". No value in this map ends in
        // _night.
        dayIconConditions.put(R.drawable.icon_clear, "clear");
        dayIconConditions.put(R.drawable.icon_cloudy, "partly_cloudy");
        dayIconConditions.put(R.drawable.icon_flurry, "snow");
        dayIconConditions.put(R.drawable.icon_fog, "partly_cloudy");
        dayIconConditions.put(R.drawable.icon_hail, "rain");
        dayIconConditions.put(R.drawable.icon_haze, "clear");
        dayIconConditions.put(R.drawable.icon_ice, "snow");
        dayIconConditions.put(R.drawable.icon_icesnow, "snow");
        dayIconConditions.put(R.drawable.icon_light_rain, "rain");
        dayIconConditions.put(R.drawable.icon_mostlysunny,"clear");
        dayIconConditions.put(R.drawable.icon_n_clear, "clear");
        dayIconConditions.put(R.drawable.icon_n_mostlysunny, "clear");
        dayIconConditions.put(R.drawable.icon_n_partlycloudy, "partly_cloudy");
        dayIconConditions.put(R.drawable.icon_n_partlysunny, "partly_cloudy");
        dayIconConditions.put(R.drawable.icon_n_scatteredshowers, "rain");
        dayIconConditions.put(R.drawable.icon_n_scatteredsnow, "snow");
        dayIconConditions.put(R.drawable.icon_n_scatteredthunderstorms, "thunder");
        dayIconConditions.put(R.drawable.icon_overcast, "overcast");
        dayIconConditions.put(R.drawable.icon_partlycloudy, "partly_cloudy");
        dayIconConditions.put(R.drawable.icon_partlysunny, "partly_cloudy");
        dayIconConditions.put(R.drawable.icon_rain, "rain");
        dayIconConditions.put(R.drawable.icon_rainandsnow, "snow");
        dayIconConditions.put(R.drawable.icon_scatteredshowers, "rain");
        dayIconConditions.put(R.drawable.icon_scatteredsnow, "snow");
        dayIconConditions.put(R.drawable.icon_scatteredthunderstorms, "thunder");
        dayIconConditions.put(R.drawable.icon_showers, "rain");
        dayIconConditions.put(R.drawable.icon_snow, "snow");
        dayIconConditions.put(R.drawable.icon_storm, "thunder");
        dayIconConditions.put(R.drawable.icon_thunderstorm, "thunder");
        dayIconConditions.put(R.drawable.icon_wind, "clear");
        // Night icons
        nightIconConditions.put(0, "clear");
        // Clear, haze and wind become "clear_night", the sunny and cloudy mixes become
        // "partly_cloudy_night", and the rain types become "rain_night". icon_scatteredsnow keeps
        // the shared "snow" key, since the color maps have no night snow key. The 0 entry above
        // gives plain "clear", not "clear_night".
        nightIconConditions.put(R.drawable.icon_clear, "clear_night");
        nightIconConditions.put(R.drawable.icon_hail, "rain_night");
        nightIconConditions.put(R.drawable.icon_haze, "clear_night");
        nightIconConditions.put(R.drawable.icon_light_rain, "rain_night");
        nightIconConditions.put(R.drawable.icon_mostlysunny, "partly_cloudy_night");
        nightIconConditions.put(R.drawable.icon_n_clear, "clear_night");
        nightIconConditions.put(R.drawable.icon_n_mostlysunny, "partly_cloudy_night");
        nightIconConditions.put(R.drawable.icon_n_partlycloudy, "partly_cloudy_night");
        nightIconConditions.put(R.drawable.icon_n_partlysunny, "partly_cloudy_night");
        nightIconConditions.put(R.drawable.icon_n_scatteredshowers, "rain_night");
        nightIconConditions.put(R.drawable.icon_partlycloudy, "partly_cloudy_night");
        nightIconConditions.put(R.drawable.icon_partlysunny, "partly_cloudy_night");
        nightIconConditions.put(R.drawable.icon_rain, "rain_night");
        nightIconConditions.put(R.drawable.icon_scatteredshowers, "rain_night");
        nightIconConditions.put(R.drawable.icon_scatteredsnow, "snow");
        nightIconConditions.put(R.drawable.icon_showers, "rain_night");
        nightIconConditions.put(R.drawable.icon_wind, "clear_night");
    }

    /**
     * Returns the screen background hex for an icon id at the current hour, and never returns
     * null. The chosen icon map gives a condition key, a miss becomes "clear", and every possible
     * key is in dayColors. For example, at 22:00 icon_rain becomes "rain_night" and then
     * "#202e45". At 22:00 icon_overcast is missing from the night map, so it becomes "clear" and
     * then "#1bc2ff".
     */
    public String backgroundColor(int icon) {

        String condition;
        // Calendar.getInstance() uses the default time zone, so the day/night choice follows the
        // device's local time. Each call reads the clock anew.
        Calendar now = Calendar.getInstance();
        // HOUR_OF_DAY runs from 0 to 23, so the night test below matches hours 20 to 23 and 0 to
        // 6.
        int hour = now.get(Calendar.HOUR_OF_DAY);

        // Between 20:00 and 06:59 the night icon mapping is used
        if ((hour >= 20 && hour <= 24) || (hour >= 0 && hour <= 6)) {
            condition = (String) nightIconConditions.get(icon);
        } else {
            condition = (String) dayIconConditions.get(icon);
        }

        // This is reached for any icon with no entry in the chosen map, such as an unknown id or
        // icon_snow at night. "clear" is a day key, so an unmapped icon gets the day clear color
        // even at night.
        if (condition == null) {
            condition = "clear";
        }
        // The cast is needed because the map is raw-typed. The lookup can't miss, because "clear"
        // and every value in both icon maps are dayColors keys.
        return (String) dayColors.get(condition);

    }

    /**
     * Picks the condition key the same way as backgroundColor but reads widgetColors. For example,
     * at 10:00 icon_storm becomes "thunder" and then "#3a307b". It reads the clock on its own, so
     * two calls that straddle 07:00 or 20:00 can use different icon maps.
     */
    public String widgetBackgroundColor(int icon) {

        String condition;
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);

        // This is the same night window as in backgroundColor and layerDrawables. A change to one
        // test must be made in all three, or colors and layers fall out of step.
        if ((hour >= 20 && hour <= 24) || (hour >= 0 && hour <= 6)) {
            condition = (String) nightIconConditions.get(icon);
        } else {
            condition = (String) dayIconConditions.get(icon);
        }

        // Handles unmapped ids as backgroundColor does, so the result is the widget clear shade
        // "#148ebb".
        if (condition == null) {
            condition = "clear";
        }
        // Every possible key is present in widgetColors, so this returns a non-null hex.
        return (String) widgetColors.get(condition);
    }

    /**
     * Returns three drawable resource ids, one for each of layer indexes 0 to 2, chosen by icon
     * and by the same night window. It ignores the condition maps, so its grouping can differ from
     * theirs. At 22:00 icon_cloudy gets the n_partlycloudy layers, while backgroundColor falls
     * back to the clear color.
     */
    public int[] layerDrawables(int icon) {
        // A new array is made on each call, so a caller can change the returned array without
        // affecting later results.
        int[] layerDrawables = new int[3];
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);

        // In the night branch, clear, haze and wind use the n_clear layers. The cloud mixes and
        // fog use n_partlycloudy, the rain types use n_rain, and overcast uses n_overcast. The
        // snow and thunder icons use the same snow_ and thunder_ layers as in the day branch.
        if ((hour >= 20 && hour <= 24) || (hour >= 0 && hour <= 6)) {
            // Android never assigns 0 to a resource, so this test can't shadow an R.drawable
            // match. 0 gets the same layers as icon_clear.
            if (icon == 0) {
                layerDrawables[0] = R.drawable.n_clear_layer1;
                layerDrawables[1] = R.drawable.n_clear_layer2;
                layerDrawables[2] = R.drawable.n_clear_layer3;
            } else if (icon == R.drawable.icon_clear) {
                layerDrawables[0] = R.drawable.n_clear_layer1;
                layerDrawables[1] = R.drawable.n_clear_layer2;
                layerDrawables[2] = R.drawable.n_clear_layer3;
            } else if (icon == R.drawable.icon_cloudy) {
                layerDrawables[0] = R.drawable.n_partlycloudy_layer1;
                layerDrawables[1] = R.drawable.n_partlycloudy_layer2;
                layerDrawables[2] = R.drawable.n_partlycloudy_layer3;
            } else if (icon == R.drawable.icon_flurry) {
                layerDrawables[0] = R.drawable.snow_layer1;
                layerDrawables[1] = R.drawable.snow_layer2;
                layerDrawables[2] = R.drawable.snow_layer3;
            } else if (icon == R.drawable.icon_hail ) {
                layerDrawables[0] = R.drawable.n_rain_layer1;
                layerDrawables[1] = R.drawable.n_rain_layer2;
                layerDrawables[2] = R.drawable.n_rain_layer3;
            } else if (icon == R.drawable.icon_haze) {
                layerDrawables[0] = R.drawable.n_clear_layer1;
                layerDrawables[1] = R.drawable.n_clear_layer2;
                layerDrawables[2] = R.drawable.n_clear_layer3;
            } else if (icon == R.drawable.icon_light_rain) {
                layerDrawables[0] = R.drawable.n_rain_layer1;
                layerDrawables[1] = R.drawable.n_rain_layer2;
                layerDrawables[2] = R.drawable.n_rain_layer3;
            } else if (icon == R.drawable.icon_mostlysunny) {
                layerDrawables[0] = R.drawable.n_partlycloudy_layer1;
                layerDrawables[1] = R.drawable.n_partlycloudy_layer2;
                layerDrawables[2] = R.drawable.n_partlycloudy_layer3;
            } else if (icon == R.drawable.icon_n_clear) {
                layerDrawables[0] = R.drawable.n_clear_layer1;
                layerDrawables[1] = R.drawable.n_clear_layer2;
                layerDrawables[2] = R.drawable.n_clear_layer3;
            } else if (icon == R.drawable.icon_n_mostlysunny) {
                layerDrawables[0] = R.drawable.n_partlycloudy_layer1;
                layerDrawables[1] = R.drawable.n_partlycloudy_layer2;
                layerDrawables[2] = R.drawable.n_partlycloudy_layer3;
            } else if (icon == R.drawable.icon_n_partlycloudy) {
                layerDrawables[0] = R.drawable.n_partlycloudy_layer1;
                layerDrawables[1] = R.drawable.n_partlycloudy_layer2;
                layerDrawables[2] = R.drawable.n_partlycloudy_layer3;
            } else if (icon == R.drawable.icon_n_partlysunny) {
                layerDrawables[0] = R.drawable.n_partlycloudy_layer1;
                layerDrawables[1] = R.drawable.n_partlycloudy_layer2;
                layerDrawables[2] = R.drawable.n_partlycloudy_layer3;
            } else if (icon == R.drawable.icon_n_scatteredshowers) {
                layerDrawables[0] = R.drawable.n_rain_layer1;
                layerDrawables[1] = R.drawable.n_rain_layer2;
                layerDrawables[2] = R.drawable.n_rain_layer3;
            } else if (icon == R.drawable.icon_partlycloudy) {
                layerDrawables[0] = R.drawable.n_partlycloudy_layer1;
                layerDrawables[1] = R.drawable.n_partlycloudy_layer2;
                layerDrawables[2] = R.drawable.n_partlycloudy_layer3;
            } else if (icon == R.drawable.icon_partlysunny) {
                layerDrawables[0] = R.drawable.n_partlycloudy_layer1;
                layerDrawables[1] = R.drawable.n_partlycloudy_layer2;
                layerDrawables[2] = R.drawable.n_partlycloudy_layer3;
            } else if (icon == R.drawable.icon_rain) {
                layerDrawables[0] = R.drawable.n_rain_layer1;
                layerDrawables[1] = R.drawable.n_rain_layer2;
                layerDrawables[2] = R.drawable.n_rain_layer3;
            } else if (icon == R.drawable.icon_scatteredshowers) {
                layerDrawables[0] = R.drawable.n_rain_layer1;
                layerDrawables[1] = R.drawable.n_rain_layer2;
                layerDrawables[2] = R.drawable.n_rain_layer3;
            } else if (icon == R.drawable.icon_scatteredsnow) {
                layerDrawables[0] = R.drawable.snow_layer1;
                layerDrawables[1] = R.drawable.snow_layer2;
                layerDrawables[2] = R.drawable.snow_layer3;
            } else if (icon == R.drawable.icon_showers) {
                layerDrawables[0] = R.drawable.n_rain_layer1;
                layerDrawables[1] = R.drawable.n_rain_layer2;
                layerDrawables[2] = R.drawable.n_rain_layer3;
            } else if (icon == R.drawable.icon_wind) {
                layerDrawables[0] = R.drawable.n_clear_layer1;
                layerDrawables[1] = R.drawable.n_clear_layer2;
                layerDrawables[2] = R.drawable.n_clear_layer3;
            } else if (icon == R.drawable.icon_fog) {
                layerDrawables[0] = R.drawable.n_partlycloudy_layer1;
                layerDrawables[1] = R.drawable.n_partlycloudy_layer2;
                layerDrawables[2] = R.drawable.n_partlycloudy_layer3;
            } else if (icon == R.drawable.icon_ice) {
                layerDrawables[0] = R.drawable.snow_layer1;
                layerDrawables[1] = R.drawable.snow_layer2;
                layerDrawables[2] = R.drawable.snow_layer3;
            } else if (icon == R.drawable.icon_icesnow) {
                layerDrawables[0] = R.drawable.snow_layer1;
                layerDrawables[1] = R.drawable.snow_layer2;
                layerDrawables[2] = R.drawable.snow_layer3;
            } else if (icon == R.drawable.icon_n_scatteredsnow) {
                layerDrawables[0] = R.drawable.snow_layer1;
                layerDrawables[1] = R.drawable.snow_layer2;
                layerDrawables[2] = R.drawable.snow_layer3;
            } else if (icon == R.drawable.icon_overcast) {
                layerDrawables[0] = R.drawable.n_overcast_layer1;
                layerDrawables[1] = R.drawable.n_overcast_layer2;
                layerDrawables[2] = R.drawable.n_overcast_layer3;
            } else if (icon == R.drawable.icon_rainandsnow) {
                layerDrawables[0] = R.drawable.snow_layer1;
                layerDrawables[1] = R.drawable.snow_layer2;
                layerDrawables[2] = R.drawable.snow_layer3;
            } else if (icon == R.drawable.icon_scatteredthunderstorms) {
                layerDrawables[0] = R.drawable.thunder_layer1;
                layerDrawables[1] = R.drawable.thunder_layer2;
                layerDrawables[2] = R.drawable.thunder_layer3;
            } else if (icon == R.drawable.icon_snow) {
                layerDrawables[0] = R.drawable.snow_layer1;
                layerDrawables[1] = R.drawable.snow_layer2;
                layerDrawables[2] = R.drawable.snow_layer3;
            } else if (icon == R.drawable.icon_storm) {
                layerDrawables[0] = R.drawable.thunder_layer1;
                layerDrawables[1] = R.drawable.thunder_layer2;
                layerDrawables[2] = R.drawable.thunder_layer3;
            } else if (icon == R.drawable.icon_thunderstorm) {
                layerDrawables[0] = R.drawable.thunder_layer1;
                layerDrawables[1] = R.drawable.thunder_layer2;
                layerDrawables[2] = R.drawable.thunder_layer3;
            } else {
                layerDrawables[0] = R.drawable.n_rain_layer1;
                layerDrawables[1] = R.drawable.n_rain_layer1;
                layerDrawables[2] = R.drawable.n_rain_layer1;
            }
        } else {

            // The day branch has the same structure with day drawables. mostlysunny,
            // n_mostlysunny, haze and wind count as clear, the n_ cloud icons count as partly
            // cloudy, and overcast uses the overcast_ layers.
            if (icon == 0) {
                layerDrawables[0] = R.drawable.clear_layer1;
                layerDrawables[1] = R.drawable.clear_layer2;
                layerDrawables[2] = R.drawable.clear_layer3;
            } else if (icon == R.drawable.icon_clear) {
                layerDrawables[0] = R.drawable.clear_layer1;
                layerDrawables[1] = R.drawable.clear_layer2;
                layerDrawables[2] = R.drawable.clear_layer3;
            } else if (icon == R.drawable.icon_cloudy) {
                layerDrawables[0] = R.drawable.partlycloudy_layer1;
                layerDrawables[1] = R.drawable.partlycloudy_layer2;
                layerDrawables[2] = R.drawable.partlycloudy_layer3;
            } else if (icon == R.drawable.icon_flurry) {
                layerDrawables[0] = R.drawable.snow_layer1;
                layerDrawables[1] = R.drawable.snow_layer2;
                layerDrawables[2] = R.drawable.snow_layer3;
            } else if (icon == R.drawable.icon_fog) {
                layerDrawables[0] = R.drawable.partlycloudy_layer1;
                layerDrawables[1] = R.drawable.partlycloudy_layer2;
                layerDrawables[2] = R.drawable.partlycloudy_layer3;
            } else if (icon == R.drawable.icon_hail ) {
                layerDrawables[0] = R.drawable.rain_layer1;
                layerDrawables[1] = R.drawable.rain_layer2;
                layerDrawables[2] = R.drawable.rain_layer3;
            } else if (icon == R.drawable.icon_haze) {
                layerDrawables[0] = R.drawable.clear_layer1;
                layerDrawables[1] = R.drawable.clear_layer2;
                layerDrawables[2] = R.drawable.clear_layer3;
            } else if (icon == R.drawable.icon_ice) {
                layerDrawables[0] = R.drawable.snow_layer1;
                layerDrawables[1] = R.drawable.snow_layer2;
                layerDrawables[2] = R.drawable.snow_layer3;
            } else if (icon == R.drawable.icon_icesnow) {
                layerDrawables[0] = R.drawable.snow_layer1;
                layerDrawables[1] = R.drawable.snow_layer2;
                layerDrawables[2] = R.drawable.snow_layer3;
            } else if (icon == R.drawable.icon_light_rain) {
                layerDrawables[0] = R.drawable.rain_layer1;
                layerDrawables[1] = R.drawable.rain_layer2;
                layerDrawables[2] = R.drawable.rain_layer3;
            } else if (icon == R.drawable.icon_mostlysunny) {
                layerDrawables[0] = R.drawable.clear_layer1;
                layerDrawables[1] = R.drawable.clear_layer2;
                layerDrawables[2] = R.drawable.clear_layer3;
            } else if (icon == R.drawable.icon_n_clear) {
                layerDrawables[0] = R.drawable.clear_layer1;
                layerDrawables[1] = R.drawable.clear_layer2;
                layerDrawables[2] = R.drawable.clear_layer3;
            } else if (icon == R.drawable.icon_n_mostlysunny) {
                layerDrawables[0] = R.drawable.clear_layer1;
                layerDrawables[1] = R.drawable.clear_layer2;
                layerDrawables[2] = R.drawable.clear_layer3;
            } else if (icon == R.drawable.icon_n_partlycloudy) {
                layerDrawables[0] = R.drawable.partlycloudy_layer1;
                layerDrawables[1] = R.drawable.partlycloudy_layer2;
                layerDrawables[2] = R.drawable.partlycloudy_layer3;
            } else if (icon == R.drawable.icon_n_partlysunny) {
                layerDrawables[0] = R.drawable.partlycloudy_layer1;
                layerDrawables[1] = R.drawable.partlycloudy_layer2;
                layerDrawables[2] = R.drawable.partlycloudy_layer3;
            } else if (icon == R.drawable.icon_n_scatteredshowers) {
                layerDrawables[0] = R.drawable.rain_layer1;
                layerDrawables[1] = R.drawable.rain_layer2;
                layerDrawables[2] = R.drawable.rain_layer3;
            } else if (icon == R.drawable.icon_n_scatteredsnow) {
                layerDrawables[0] = R.drawable.snow_layer1;
                layerDrawables[1] = R.drawable.snow_layer2;
                layerDrawables[2] = R.drawable.snow_layer3;
            } else if (icon == R.drawable.icon_overcast) {
                layerDrawables[0] = R.drawable.overcast_layer1;
                layerDrawables[1] = R.drawable.overcast_layer2;
                layerDrawables[2] = R.drawable.overcast_layer3;
            } else if (icon == R.drawable.icon_partlycloudy) {
                layerDrawables[0] = R.drawable.partlycloudy_layer1;
                layerDrawables[1] = R.drawable.partlycloudy_layer2;
                layerDrawables[2] = R.drawable.partlycloudy_layer3;
            } else if (icon == R.drawable.icon_partlysunny) {
                layerDrawables[0] = R.drawable.partlycloudy_layer1;
                layerDrawables[1] = R.drawable.partlycloudy_layer2;
                layerDrawables[2] = R.drawable.partlycloudy_layer3;
            } else if (icon == R.drawable.icon_rain) {
                layerDrawables[0] = R.drawable.rain_layer1;
                layerDrawables[1] = R.drawable.rain_layer2;
                layerDrawables[2] = R.drawable.rain_layer3;
            } else if (icon == R.drawable.icon_rainandsnow) {
                layerDrawables[0] = R.drawable.snow_layer1;
                layerDrawables[1] = R.drawable.snow_layer2;
                layerDrawables[2] = R.drawable.snow_layer3;
            } else if (icon == R.drawable.icon_scatteredshowers) {
                layerDrawables[0] = R.drawable.rain_layer1;
                layerDrawables[1] = R.drawable.rain_layer2;
                layerDrawables[2] = R.drawable.rain_layer3;
            } else if (icon == R.drawable.icon_scatteredsnow) {
                layerDrawables[0] = R.drawable.snow_layer1;
                layerDrawables[1] = R.drawable.snow_layer2;
                layerDrawables[2] = R.drawable.snow_layer3;
            } else if (icon == R.drawable.icon_scatteredthunderstorms) {
                layerDrawables[0] = R.drawable.thunder_layer1;
                layerDrawables[1] = R.drawable.thunder_layer2;
                layerDrawables[2] = R.drawable.thunder_layer3;
            } else if (icon == R.drawable.icon_showers) {
                layerDrawables[0] = R.drawable.rain_layer1;
                layerDrawables[1] = R.drawable.rain_layer2;
                layerDrawables[2] = R.drawable.rain_layer3;
            } else if (icon == R.drawable.icon_snow) {
                layerDrawables[0] = R.drawable.snow_layer1;
                layerDrawables[1] = R.drawable.snow_layer2;
                layerDrawables[2] = R.drawable.snow_layer3;
            } else if (icon == R.drawable.icon_storm) {
                layerDrawables[0] = R.drawable.thunder_layer1;
                layerDrawables[1] = R.drawable.thunder_layer2;
                layerDrawables[2] = R.drawable.thunder_layer3;
            } else if (icon == R.drawable.icon_thunderstorm) {
                layerDrawables[0] = R.drawable.thunder_layer1;
                layerDrawables[1] = R.drawable.thunder_layer2;
                layerDrawables[2] = R.drawable.thunder_layer3;
            } else if (icon == R.drawable.icon_wind) {
                layerDrawables[0] = R.drawable.clear_layer1;
                layerDrawables[1] = R.drawable.clear_layer2;
                layerDrawables[2] = R.drawable.clear_layer3;
            } else {
                layerDrawables[0] = R.drawable.n_rain_layer1;
                layerDrawables[1] = R.drawable.n_rain_layer1;
                layerDrawables[2] = R.drawable.n_rain_layer1;
            }
        }
        // Every branch above writes all three slots, so no slot is left at its default 0.
        return layerDrawables;
    }

}
