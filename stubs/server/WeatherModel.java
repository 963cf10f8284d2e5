// Replacement-server weather: computes the weather the replacement weather services
// (OpenWeatherMap, forecast.io) report, from the place and the time, so both services agree.
package server;

import java.time.LocalDate;

/**
 * Weather at a place and time. Temperature follows latitude, season (day of year, hemisphere) and
 * the hour of day at that longitude; the condition and the day-to-day swings are picked from the
 * place and its (solar) day, so every hour of one day shares them.
 */
final class WeatherModel {

    /** The weather at one place and instant. */
    static final class Sample {
        Condition condition;
        boolean day;
        double temperatureC;
        int humidity;
        double pressure;
        double windMps;
        int windDegrees;
        int clouds;
        double precipitationMm;
        int visibilityKm;
    }

    private WeatherModel() {
    }

    static Sample at(double lat, double lon, long epochSecond) {
        long solarDay = solarDay(lon, epochSecond);
        double hour = solarHour(lon, epochSecond);
        Condition c = condition(lat, lon, solarDay);
        Sample s = new Sample();
        s.condition = c;
        double[] sun = sunHours(lat, LocalDate.ofEpochDay(solarDay));
        s.day = hour >= sun[0] && hour < sun[1];
        double swing = c.clouds >= 75 ? 1.5 : 4.5;
        double cooling = c.isWet() ? 2 : c.clouds >= 75 ? 1 : 0;
        s.temperatureC = dayMean(lat, lon, solarDay) - cooling + swing * Math.cos(2 * Math.PI * (hour - 15) / 24);
        s.humidity = (int) Math.max(15, Math.min(100, 45 + 25 * random(lat, lon, solarDay, 4)
                + (c.isWet() ? 25 : 0) + (c == Condition.MIST ? 35 : 0)
                - 8 * Math.cos(2 * Math.PI * (hour - 15) / 24)));
        s.pressure = Math.round(1013 + 24 * (random(lat, lon, solarDay, 5) - 0.5) - (c.isWet() ? 8 : 0));
        s.windMps = Math.max(0, 1 + 7 * random(lat, lon, solarDay, 2)
                + (c == Condition.THUNDERSTORM ? 5 : 0) + Math.sin(2 * Math.PI * hour / 24));
        s.windDegrees = (int) ((360 * random(lat, lon, solarDay, 3) + 20 * Math.sin(2 * Math.PI * hour / 24) + 360) % 360);
        s.clouds = c.clouds;
        s.precipitationMm = c.precipitation;
        s.visibilityKm = c.visibility;
        return s;
    }

    /** The place's condition on its solar day; rain turns to sleet or snow on cold days. */
    static Condition condition(double lat, double lon, long solarDay) {
        Condition[] choices = {
                Condition.CLEAR, Condition.CLEAR, Condition.CLEAR, Condition.FEW_CLOUDS, Condition.FEW_CLOUDS,
                Condition.SCATTERED_CLOUDS, Condition.SCATTERED_CLOUDS, Condition.BROKEN_CLOUDS,
                Condition.BROKEN_CLOUDS, Condition.OVERCAST, Condition.MIST, Condition.LIGHT_RAIN,
                Condition.LIGHT_RAIN, Condition.RAIN, Condition.THUNDERSTORM};
        Condition c = choices[(int) (random(lat, lon, solarDay, 1) * choices.length)];
        double base = dayMean(lat, lon, solarDay);
        if (c.isWet() && base < 1) {
            c = c == Condition.LIGHT_RAIN ? Condition.LIGHT_SNOW : Condition.SNOW;
        } else if (c.isWet() && base < 3) {
            c = Condition.SLEET;
        } else if (c == Condition.THUNDERSTORM && base < 12) {
            c = Condition.RAIN;
        }
        return c;
    }

    /** Daily mean temperature in °C: latitude, season and a day-to-day swing of ±3 degrees. */
    static double dayMean(double lat, double lon, long solarDay) {
        double mean = 28 - 0.0065 * lat * lat;
        double amplitude = Math.min(14, 0.2 * Math.abs(lat));
        int dayOfYear = LocalDate.ofEpochDay(solarDay).getDayOfYear();
        double season = amplitude * Math.cos(2 * Math.PI * (dayOfYear - 200) / 365.25) * (lat >= 0 ? 1 : -1);
        return mean + season + 6 * (random(lat, lon, solarDay, 6) - 0.5);
    }

    /** The instant (epoch seconds) at which the place's solar clock shows that hour of that day. */
    static long epochAtSolarHour(double lon, long solarDay, double hour) {
        return Math.round((solarDay * 24 + hour - lon / 15) * 3600);
    }

    /** Sunrise and sunset on that date at the place, epoch seconds. */
    static long[] sunTimes(double lat, double lon, LocalDate date) {
        double[] hours = sunHours(lat, date);
        return new long[] {epochAtSolarHour(lon, date.toEpochDay(), hours[0]),
                epochAtSolarHour(lon, date.toEpochDay(), hours[1])};
    }

    /** The place's solar day number (days since 1970-01-01 on its solar clock). */
    static long solarDay(double lon, long epochSecond) {
        return Math.floorDiv(epochSecond + Math.round(lon / 15 * 3600), 86400L);
    }

    /** Hour of day on the place's solar clock, 0 to 24. */
    static double solarHour(double lon, long epochSecond) {
        long seconds = Math.floorMod(epochSecond + Math.round(lon / 15 * 3600), 86400L);
        return seconds / 3600.0;
    }

    /** Sunrise and sunset as solar hours, from the sun's declination on that date. */
    private static double[] sunHours(double lat, LocalDate date) {
        double declination = Math.toRadians(-23.44 * Math.cos(2 * Math.PI * (date.getDayOfYear() + 10) / 365.0));
        double cosOmega = -Math.tan(Math.toRadians(lat)) * Math.tan(declination);
        double omega = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosOmega))));
        return new double[] {12 - omega / 15, 12 + omega / 15};
    }

    /**
     * A number in [0, 1) fixed by the place, the day and a salt. A place within 30 km of a table
     * city counts as that city, so both weather services agree whatever coordinates they get.
     */
    private static double random(double lat, double lon, long day, int salt) {
        City city = CityTable.nearest(lat, lon);
        if (CityTable.distanceKm(lat, lon, city.latitude, city.longitude) < 30) {
            lat = city.latitude;
            lon = city.longitude;
        }
        long h = Math.round(lat * 100) * 0x9E3779B97F4A7C15L + Math.round(lon * 100) * 0xC2B2AE3D27D4EB4FL
                + day * 0x165667B19E3779F9L + salt * 0x27D4EB2F165667C5L;
        h ^= h >>> 33;
        h *= 0xFF51AFD7ED558CCDL;
        h ^= h >>> 33;
        h *= 0xC4CEB9FE1A85EC53L;
        h ^= h >>> 33;
        return (h >>> 11) / (double) (1L << 53);
    }
}
