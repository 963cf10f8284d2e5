/*
 * Stores a WeatherData snapshot in four tables and rebuilds it from them: one current-condition
 * row, one row per forecast day, hourly rows tied to their day by its date string, and summary
 * rows. saveWeather and persistWeather open the DatabaseManager singleton, write the current row
 * with insertCurrent, then each day with insertDaily followed by that day's hours with
 * insertHourly; the insert helpers call the singleton directly and rely on that open. loadWeather
 * reads the first current row and every day, then either the summaries or each day's hours,
 * depending on the service code. clearWeather empties all four tables.
 */
package com.pd.zeroweather.api;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.pd.zeroweather.database.DatabaseManager;
import com.pd.zeroweather.model2.AstroTimes;
import com.pd.zeroweather.model2.ForecastSummary;
import com.pd.zeroweather.model2.DailyForecast;
import com.pd.zeroweather.model2.ObservedWeather;
import com.pd.zeroweather.model2.TimedWeather;
import com.pd.zeroweather.model2.WeatherData;

import java.util.ArrayList;
import java.util.List;

public class WeatherDao {
    /**
     * Writes one hour as a table_hourly row. forecastDate is the owning day's date and is the only
     * link back to that day, because loadWeather finds a day's hours by an equality test on
     * forecast_date. It is called from the save loops, between the manager's open and close.
     */
    private static long insertHourly(TimedWeather timedWeather, String forecastDate) {
        String time = timedWeather.getTime();
        int tempc = timedWeather.getTempC();
        int tempf = timedWeather.getTempF();
        int weatherCode = timedWeather.getWeatherCode();
        String iconUrl = timedWeather.getIconCode();
        String description = timedWeather.getDescriptionText();
        int windmiles = timedWeather.getWindSpeed();
        int windKmph = timedWeather.getWindSpeedKmh();
        int dirDegree = timedWeather.getWindDegree();
        String point = timedWeather.getWindDirectionText();
        double precip = timedWeather.getPrecipitation();
        int humidity = timedWeather.getHumidity();
        int visibility = timedWeather.getVisibility();
        int pressure = timedWeather.getPressure();
        int cloudCover = timedWeather.getCloudCover();
        ContentValues values = new ContentValues();
        values.put("forecast_date", forecastDate);
        values.put("time", time);
        values.put("tempC", Integer.valueOf(tempc));
        values.put("tempF", Integer.valueOf(tempf));
        values.put("weatherCode", Integer.valueOf(weatherCode));
        values.put("weatherIconUrl", iconUrl);
        values.put("weatherDesc", description);
        values.put("windspeedMiles", Integer.valueOf(windmiles));
        values.put("windspeedKmph", Integer.valueOf(windKmph));
        values.put("winddirDegree", Integer.valueOf(dirDegree));
        values.put("winddir16Point", point);
        // Precipitation is the one fractional value in the row, so it is stored as a double;
        // readHourly reads it back with getDouble.
        values.put("precipMM", Double.valueOf(precip));
        values.put("humidity", Integer.valueOf(humidity));
        values.put("visibility", Integer.valueOf(visibility));
        values.put("pressure", Integer.valueOf(pressure));
        values.put("cloudcover", Integer.valueOf(cloudCover));
        return DatabaseManager.getInstance().insertRow("table_hourly", values);
    }

