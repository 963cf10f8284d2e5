/*
 * Maps each weather icon drawable id to one of four effect drawables: clear, cloud, rain or snow.
 * The table is filled once, when the single enum constant is created, and after that it is only
 * read through getEffectResource. That method returns 0 for any icon id not in the table, for
 * example icon_n_haze.
 */
package com.pd.zeroweather.conditions;

import com.pd.zeroweather.R;

import java.util.HashMap;
import java.util.Map;

public enum IconEffectMap {

    INSTANCE;


    /**
     * Raw Map from icon drawable id to effect drawable id. Because it is raw, get returns Object,
     * which is why getEffectResource casts the result to Integer.
     */
    private final Map effectByIcon = new HashMap<Integer, Integer>();

    /**
     * Runs once, when the enum class initializes INSTANCE. Several icons share one effect: fog,
     * overcast and both partly cloudy variants all map to effect_cloud.
     */
    IconEffectMap() {
        effectByIcon.put(R.drawable.icon_clear, R.drawable.effect_clear);
        effectByIcon.put(R.drawable.icon_cloudy, R.drawable.effect_cloud);
        effectByIcon.put(R.drawable.icon_flurry, R.drawable.effect_snow);
        effectByIcon.put(R.drawable.icon_fog, R.drawable.effect_cloud);
        effectByIcon.put(R.drawable.icon_hail, R.drawable.effect_rain);
        effectByIcon.put(R.drawable.icon_haze, R.drawable.effect_clear);
        effectByIcon.put(R.drawable.icon_ice, R.drawable.effect_snow);
        effectByIcon.put(R.drawable.icon_icesnow, R.drawable.effect_snow);
        effectByIcon.put(R.drawable.icon_light_rain, R.drawable.effect_rain);
        effectByIcon.put(R.drawable.icon_mostlysunny, R.drawable.effect_clear);
        effectByIcon.put(R.drawable.icon_n_clear, R.drawable.effect_clear);
        effectByIcon.put(R.drawable.icon_n_mostlysunny, R.drawable.effect_clear);
        effectByIcon.put(R.drawable.icon_n_partlycloudy, R.drawable.effect_cloud);
        effectByIcon.put(R.drawable.icon_n_partlysunny, R.drawable.effect_cloud);
        effectByIcon.put(R.drawable.icon_n_scatteredshowers, R.drawable.effect_rain);
        effectByIcon.put(R.drawable.icon_n_scatteredsnow, R.drawable.effect_snow);
        effectByIcon.put(R.drawable.icon_n_scatteredthunderstorms, R.drawable.effect_rain);
        effectByIcon.put(R.drawable.icon_overcast, R.drawable.effect_cloud);
        effectByIcon.put(R.drawable.icon_partlycloudy, R.drawable.effect_cloud);
        effectByIcon.put(R.drawable.icon_partlysunny, R.drawable.effect_cloud);
        effectByIcon.put(R.drawable.icon_rain, R.drawable.effect_rain);
        effectByIcon.put(R.drawable.icon_rainandsnow, R.drawable.effect_snow);
        effectByIcon.put(R.drawable.icon_scatteredshowers, R.drawable.effect_rain);
        effectByIcon.put(R.drawable.icon_scatteredsnow, R.drawable.effect_snow);
        effectByIcon.put(R.drawable.icon_scatteredthunderstorms, R.drawable.effect_rain);
        effectByIcon.put(R.drawable.icon_showers, R.drawable.effect_rain);
        effectByIcon.put(R.drawable.icon_snow, R.drawable.effect_snow);
        effectByIcon.put(R.drawable.icon_storm, R.drawable.effect_rain);
        effectByIcon.put(R.drawable.icon_thunderstorm, R.drawable.effect_rain);
        effectByIcon.put(R.drawable.icon_wind, R.drawable.effect_clear);
    }

    /**
     * The int argument is boxed to an Integer for the lookup, so it matches the Integer keys put
     * above. Example: icon_hail gives effect_rain, and an unlisted id gives 0. Android never uses
     * 0 as a resource id, so 0 can be read as "no effect".
     */
    public int getEffectResource(final int icon) {
        int effect = 0;
        final Integer mappedEffect = (Integer) effectByIcon.get(icon);
        if (mappedEffect != null) {
            effect = mappedEffect;
        }
        return effect;
    }
}
