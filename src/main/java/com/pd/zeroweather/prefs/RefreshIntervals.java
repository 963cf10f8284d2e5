/*
 * Holds the fixed list of refresh interval choices in a single enum instance, built once when the
 * enum is first used. Entries run from shortest to longest, and their sort orders go from 1 to 8
 * in list order. WidgetPrefs stores that sort order and looks the entry up again through
 * findBySortOrder.
 */
package com.pd.zeroweather.prefs;

import com.pd.zeroweather.refresh.RefreshInterval;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Refresh interval options
 */
public enum RefreshIntervals {

    INSTANCE;

    private final List intervals;

    private RefreshIntervals() {
        intervals = new ArrayList();
        intervals.add( new RefreshInterval( "15 minutes", 15, 1 ) );
        intervals.add( new RefreshInterval( "30 minutes", 30, 2 ) );
        intervals.add( new RefreshInterval( "1 hour", 60, 3 ) );
        intervals.add( new RefreshInterval( "2 hours", 120, 4 ) );
        intervals.add( new RefreshInterval( "3 hours", 180, 5 ) );
        intervals.add( new RefreshInterval( "4 hours", 240, 6 ) );
        intervals.add( new RefreshInterval( "8 hours", 480, 7 ) );
        intervals.add( new RefreshInterval( "24 hours", 1440, 8 ) );
    }

    /**
     * Matches the sort order, not the minutes: 3 finds "1 hour" and 60 finds nothing. Returns null
     * when there is no match.
     */
    public RefreshInterval findBySortOrder(int sortOrder) {
        for (Iterator iterator = intervals.iterator(); iterator.hasNext();) {
            RefreshInterval option = (RefreshInterval) iterator.next();
            if( option.getSortOrder() == sortOrder) {
                return option;
            }
        }
        return null;
    }

    /**
     * Returns the internal list itself, so any change a caller makes is seen by every later
     * lookup.
     */
    public List getIntervals() {
        return intervals;
    }

}
