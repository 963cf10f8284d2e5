/*
 * Immutable refresh choice holding a minutes value, a sort order and a label. toString returns the
 * label, so anything that displays the object through toString shows the label.
 */
package com.pd.zeroweather.refresh;

public class RefreshInterval {
    private final int minutes;
    private final String label;
    private final int sortOrder;

    public RefreshInterval(String label, int minutes, int sortOrder){
        this.label = label;
        this.minutes = minutes;
        this.sortOrder = sortOrder;
    }

    public int getMinutes(){
        return minutes;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    @Override
    public String toString(){
        return label;
    }


}
