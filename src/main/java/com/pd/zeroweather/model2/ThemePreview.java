package com.pd.zeroweather.model2;

/**
 * A theme as the skin picker shows it: its row id, the path of its preview image and whether it is
 * active. All fields start at their Java defaults.
 */
public class ThemePreview {
    private long id;
    private String previewPath;
    private boolean active;

    public ThemePreview() {

    }

    public String getPreviewPath() {
        return previewPath;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public long getId() {
        return id;
    }

    public boolean isActive() {
        return active;
    }
}
