/*
 * Reads and switches the theme resources stored in table_premium_widget_resource, where each row
 * holds one theme's preview, background and digit images for one widget layout. readResource turns
 * the row a cursor is on into a ThemeDetails and is shared by getActiveResource, which reads the
 * first active row of a layout, and getResourcesByLayout, which reads every row of a layout.
 * activateResource keeps one row flagged active per layout by clearing the flag across the layout
 * before setting it on the chosen id. Each public method opens the DatabaseManager singleton and
 * closes it in a finally block.
 */
package com.pd.zeroweather.api;

import android.content.ContentValues;
import android.database.Cursor;

import com.pd.zeroweather.database.DatabaseHelper;
import com.pd.zeroweather.database.DatabaseManager;
import com.pd.zeroweather.refresh.ThemeDetails;

import java.util.ArrayList;
import java.util.List;

public class PremiumWidgetDao {

    /**
     * Maps the row the cursor is on to a ThemeDetails, so the caller must already have moved the
     * cursor onto a row. Column indexes are looked up by name, so the order of columns in the
     * table does not matter. The bg_clock image becomes the main background and bg_date becomes
     * the upper background.
     */
    private static ThemeDetails readResource(Cursor cursor) {
        int idIndex = cursor.getColumnIndex("_id");
        int nameIndex = cursor.getColumnIndex("name");
        int previewIndex = cursor.getColumnIndex("preview");
        int clockIndex = cursor.getColumnIndex("bg_clock");
        int centerIndex = cursor.getColumnIndex("bg_center");
        int dateIndex = cursor.getColumnIndex("bg_date");
        int topIndex = cursor.getColumnIndex("bg_top");
        int bottomIndex = cursor.getColumnIndex("bg_bottom");
        int activeIndex = cursor.getColumnIndex("active");
        int layoutIdIndex = cursor.getColumnIndex("layoutId");
        int digitZero = cursor.getColumnIndex("zero");
        int digitOne = cursor.getColumnIndex("one");
        int digitTwo = cursor.getColumnIndex("two");
        int digitThree = cursor.getColumnIndex("three");
        int digitFour = cursor.getColumnIndex("four");
        int digitFive = cursor.getColumnIndex("fifth");
        int digitSix = cursor.getColumnIndex("six");
        int digitSeven = cursor.getColumnIndex("seven");
        int digitEight = cursor.getColumnIndex("eight");
        int digitNine = cursor.getColumnIndex("nine");

        long id = cursor.getLong(idIndex);
        String name = cursor.getString(nameIndex);
        String clockBackgroundUrl = cursor.getString(clockIndex);
        String dateBackgroundUrl = cursor.getString(dateIndex);
        String centerBackgroundUrl = cursor.getString(centerIndex);
        String previewUrl = cursor.getString(previewIndex);
        String topUrl = cursor.getString(topIndex);
        String bottomUrl = cursor.getString(bottomIndex);
        // The active flag is stored as an integer and becomes a boolean through
        // DatabaseHelper.isNotZero.
        boolean active = DatabaseHelper.isNotZero(cursor.getInt(activeIndex));
        int layoutId = cursor.getInt(layoutIdIndex);
        String zero = cursor.getString(digitZero);
        String one = cursor.getString(digitOne);
        String two = cursor.getString(digitTwo);
        String three = cursor.getString(digitThree);
        String four = cursor.getString(digitFour);
        String five = cursor.getString(digitFive);
        String six = cursor.getString(digitSix);
        String seven = cursor.getString(digitSeven);
        String eight = cursor.getString(digitEight);
        String nine = cursor.getString(digitNine);

        ThemeDetails themeDetails = new ThemeDetails();
        themeDetails.setId(id);
        themeDetails.setName(name);
        themeDetails.setPreviewUrl(previewUrl);
        themeDetails.setBackgroundImage(clockBackgroundUrl);
        themeDetails.setUpperBackgroundImage(dateBackgroundUrl);
        themeDetails.setCenterBackgroundImage(centerBackgroundUrl);
        themeDetails.setTopBackgroundImage(topUrl);
        themeDetails.setBottomBackgroundImage(bottomUrl);
        themeDetails.setActive(active);
        themeDetails.setLayoutId(layoutId);
        themeDetails.setDigitImage0(zero);
        themeDetails.setDigitImage1(one);
        themeDetails.setDigitImage2(two);
        themeDetails.setDigitImage3(three);
        themeDetails.setDigitImage4(four);
        themeDetails.setDigitImage5(five);
        themeDetails.setDigitImage6(six);
        themeDetails.setDigitImage7(seven);
        themeDetails.setDigitImage8(eight);
        themeDetails.setDigitImage9(nine);

        return themeDetails;
    }

    /**
     * Returns a blank ThemeDetails rather than null when the layout has no active row, so callers
     * get an object either way. If several rows are flagged active, only the first one the query
     * returns is read.
     */
    public static ThemeDetails getActiveResource(int layout) {
        ThemeDetails details = new ThemeDetails();
        Cursor cursor = null;
        DatabaseManager manager = DatabaseManager.getInstance().open();
        try {
            // The layout number is put straight into the where clause; being an int, it can only
            // contribute digits and a minus sign.
            cursor = manager.queryRows("table_premium_widget_resource", null, "layoutId=" + layout + " and active=1");
            if (cursor.moveToFirst()) {
                details = readResource(cursor);
            }

        } finally {
            // The null check covers queryRows throwing before cursor is assigned; the manager is
            // closed on every path, including that one.
            if (cursor != null) {
                cursor.close();
            }

            manager.close();
        }
        return details;
    }

    /**
     * Collects every row of the layout in query order, active or not, and returns an empty list
     * when the layout has none.
     */
    public static List getResourcesByLayout(int layout) {
        List resources = new ArrayList();
        Cursor cursor = null;
        DatabaseManager manager = DatabaseManager.getInstance().open();
        try {
            cursor = manager.queryRows("table_premium_widget_resource", null, "layoutId=" + layout);
            boolean hasRow = cursor.moveToFirst();
            while (hasRow) {
                ThemeDetails details = readResource(cursor);
                resources.add(details);
                hasRow = cursor.moveToNext();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            manager.close();
        }
        return resources;
    }

    /**
     * Returns the count from the second update, the rows whose _id equals resId: 1 when that row
     * exists and 0 when it does not, in which case the layout is left with no active row. The
     * second update matches on _id alone, so the caller must pass an id that belongs to layoutId
     * to keep one active row per layout.
     */
    public static long activateResource(long resId, int layoutId) {
        long updated = -1;
        DatabaseManager manager = DatabaseManager.getInstance().open();
        try {
            // Deactivate the currently active resource of this layout, then activate the chosen one
            ContentValues values = new ContentValues();
            values.put("active", Integer.valueOf(0));
            // This has to run first: doing the two updates the other way round would set the
            // chosen row and then clear it again along with the rest of the layout.
            manager.updateRows("table_premium_widget_resource", "layoutId=" + layoutId + " and active=1", values);

            ContentValues values2 = new ContentValues();
            values2.put("active", Integer.valueOf(1));
            updated = manager.updateRows("table_premium_widget_resource", "_id=" + resId, values2);

        } finally {
            manager.close();
        }
        return updated;
    }
}
