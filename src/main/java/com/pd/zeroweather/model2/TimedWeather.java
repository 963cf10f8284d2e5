package com.pd.zeroweather.model2;

/**
 * Weather snapshot associated with a time of day. Extends CurrentWeather with
 * the time string and provides formatTime() for rendering a clock label.
 */
public class TimedWeather extends CurrentWeather {
    /**
     * Raw time string whose shape varies by source. formatTime normalizes it in place.
     */
    private String time;

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    /**
     * Reformats the raw time string into an {@code HH:mm} label, storing the
     * result back into the time field. Handles inputs such as:
     * <ul>
     *   <li>{@code "5"}           → {@code "00:05"}</li>
     *   <li>{@code "500"}         → {@code "05:00"}</li>
     *   <li>{@code "0500"}        → {@code "05:00"}</li>
     *   <li>{@code "05:00:00"}    → {@code "05:00"}</li>
     * </ul>
     * Other lengths are returned unchanged. Returns an empty string when the
     * raw time is {@code null}.
     */
    public String formatTime() {
        // Leaves the field null, so calling this again still returns an empty string.
        if (time == null) return "";
        int length = time.length();

        if (length == 1) {
            // A single character is treated as minutes, so "7" gives "00:07".
            time = "00:0" + time;

        } else if (length == 3) {
            // e.g. "900" → "09:00"
            String hours = time.substring(0, 1);
            String minute = time.substring(1, 3);

            time = "0" + hours + ":" + minute;

        } else if (length == 4) {
            // e.g. "0500" → hours="05", minute="00"
            String hours = time.substring(0, 2);
            String minute = time.substring(2, 4);

            time = hours + ":" + minute;

        } else if (length == 8) {
            // e.g. "05:00:00" → strip seconds → "05:00"
            time = time.substring(0, 5);
        }

        // The field is overwritten, so a second call sees "HH:mm", which is length 5 and passes
        // through unchanged.
        return time;
    }

}
