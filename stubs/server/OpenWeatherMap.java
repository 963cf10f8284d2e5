// Replacement-server OpenWeatherMap: stands in for api.openweathermap.org's XML feeds (current
// weather, daily forecast, 3-hourly forecast), computing the weather from the city and the time.
package server;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

/**
 * GET /data/2.5/weather, /data/2.5/forecast/daily and /data/2.5/forecast with q=city[,country]
 * and mode=xml; metric units. Days of the daily feed are dates on this JVM's clock, from today, so
 * that each 3-hourly entry falls on one of them for a client in the same time zone.
 */
final class OpenWeatherMap {

    private static final DateTimeFormatter UTC_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final String[] COMPASS = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE",
            "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};

    /**
     * Unlike the real API, which answers JSON unless mode=xml is given, uses Kelvin unless
     * units=metric is given, and wants an appid key, this handler ignores mode, units and appid
     * and always answers metric XML.
     */
    void handle(Call call) throws IOException {
        String q = call.param("q");
        City city = null;
        if (q != null) {
            // city[,state][,country], as OpenWeatherMap reads it
            int comma = q.indexOf(',');
            // Only the first and last comma-separated parts are looked up, so for
            // "Springfield,IL,US" the city is found by name "Springfield" and country "US", and
            // the middle state part plays no part in the choice.
            city = comma < 0 ? CityTable.byName(q) : CityTable.byName(q.substring(0, comma), q.substring(q.lastIndexOf(',') + 1));
        }
        if (city == null) {
            call.sendXml(404, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                    + "<ClientError><cod>404</cod><message>city not found</message></ClientError>");
            return;
        }
        long now = Instant.now().getEpochSecond();
        if (call.rawPath.equals("/data/2.5/weather")) {
            call.sendXml(200, current(city, now));
        } else if (call.rawPath.equals("/data/2.5/forecast/daily")) {
            int days = 7;
            try {
                days = Math.max(1, Math.min(16, Integer.parseInt(call.text("cnt"))));
            } catch (NumberFormatException e) {
                // keep the default of 7 days
            }
            call.sendXml(200, daily(city, now, days));
        } else if (call.rawPath.equals("/data/2.5/forecast")) {
            call.sendXml(200, threeHourly(city, now));
        } else {
            call.sendXml(404, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                    + "<ClientError><cod>404</cod><message>Internal error</message></ClientError>");
        }
    }

    private String current(City city, long now) {
        WeatherModel.Sample s = WeatherModel.at(city.latitude, city.longitude, now);
        long[] sun = WeatherModel.sunTimes(city.latitude, city.longitude,
                LocalDate.ofEpochDay(WeatherModel.solarDay(city.longitude, now)));
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><current>");
        x.append("<city id=\"").append(cityId(city)).append("\" name=\"").append(Xml.escape(city.name)).append("\">")
                .append("<coord lon=\"").append(round(city.longitude, 2)).append("\" lat=\"").append(round(city.latitude, 2)).append("\"/>")
                .append("<country>").append(city.countryCode).append("</country>")
                .append("<sun rise=\"").append(utc(sun[0])).append("\" set=\"").append(utc(sun[1])).append("\"/>")
                .append("</city>");
        x.append("<temperature value=\"").append(round(s.temperatureC, 2)).append("\" unit=\"metric\"/>");
        x.append("<humidity value=\"").append(s.humidity).append("\" unit=\"%\"/>");
        x.append("<pressure value=\"").append((int) s.pressure).append("\" unit=\"hPa\"/>");
        x.append("<wind><speed value=\"").append(round(s.windMps, 1)).append("\" unit=\"m/s\"/>")
                .append("<direction value=\"").append(s.windDegrees).append("\" code=\"").append(compass(s.windDegrees)).append("\"/></wind>");
        x.append("<clouds value=\"").append(s.clouds).append("\" name=\"").append(s.condition.owmText).append("\"/>");
        x.append("<visibility value=\"").append(s.visibilityKm * 1000).append("\"/>");
        if (s.precipitationMm > 0) {
            x.append("<precipitation value=\"").append(round(s.precipitationMm, 2)).append("\" mode=\"")
                    .append(s.condition.owmIcon.equals("13") ? "snow" : "rain").append("\" unit=\"1h\"/>");
        } else {
            x.append("<precipitation mode=\"no\"/>");
        }
        x.append("<weather number=\"").append(s.condition.owmId).append("\" value=\"").append(s.condition.owmText)
                .append("\" icon=\"").append(s.condition.owmIcon(s.day)).append("\"/>");
        // Here lastupdate is not an observation time but the current time rounded down to a
        // 10-minute boundary: 12:37:50 gives 12:30:00.
        x.append("<lastupdate value=\"").append(utc(now - now % 600)).append("\"/>");
        return x.append("</current>").toString();
    }

