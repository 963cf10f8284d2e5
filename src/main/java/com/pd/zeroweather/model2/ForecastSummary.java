package com.pd.zeroweather.model2;

/**
 * One row of table_forecast_summary: icon, title and forecast text, plain and metric.
 */
public class ForecastSummary {

    /**
     * Fields are write-only here.
     */
    private String icon;
    private String title;
    private String text;
    private String metricText;

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setMetricText(String metricText) {
        this.metricText = metricText;
    }
}
