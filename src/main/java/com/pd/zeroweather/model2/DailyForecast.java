/*
 * Holds one forecast day: a date string, maximum and minimum temperatures in both units, an hourly
 * list and its AstroTimes. getDayName and getFullDate parse the stored date as yyyy-MM-dd and
 * reformat it with this instance's formatters. A null date yields "-" from both.
 */
package com.pd.zeroweather.model2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DailyForecast {

    private String date;
    private int maxTempC;
    private int maxTempF;
    private int minTempC;
    private int minTempF;
    /**
     * Raw List, empty by default. setHourlyList replaces it outright, so the getter returns
     * whatever was last set, including null.
     */
    private List hourlyList = new ArrayList<>();
    private AstroTimes astro;

    /**
     * The weekday and month names follow the default locale, because no Locale is passed.
     */
    private final SimpleDateFormat dayNameFormat = new SimpleDateFormat("EEEE");
    private final SimpleDateFormat fullDateFormat = new SimpleDateFormat("EEEE dd MMMM, yyyy");

    public String getDayName() {
        String dayName;
        if (date == null) {

            return "-";
        } else {
            Calendar calendar = Calendar.getInstance();
            // A fresh parser is built on each call, while the output formatters are fields.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


            try {
                // If parsing fails, the stack trace is printed and the Calendar keeps the current
                // time. The result is then today's day name, not "-".
                calendar.setTime(dateFormat.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            calendar.set(Calendar.SECOND, 0);

            // A parsed yyyy-MM-dd string yields the full weekday name, e.g. "Monday" in an English
            // locale.
            dayName = dayNameFormat.format(calendar.getTime());
        }

        return dayName;
    }

    public void setHourlyList(List hourlyList) {
        this.hourlyList = hourlyList;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setAstro(AstroTimes astro) {
        this.astro = astro;
    }

    public void setMaxTempC(int maxTempC) {
        this.maxTempC = maxTempC;
    }

    public String getFullDate() {
        String fullDate;
        if (date == null) {
            return "-";
        } else {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


            try {
                // On a parse failure the current date is formatted instead, just as in getDayName.
                calendar.setTime(dateFormat.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            calendar.set(Calendar.SECOND, 0);

            // Output follows the pattern "EEEE dd MMMM, yyyy": weekday, two-digit day, full month
            // name and four-digit year.
            fullDate = fullDateFormat.format(calendar.getTime());
        }
        return fullDate;
    }

    public void setMaxTempF(int maxTempF) {
        this.maxTempF = maxTempF;
    }

    public String getDate() {
        return date;
    }

    public void setMinTempC(int minTempC) {
        this.minTempC = minTempC;
    }

    public AstroTimes getAstro() {
        return astro;
    }

    public void setMinTempF(int minTempF) {
        this.minTempF = minTempF;
    }

    public int getMaxTempC() {
        return maxTempC;
    }

    public int getMaxTempF() {
        return maxTempF;
    }

    public int getMinTempC() {
        return minTempC;
    }

    public int getMinTempF() {
        return minTempF;
    }

    public List getHourlyList() {
        return hourlyList;
    }
}
