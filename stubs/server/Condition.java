// Replacement-server weather condition: one sky condition of the computed weather (WeatherModel),
// with the codes, words and icons that OpenWeatherMap and forecast.io use for it.
package server;

/** Sky conditions, each with its OpenWeatherMap id, text and icon and its forecast.io icon and summary. */
enum Condition {
    CLEAR(800, "clear sky", "01", "clear", "Clear", 0, 0, 16),
    FEW_CLOUDS(801, "few clouds", "02", "partly-cloudy", "Partly Cloudy", 20, 0, 16),
    SCATTERED_CLOUDS(802, "scattered clouds", "03", "partly-cloudy", "Partly Cloudy", 45, 0, 14),
    BROKEN_CLOUDS(803, "broken clouds", "04", "cloudy", "Mostly Cloudy", 75, 0, 12),
    OVERCAST(804, "overcast clouds", "04", "cloudy", "Overcast", 100, 0, 10),
    MIST(701, "mist", "50", "fog", "Foggy", 60, 0, 2),
    LIGHT_RAIN(500, "light rain", "10", "rain", "Light Rain", 80, 0.4, 9),
    RAIN(501, "moderate rain", "10", "rain", "Rain", 90, 2.0, 6),
    THUNDERSTORM(211, "thunderstorm", "11", "rain", "Thunderstorms", 90, 4.0, 5),
    SLEET(611, "sleet", "13", "sleet", "Sleet", 90, 0.8, 4),
    LIGHT_SNOW(600, "light snow", "13", "snow", "Light Snow", 85, 0.3, 4),
    SNOW(601, "snow", "13", "snow", "Snow", 95, 1.2, 2);

    final int owmId;
    final String owmText;
    final String owmIcon;
    final String darkSkyIcon;
    final String summary;
    /** Cloud cover in percent. */
    final int clouds;
    /** Precipitation in mm per hour. */
    final double precipitation;
    /** Visibility in km. */
    final int visibility;

    Condition(int owmId, String owmText, String owmIcon, String darkSkyIcon, String summary,
              int clouds, double precipitation, int visibility) {
        this.owmId = owmId;
        this.owmText = owmText;
        this.owmIcon = owmIcon;
        this.darkSkyIcon = darkSkyIcon;
        this.summary = summary;
        this.clouds = clouds;
        this.precipitation = precipitation;
        this.visibility = visibility;
    }

    boolean isWet() {
        return precipitation > 0;
    }

    /** OpenWeatherMap icon, e.g. "10d" or "01n". */
    String owmIcon(boolean day) {
        return owmIcon + (day ? "d" : "n");
    }

    /** forecast.io icon, e.g. "clear-night" or "rain". */
    String darkSkyIcon(boolean day) {
        if (darkSkyIcon.equals("clear") || darkSkyIcon.equals("partly-cloudy")) {
            return darkSkyIcon + (day ? "-day" : "-night");
        }
        return darkSkyIcon;
    }
}
