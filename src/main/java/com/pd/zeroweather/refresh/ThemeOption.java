package com.pd.zeroweather.refresh;

/**
 * Immutable option whose toString returns the label, so list adapters that call toString show the
 * label.
 */
public class ThemeOption {
    private final int groupId;
    private final String label;
    private final int sortOrder;

    /**
     * The label comes first in the arguments, although the fields are declared in a different
     * order.
     */
    public ThemeOption(String label, int groupId, int sortOrder){
        this.label = label;
        this.groupId = groupId;
        this.sortOrder = sortOrder;
    }

    public int getGroupId(){
        return groupId;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    @Override
    public String toString(){
        return label;
    }


}
