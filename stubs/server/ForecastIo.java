// Replacement-server forecast.io: stands in for api.forecast.io's forecast JSON (currently, hourly,
// daily; US units), computing the weather from the coordinates and the time.
package server;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET /forecast/{key}/{lat},{lng}: currently, 49 hourly entries from the current hour and 8 daily
 * entries from today (days and hours on this JVM's clock). °F, mph, miles, humidity and cloud
 * cover as fractions, pressure in millibars.
 */
final class ForecastIo {

    void handle(Call call) throws IOException {
        String[] segments = call.rawPath.split("/");
        double lat;
        double lng;
        try {
            if (segments.length != 4 || !segments[1].equals("forecast") || segments[2].isEmpty()) {
                throw new IllegalArgumentException();
            }
            String[] place = decode(segments[3]).split(",");
            lat = Double.parseDouble(place[0]);
            lng = Double.parseDouble(place[1]);
            if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
                throw new IllegalArgumentException();
            }
        } catch (RuntimeException e) {
            call.sendJson(400, Json.object("code", 400, "error", "The given location is invalid."));
            return;
        }
        // Day boundaries and the first hourly entry follow this JVM's default time zone. The real
        // forecast.io service uses the time zone of the requested coordinates and reports it in
        // timezone and offset fields, which this answer leaves out.
        ZoneId zone = ZoneId.systemDefault();
        long now = Instant.now().getEpochSecond();
        List<Object> hours = new ArrayList<Object>();
        long hour = ZonedDateTime.now(zone).truncatedTo(ChronoUnit.HOURS).toEpochSecond();
        for (int i = 0; i < 49; i++) {
            hours.add(point(lat, lng, hour + i * 3600L));
        }
        List<Object> days = new ArrayList<Object>();
        LocalDate today = LocalDate.now(zone);
        for (int i = 0; i < 8; i++) {
            days.add(day(lat, lng, today.plusDays(i), zone));
        }
        call.sendJson(200, Json.object(
                "latitude", lat,
                "longitude", lng,
                "currently", point(lat, lng, now),
                "hourly", Json.object("summary", ((Map<?, ?>) hours.get(0)).get("summary"),
                        "icon", ((Map<?, ?>) hours.get(0)).get("icon"), "data", hours),
                "daily", Json.object("data", days)));
    }

    private static Map<String, Object> point(double lat, double lng, long time) {
        WeatherModel.Sample s = WeatherModel.at(lat, lng, time);
        Map<String, Object> p = Json.object(
                "time", time,
                "summary", s.condition.summary,
                "icon", s.condition.darkSkyIcon(s.day),
                "precipIntensity", round(s.precipitationMm / 25.4, 4),
                "precipProbability", s.precipitationMm > 0 ? 0.8 : 0.0,
                "temperature", fahrenheit(s.temperatureC),
                "humidity", s.humidity / 100.0,
                "windSpeed", mph(s.windMps),
                "windBearing", s.windDegrees,
                "visibility", miles(s.visibilityKm),
                "cloudCover", s.clouds / 100.0,
                "pressure", s.pressure);
        if (s.precipitationMm > 0) {
            p.put("precipType", s.condition.darkSkyIcon.equals("rain") ? "rain" : s.condition.darkSkyIcon);
        }
        return p;
    }

    /** One day of the place's weather; the date is a date on this JVM's clock. */
    private static Map<String, Object> day(double lat, double lng, LocalDate date, ZoneId zone) {
        long day = date.toEpochDay();
        Condition c = WeatherModel.condition(lat, lng, day);
        WeatherModel.Sample noon = WeatherModel.at(lat, lng, WeatherModel.epochAtSolarHour(lng, day, 12));
        long[] sun = WeatherModel.sunTimes(lat, lng, date);
        long minTime = WeatherModel.epochAtSolarHour(lng, day, 3);
        long maxTime = WeatherModel.epochAtSolarHour(lng, day, 15);
        return Json.object(
                "time", date.atStartOfDay(zone).toEpochSecond(),
                "summary", c.summary + " throughout the day.",
                "icon", c.darkSkyIcon(true),
                "sunriseTime", sun[0],
                "sunsetTime", sun[1],
                "moonPhase", round(moonPhase(date), 2),
                "precipIntensity", round(c.precipitation / 25.4, 4),
                "precipProbability", c.precipitation > 0 ? 0.8 : 0.0,
                "temperatureMin", fahrenheit(WeatherModel.at(lat, lng, minTime).temperatureC),
                "temperatureMax", fahrenheit(WeatherModel.at(lat, lng, maxTime).temperatureC),
                "humidity", noon.humidity / 100.0,
                "windSpeed", mph(noon.windMps),
                "windBearing", noon.windDegrees,
                "visibility", miles(c.visibility),
                "cloudCover", c.clouds / 100.0,
                "pressure", noon.pressure);
    }

    /** Fraction of the lunar cycle since a known new moon (2000-01-06). */
    private static double moonPhase(LocalDate date) {
        double days = date.toEpochDay() - LocalDate.of(2000, 1, 6).toEpochDay();
        double phase = (days / 29.530588) % 1;
        return phase < 0 ? phase + 1 : phase;
    }

    private static double fahrenheit(double celsius) {
        return round(celsius * 9 / 5 + 32, 2);
    }

    private static double mph(double metresPerSecond) {
        return round(metresPerSecond * 2.23694, 2);
    }

    private static double miles(int km) {
        return round(Math.min(10, km / 1.609344), 2);
    }

    private static double round(double value, int decimals) {
        return OpenWeatherMap.round(value, decimals);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
