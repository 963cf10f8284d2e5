/*
 * Turns a formatted clock string into four single digits and maps each digit to an image file path
 * from the active theme of a widget layout. Each clock widget calls parseTime once per update,
 * then calls digitImagePath for each of the four positions and decodes the returned paths as
 * bitmaps.
 */
package com.pd.zeroweather.model2;

import com.pd.zeroweather.api.PremiumWidgetDao;
import com.pd.zeroweather.refresh.ThemeDetails;

public class ClockDigits
{
    public static DigitSet parseTime(String hourMin) {

        DigitSet digitSet = new DigitSet();

        // Index 2 is skipped as the separator, so "09:45" gives 0, 9, 4, 5. Input shorter than
        // five characters throws from charAt, and a non-digit at index 0, 1, 3 or 4 throws from
        // parseInt.
        int hourLeft = Integer.parseInt(hourMin.charAt(0) + "");    // Hour Left
        int hourRight = Integer.parseInt(hourMin.charAt(1) + "");   // Hour Right
        int minuteLeft = Integer.parseInt(hourMin.charAt(3) + "");   // Minute Left
        int minuteRight = Integer.parseInt(hourMin.charAt(4) + "");  // Minute Right

        digitSet.setHourTens(hourLeft);
        digitSet.setHourOnes(hourRight);
        digitSet.setMinuteTens(minuteLeft);
        digitSet.setMinuteOnes(minuteRight);

        return digitSet;
    }

    public static String digitImagePath(int digit, int layoutId) {
        // The theme is looked up on every call, so one clock update does four lookups for the same
        // layout.
        ThemeDetails resource = PremiumWidgetDao.getActiveResource(layoutId);
        String path = null;

        // A digit outside 0 to 9 matches no case, and the method returns null.
        switch (digit) {
            case 0:
                path = resource.getDigitImage0();
                break;
            case 1:
                path = resource.getDigitImage1();
                break;
            case 2:
                path = resource.getDigitImage2();
                break;
            case 3:
                path = resource.getDigitImage3();
                break;
            case 4:
                path = resource.getDigitImage4();
                break;
            case 5:
                path = resource.getDigitImage5();
                break;
            case 6:
                path = resource.getDigitImage6();
                break;
            case 7:
                path = resource.getDigitImage7();
                break;
            case 8:
                path = resource.getDigitImage8();
                break;
            case 9:
                path = resource.getDigitImage9();
                break;
        }

        return path;
    }
}