    /**
     * Each temperature goes to the column of its name; readDaily reads the same columns back.
     */
    private static long insertDaily(DailyForecast dailyForecast) {
        // A day without AstroTimes throws a NullPointerException on the next lines, because its
        // times are read straight away.
        AstroTimes astronomy = dailyForecast.getAstro();
        String date = dailyForecast.getDate();
        String sunrise = astronomy.getSunrise();
        String sunset = astronomy.getSunset();
        String moonrise = astronomy.getMoonrise();
        String moonset = astronomy.getMoonset();
        int maxTempC = dailyForecast.getMaxTempC();
        int maxTempF = dailyForecast.getMaxTempF();
        int minTempC = dailyForecast.getMinTempC();
        int minTempF = dailyForecast.getMinTempF();

        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("sunrise", sunrise);
        values.put("sunset", sunset);
        values.put("moonrise", moonrise);
        values.put("moonset", moonset);
        values.put("maxtempC", Integer.valueOf(maxTempC));
        values.put("maxtempF", Integer.valueOf(maxTempF));
        values.put("mintempC", Integer.valueOf(minTempC));
        values.put("mintempF", Integer.valueOf(minTempF));
        return DatabaseManager.getInstance().insertRow("table_forecast_weather", values);
    }

    /**
     * Fills the current-condition part of weatherData from the cursor's row and creates a new
     * WeatherData when null is passed. loadWeather passes null, so the object returned here is the
     * one it goes on to fill with days and summaries.
     */
    private static WeatherData readCurrentCondition(Cursor cursor, WeatherData weatherData) {
        int type = cursor.getColumnIndex("type");
        int query = cursor.getColumnIndex("query");
        int observationTime = cursor.getColumnIndex("observation_time");
        int temp_C = cursor.getColumnIndex("temp_C");
        int temp_F = cursor.getColumnIndex("temp_F");
        int weatherCode = cursor.getColumnIndex("weatherCode");
        int weatherIcon = cursor.getColumnIndex("weatherIconUrl");
        int desc = cursor.getColumnIndex("weatherDesc");
        int winMiles = cursor.getColumnIndex("windspeedMiles");
        int winKm = cursor.getColumnIndex("windspeedKmph");
        int winDegree = cursor.getColumnIndex("winddirDegree");
        int win16point = cursor.getColumnIndex("winddir16Point");
        int precip = cursor.getColumnIndex("precipMM");
        int humidity = cursor.getColumnIndex("humidity");
        int visibility = cursor.getColumnIndex("visibility");
        int pressure = cursor.getColumnIndex("pressure");
        int cloudCover = cursor.getColumnIndex("cloudcover");
        int percentIlluminated = cursor.getColumnIndex("percentIlluminated");
        int feelsLikeFahrenheit = cursor.getColumnIndex("feelslike_f");
        int feelsLikeCelisius = cursor.getColumnIndex("feelslike_c");


        String locQuery = cursor.getString(query);
        String locType = cursor.getString(type);
        String obsTime = cursor.getString(observationTime);
        int tempC = cursor.getInt(temp_C);
        int tempF = cursor.getInt(temp_F);
        int weather_Code = cursor.getInt(weatherCode);
        String iconUrl = cursor.getString(weatherIcon);
        String description = cursor.getString(desc);
        int winSpeedMiles = cursor.getInt(winMiles);
        int winSpeedKmph = cursor.getInt(winKm);
        int winDirDegree = cursor.getInt(winDegree);
        String win16 = cursor.getString(win16point);
        // precipMM is read as a double to keep the fraction insertCurrent stored; every other
        // numeric column is read as an int.
        double precipM = cursor.getDouble(precip);
        int humidityValue = cursor.getInt(humidity);
        int pres = cursor.getInt(pressure);
        int cloud_cover = cursor.getInt(cloudCover);
        int visib = cursor.getInt(visibility);
        int percentIllu = cursor.getInt(percentIlluminated);
        int feelsCelcius = cursor.getInt(feelsLikeCelisius);
        int feelsFehr = cursor.getInt(feelsLikeFahrenheit);

        if (weatherData == null) {
            weatherData = new WeatherData();
        }
        ObservedWeather weather = new ObservedWeather();
        weather.setObservationTime(obsTime);
        weather.setTempC(tempC);
        weather.setTempF(tempF);
        weather.setWeatherCode(weather_Code);
        weather.setIconCode(iconUrl);
        weather.setDescriptionText(description);
        weather.setWindSpeed(winSpeedMiles);
        weather.setWindSpeedKmh(winSpeedKmph);
        weather.setWindDegree(winDirDegree);
        weather.setWindDirection(win16);
        weather.setPrecipitation(precipM);
        weather.setHumidity(humidityValue);
        weather.setPressure(pres);
        weather.setCloudCover(cloud_cover);
        weather.setVisibility(visib);
        weather.setPercentIlluminated(percentIllu);
        // feelslike_c goes to setFeelsLike and feelslike_f to setFeelsLikeF, the same pairing
        // insertCurrent uses when writing.
        weather.setFeelsLike(feelsCelcius);
        weather.setFeelsLikeF(feelsFehr);

        // The query column feeds setLocationFull and the type column feeds setUpdateTime,
        // mirroring insertCurrent, so both values come back under their original getters.
        weatherData.setLocationFull(locQuery);
        weatherData.setUpdateTime(locType);
        weatherData.setCurrent(weather);

        return weatherData;
    }

