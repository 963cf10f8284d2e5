package com.pd.zeroweather.themeupdate;

/**
 * One theme of the server's catalogue, named after the columns of table_premium_widget_resource.
 * The image fields hold server paths as parsed, and local file paths once downloaded.
 */
public class WidgetTheme {
    public int categoryId;
    public String categoryName;
    public int themeId;
    public String name;
    public String updatedTimestamp;
    /** 1 updates the stored theme, 2 deletes it. */
    public int action;
    public String preview;
    public String bgClock;
    public String bgDate;
    public String bgTop;
    public String bgCenter;
    public String bgBottom;
    public String zero;
    public String one;
    public String two;
    public String three;
    public String four;
    public String fifth;
    public String six;
    public String seven;
    public String eight;
    public String nine;
}
