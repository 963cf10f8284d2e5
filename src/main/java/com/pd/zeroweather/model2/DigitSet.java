/*
 * Holds the four single digits of a clock reading, filled by ClockDigits.parseTime and read by the
 * clock widgets to pick one digit image per position. No setter checks that a value lies in 0 to
 * 9.
 */
package com.pd.zeroweather.model2;

public class DigitSet
{
    private int hourTens;
    private int hourOnes;
    private int minuteTens;
    private int minuteOnes;

    public int getHourTens() {
        return hourTens;
    }

    public void setHourTens(int hourTens) {
        this.hourTens = hourTens;
    }

    public int getHourOnes() {
        return hourOnes;
    }

    public void setHourOnes(int hourOnes) {
        this.hourOnes = hourOnes;
    }

    public int getMinuteTens() {
        return minuteTens;
    }

    public void setMinuteTens(int minuteTens) {
        this.minuteTens = minuteTens;
    }

    public int getMinuteOnes() {
        return minuteOnes;
    }

    public void setMinuteOnes(int minuteOnes) {
        this.minuteOnes = minuteOnes;
    }
}