    /**
     * Returns null when table_current_condition is empty. Otherwise it returns a WeatherData built
     * from the first current row, with its days and summaries lists set, either of which may be
     * empty. After each stage the cursor is closed and set to null, so the finally block only
     * closes a cursor that was still open when something threw.
     */
    @SuppressWarnings("unchecked")
    public static WeatherData loadWeather(String weatherService) {
        WeatherData weatherData = null;
        DatabaseManager manager = DatabaseManager.getInstance().open();
        Cursor cursor = null;
        try {
            cursor = manager.queryRows("table_current_condition", null, null);
            boolean moveNext = cursor.moveToFirst();
            if (!moveNext) {
                // Returning here still runs the finally block, which closes both the cursor and
                // the manager.
                return weatherData;
            }
            // Only the first current-condition row is read; any further rows in the table are
            // ignored.
            weatherData = readCurrentCondition(cursor, null);

            List dailyForecastList = new ArrayList();
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            // Days come back in the order the query returns them; their hourly lists are attached
            // later, and only in the non-summary branch.
            cursor = manager.queryRows("table_forecast_weather", null, null);
            boolean moveNext2 = cursor.moveToFirst();
            while (moveNext2) {
                dailyForecastList.add(readDaily(cursor));
                moveNext2 = cursor.moveToNext();
            }
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            List summaries = new ArrayList();
            // Only the exact service code "102" loads the summary table; any other value loads
            // hourly rows per day. A null service throws NullPointerException here.
            if (weatherService.equals("102")) {
                cursor = manager.queryRows("table_forecast_summary", null, null);
                moveNext2 = cursor.moveToFirst();
                // Rows are read until the cursor runs out; the cursor is then closed and cleared
                // before the break, so the finally block sees null.
                while (true) {
                    if (!moveNext2) {
                        if (cursor == null) {
                            break;
                        }
                        cursor.close();
                        cursor = null;
                        break;
                    }
                    summaries.add(readSummary(cursor));
                    moveNext2 = cursor.moveToNext();
                }
            } else {
                // In this branch summaries stays an empty list; in the summary branch no hourly
                // list is set on the days at all, since readDaily does not set one.
                for (DailyForecast dailyForecast : (List<DailyForecast>) dailyForecastList) {
                    List hourlyList = new ArrayList();
                    // sqlEscapeString wraps the date in single quotes and doubles any quote inside
                    // it, so the date is compared as a text literal. A null date becomes the
                    // four-letter text null through String.valueOf, which does not match rows
                    // stored with a SQL NULL date.
                    cursor = manager.queryRows("table_hourly", null, "forecast_date = " + DatabaseUtils.sqlEscapeString(String.valueOf(dailyForecast.getDate())));
                    boolean isFirst = cursor.moveToFirst();
                    while (isFirst) {
                        TimedWeather hourly = readHourly(cursor);
                        hourlyList.add(hourly);
                        isFirst = cursor.moveToNext();
                    }
                    dailyForecast.setHourlyList(hourlyList);
                    if (cursor != null) {
                        cursor.close();
                        cursor = null;
                    }
                }
            }
            weatherData.setDays(dailyForecastList);
            weatherData.setSummaries(summaries);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            // The manager is closed on every path, including the early return when there is no
            // current row.
            manager.close();
        }
        return weatherData;

    }