    private String daily(City city, long now, int count) {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><weatherdata>");
        x.append(location(city)).append("<forecast>");
        LocalDate today = ZonedDateTime.now(ZoneId.systemDefault()).toLocalDate();
        for (int i = 0; i < count; i++) {
            LocalDate date = today.plusDays(i);
            long day = date.toEpochDay();
            Condition c = WeatherModel.condition(city.latitude, city.longitude, day);
            WeatherModel.Sample noon = WeatherModel.at(city.latitude, city.longitude,
                    WeatherModel.epochAtSolarHour(city.longitude, day, 12));
            x.append("<time day=\"").append(date).append("\">");
            x.append("<symbol number=\"").append(c.owmId).append("\" name=\"").append(c.owmText)
                    .append("\" var=\"").append(c.owmIcon(true)).append("\"/>");
            if (c.precipitation > 0) {
                x.append("<precipitation value=\"").append(round(c.precipitation * 8, 2)).append("\" type=\"")
                        .append(c.owmIcon.equals("13") ? "snow" : "rain").append("\"/>");
            } else {
                x.append("<precipitation/>");
            }
            x.append("<windDirection deg=\"").append(noon.windDegrees).append("\" code=\"").append(compass(noon.windDegrees)).append("\"/>");
            x.append("<windSpeed mps=\"").append(round(noon.windMps, 1)).append("\" unit=\"m/s\"/>");
            x.append("<temperature day=\"").append(solarTemperature(city, day, 12))
                    .append("\" min=\"").append(solarTemperature(city, day, 3))
                    .append("\" max=\"").append(solarTemperature(city, day, 15))
                    .append("\" night=\"").append(solarTemperature(city, day, 0))
                    .append("\" eve=\"").append(solarTemperature(city, day, 18))
                    .append("\" morn=\"").append(solarTemperature(city, day, 9)).append("\"/>");
            x.append("<pressure unit=\"hPa\" value=\"").append((int) noon.pressure).append("\"/>");
            x.append("<humidity value=\"").append(noon.humidity).append("\" unit=\"%\"/>");
            x.append("<clouds value=\"").append(c.owmText).append("\" all=\"").append(c.clouds).append("\" unit=\"%\"/>");
            x.append("</time>");
        }
        return x.append("</forecast></weatherdata>").toString();
    }

    /** 40 entries, 3 hours apart, from the current 3-hour slot (or the next, if that began before today). */
    private String threeHourly(City city, long now) {
        ZoneId zone = ZoneId.systemDefault();
        long slot = now - Math.floorMod(now, 3 * 3600L);
        if (Instant.ofEpochSecond(slot).atZone(zone).toLocalDate().isBefore(Instant.ofEpochSecond(now).atZone(zone).toLocalDate())) {
            slot += 3 * 3600;
        }
        long[] sun = WeatherModel.sunTimes(city.latitude, city.longitude,
                LocalDate.ofEpochDay(WeatherModel.solarDay(city.longitude, now)));
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><weatherdata>");
        x.append(location(city));
        x.append("<sun rise=\"").append(utc(sun[0])).append("\" set=\"").append(utc(sun[1])).append("\"/>");
        x.append("<forecast>");
        for (int i = 0; i < 40; i++) {
            long from = slot + i * 3 * 3600L;
            WeatherModel.Sample s = WeatherModel.at(city.latitude, city.longitude, from);
            x.append("<time from=\"").append(utc(from)).append("\" to=\"").append(utc(from + 3 * 3600)).append("\">");
            x.append("<symbol number=\"").append(s.condition.owmId).append("\" name=\"").append(s.condition.owmText)
                    .append("\" var=\"").append(s.condition.owmIcon(s.day)).append("\"/>");
            if (s.precipitationMm > 0) {
                x.append("<precipitation unit=\"3h\" value=\"").append(round(s.precipitationMm * 3, 2)).append("\" type=\"")
                        .append(s.condition.owmIcon.equals("13") ? "snow" : "rain").append("\"/>");
            } else {
                x.append("<precipitation/>");
            }
            x.append("<windDirection deg=\"").append(s.windDegrees).append("\" code=\"").append(compass(s.windDegrees)).append("\"/>");
            x.append("<windSpeed mps=\"").append(round(s.windMps, 1)).append("\" unit=\"m/s\"/>");
            x.append("<temperature unit=\"celsius\" value=\"").append(round(s.temperatureC, 2)).append("\"/>");
            x.append("<pressure unit=\"hPa\" value=\"").append((int) s.pressure).append("\"/>");
            x.append("<humidity value=\"").append(s.humidity).append("\" unit=\"%\"/>");
            x.append("<clouds value=\"").append(s.condition.owmText).append("\" all=\"").append(s.clouds).append("\" unit=\"%\"/>");
            x.append("</time>");
        }
        return x.append("</forecast></weatherdata>").toString();
    }

    private static String location(City city) {
        return "<location><name>" + Xml.escape(city.name) + "</name><country>" + city.countryCode + "</country>"
                + "<location latitude=\"" + round(city.latitude, 4) + "\" longitude=\"" + round(city.longitude, 4)
                + "\" geobaseid=\"" + cityId(city) + "\"/></location>";
    }

    private static double solarTemperature(City city, long day, double hour) {
        return round(WeatherModel.at(city.latitude, city.longitude,
                WeatherModel.epochAtSolarHour(city.longitude, day, hour)).temperatureC, 2);
    }

    /** An id for the city, from its place in the table. */
    private static int cityId(City city) {
        // The real service has its own city ids; here the id is 1000 plus the city's index in
        // CityTable, so the third city in the table gets 1002.
        return 1000 + CityTable.all().indexOf(city);
    }

    private static String compass(int degrees) {
        return COMPASS[(int) Math.round(degrees / 22.5) % 16];
    }

    private static String utc(long epochSecond) {
        return UTC_TIME.format(Instant.ofEpochSecond(epochSecond).atOffset(ZoneOffset.UTC));
    }

    static double round(double value, int decimals) {
        double scale = Math.pow(10, decimals);
        return Math.round(value * scale) / scale;
    }
}
