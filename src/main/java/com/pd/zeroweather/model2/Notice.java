package com.pd.zeroweather.model2;

/**
 * Timestamped text message with a boolean flag. All fields start at their Java defaults.
 */
public class Notice {
    private long timestamp;
    private String text;
    private boolean flag;

    public Notice() {

    }

    public String getText() {
        return text;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isFlag() {
        return flag;
    }
}