    /**
     * Mirror of insertDaily, so a stored DailyForecast loads back with the same getter values.
     */
    private static DailyForecast readDaily(Cursor cursor) {
        int date = cursor.getColumnIndex("date");
        int sunrise = cursor.getColumnIndex("sunrise");
        int sunset = cursor.getColumnIndex("sunset");
        int moonrise = cursor.getColumnIndex("moonrise");
        int moonset = cursor.getColumnIndex("moonset");
        int maxTempC = cursor.getColumnIndex("maxtempC");
        int maxTempF = cursor.getColumnIndex("maxtempF");
        int minTempC = cursor.getColumnIndex("mintempC");
        int minTempF = cursor.getColumnIndex("mintempF");
        String dateStr = cursor.getString(date);
        String sunriseStr = cursor.getString(sunrise);
        String sunsetStr = cursor.getString(sunset);
        String moonriseStr = cursor.getString(moonrise);
        String moonsetStr = cursor.getString(moonset);
        int maxTempintC = cursor.getInt(maxTempC);
        int maxTempintF = cursor.getInt(maxTempF);
        int minTempintC = cursor.getInt(minTempC);
        int minTempintF = cursor.getInt(minTempF);

        DailyForecast forecast = new DailyForecast();
        // No hourly list is set here; loadWeather attaches one afterwards unless the service code
        // selects the summary table.
        AstroTimes astroTimes = new AstroTimes();
        forecast.setDate(dateStr);
        astroTimes.setSunrise(sunriseStr);
        astroTimes.setSunset(sunsetStr);
        astroTimes.setMoonrise(moonriseStr);
        astroTimes.setMoonset(moonsetStr);
        forecast.setAstro(astroTimes);
        forecast.setMaxTempC(maxTempintC);
        forecast.setMaxTempF(maxTempintF);
        forecast.setMinTempC(minTempintC);
        forecast.setMinTempF(minTempintF);
        return forecast;
    }

    /**
     * Reverses insertHourly over the same columns. forecast_date is not read back, because the
     * caller already knows which day it queried, and the row must be the one the cursor is on.
     */
    private static TimedWeather readHourly(Cursor cursor) {
        int time = cursor.getColumnIndex("time");
        int tempC = cursor.getColumnIndex("tempC");
        int tempF = cursor.getColumnIndex("tempF");
        int weatherCode = cursor.getColumnIndex("weatherCode");
        int iconUrl = cursor.getColumnIndex("weatherIconUrl");
        int description = cursor.getColumnIndex("weatherDesc");
        int windspeedMiles = cursor.getColumnIndex("windspeedMiles");
        int windSpeedKmph = cursor.getColumnIndex("windspeedKmph");
        int winDirDegree = cursor.getColumnIndex("winddirDegree");
        int winDir16Point = cursor.getColumnIndex("winddir16Point");
        int precipMM = cursor.getColumnIndex("precipMM");
        int humidity = cursor.getColumnIndex("humidity");
        int visibility = cursor.getColumnIndex("visibility");
        int pressure = cursor.getColumnIndex("pressure");
        int cloudcover = cursor.getColumnIndex("cloudcover");

        String timestring = cursor.getString(time);
        int tempCint = cursor.getInt(tempC);
        int tempFint = cursor.getInt(tempF);
        int weatherCodeint = cursor.getInt(weatherCode);
        String iconUrlString = cursor.getString(iconUrl);
        String descriptionString = cursor.getString(description);
        int windspeedMilesInt = cursor.getInt(windspeedMiles);
        int windspeedKmphInt = cursor.getInt(windSpeedKmph);
        int winddirDegreeInt = cursor.getInt(winDirDegree);
        String winddir16PointString = cursor.getString(winDir16Point);
        double precipMMdouble = cursor.getDouble(precipMM);
        int humidityInt = cursor.getInt(humidity);
        int pressureInt = cursor.getInt(pressure);
        int cloudcoverInt = cursor.getInt(cloudcover);
        int visibilityInt = cursor.getInt(visibility);

        TimedWeather timedWeather = new TimedWeather();
        timedWeather.setTime(timestring);
        timedWeather.setTempC(tempCint);
        timedWeather.setTempF(tempFint);
        timedWeather.setWeatherCode(weatherCodeint);
        timedWeather.setIconCode(iconUrlString);
        timedWeather.setDescriptionText(descriptionString);
        timedWeather.setWindSpeed(windspeedMilesInt);
        timedWeather.setWindSpeedKmh(windspeedKmphInt);
        timedWeather.setWindDegree(winddirDegreeInt);
        timedWeather.setWindDirection(winddir16PointString);
        timedWeather.setPrecipitation(precipMMdouble);
        timedWeather.setHumidity(humidityInt);
        timedWeather.setPressure(pressureInt);
        timedWeather.setCloudCover(cloudcoverInt);
        timedWeather.setVisibility(visibilityInt);

        return timedWeather;
    }

    /**
     * Empties the four tables one after another within a single open and close of the manager. The
     * deletes are separate calls, so if one throws, the tables after it keep their rows.
     */
    public static void clearWeather() {
        DatabaseManager manager = DatabaseManager.getInstance().open();
        try {
            manager.deleteRows("table_current_condition", null);
            manager.deleteRows("table_forecast_weather", null);
            manager.deleteRows("table_hourly", null);
            manager.deleteRows("table_forecast_summary", null);
        } finally {
            manager.close();
        }
    }

    /**
     * Returns the row id that insertCurrent gets for the current-condition row; the results of the
     * day and hour inserts are dropped. Nothing here removes earlier rows, and clearWeather is the
     * method that empties the tables.
     */
    @SuppressWarnings("unchecked")
    public static long saveWeather(WeatherData weatherData) {
        long id = -1;
        DatabaseManager manager = DatabaseManager.getInstance().open();
        try {
            // The current row is written first, so if it throws, no days or hours are written. A
            // later failure leaves the rows already inserted in place, because each insert is its
            // own call.
            id = insertCurrent(weatherData);
            // A null list of days here throws.
            for (DailyForecast dailyForecast : (List<DailyForecast>) weatherData.getDays()) {
                insertDaily(dailyForecast);
                // Each hour is stored under its day's date so loadWeather can match them up again.
                // A day whose hourly list is null throws here.
                for (TimedWeather timedWeather : (List<TimedWeather>) dailyForecast.getHourlyList()) {
                    insertHourly(timedWeather, dailyForecast.getDate());
                }
            }
        } finally {
            manager.close();
        }
        return id;
    }

    /**
     * Writes the same rows in the same order as saveWeather, returns the same current-row id, and
     * has the same null handling.
     */
    @SuppressWarnings("unchecked")
    public static long persistWeather(WeatherData weatherData) {
        DatabaseManager manager = DatabaseManager.getInstance().open();
        long id = -1;
        try {
            id = insertCurrent(weatherData);
            for (DailyForecast dailyForecast : (List<DailyForecast>) weatherData.getDays()) {
                insertDaily(dailyForecast);
                for (TimedWeather timedWeather : (List<TimedWeather>) dailyForecast.getHourlyList()) {
                    insertHourly(timedWeather, dailyForecast.getDate());
                }
            }
        } finally {
            manager.close();
        }
        return id;
    }

    /**
     * Maps a table_forecast_summary row to a ForecastSummary; the cursor must be on a row.
     */
    private static ForecastSummary readSummary(Cursor cursor) {
        int icon = cursor.getColumnIndex("icon");
        int title = cursor.getColumnIndex("title");
        int fct = cursor.getColumnIndex("fcttext");
        int metric = cursor.getColumnIndex("fcttext_metric");
        String iconStr = cursor.getString(icon);
        String titleStr = cursor.getString(title);
        String fctStr = cursor.getString(fct);
        String metricStr = cursor.getString(metric);
        ForecastSummary summary = new ForecastSummary();
        summary.setIcon(iconStr);
        summary.setTitle(titleStr);
        // fcttext goes to setText and fcttext_metric goes to setMetricText.
        summary.setText(fctStr);
        summary.setMetricText(metricStr);
        return summary;
    }

    /**
     * Writes weatherData as one table_current_condition row. getCurrent must not return null,
     * because its getters are called straight away. Like the other insert helpers, it goes through
     * the singleton and relies on the caller having opened it.
     */
    private static long insertCurrent(WeatherData weatherData) {
        String query = weatherData.getLocationFull();
        String type = weatherData.getUpdateTime();
        ObservedWeather observedWeather = weatherData.getCurrent();
        String observation_time = observedWeather.getObservationTime();
        int tempC = observedWeather.getTempC();
        int tempF = observedWeather.getTempF();
        int weatherCode = observedWeather.getWeatherCode();
        String iconUrl = observedWeather.getIconCode();
        String description = observedWeather.getDescriptionText();
        int windspeedMiles = observedWeather.getWindSpeed();
        int windspeedKmph = observedWeather.getWindSpeedKmh();
        int winddirDegree = observedWeather.getWindDegree();
        String winddir16Point = observedWeather.getWindDirectionText();
        double precipMM = observedWeather.getPrecipitation();
        int humidity = observedWeather.getHumidity();
        int pre = observedWeather.getPressure();
        int cloudcover = observedWeather.getCloudCover();
        int visibility = observedWeather.getVisibility();
        int percentIlluminated = observedWeather.getPercentIlluminated();
        int feelsLikeFahrenheit = observedWeather.getFeelsLikeF();
        int feelsLikeCelcius = observedWeather.getFeelsLike();

        ContentValues values = new ContentValues();
        // getUpdateTime is stored under type and getLocationFull under query; readCurrentCondition
        // reads both columns back into the matching setters.
        values.put("type", type);
        values.put("query", query);
        values.put("observation_time", observation_time);
        values.put("temp_C", Integer.valueOf(tempC));
        values.put("temp_F", Integer.valueOf(tempF));
        values.put("weatherCode", Integer.valueOf(weatherCode));
        values.put("weatherIconUrl", iconUrl);
        values.put("weatherDesc", description);
        values.put("windspeedMiles", Integer.valueOf(windspeedMiles));
        values.put("windspeedKmph", Integer.valueOf(windspeedKmph));
        values.put("winddirDegree", Integer.valueOf(winddirDegree));
        values.put("winddir16Point", winddir16Point);
        values.put("precipMM", Double.valueOf(precipMM));
        values.put("humidity", Integer.valueOf(humidity));
        values.put("visibility", Integer.valueOf(visibility));
        values.put("pressure", Integer.valueOf(pre));
        values.put("cloudcover", Integer.valueOf(cloudcover));
        // percentIlluminated and the two feels-like values exist only on the current row; the
        // hourly rows have no such columns.
        values.put("percentIlluminated", Integer.valueOf(percentIlluminated));
        values.put("feelslike_c", Integer.valueOf(feelsLikeCelcius));
        values.put("feelslike_f", Integer.valueOf(feelsLikeFahrenheit));


        return DatabaseManager.getInstance().insertRow("table_current_condition", values);
    }
}
