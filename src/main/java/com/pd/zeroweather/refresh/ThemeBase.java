/*
 * Holds the fields a theme shares with ThemeDetails: row id, name, active flag, last-update time,
 * and the thumbnail, preview and background URLs. Every accessor stores or returns its field
 * without checks or conversion. name has a setter but no getter in this class.
 */
package com.pd.zeroweather.refresh;

/**
 * Extended by ThemeDetails, which adds the per-section background images and the digit images.
 */
public class ThemeBase {
    /** Row id (_id) of the theme in table_premium_widget_resource. */
    private long id;
    private String thumbnailUrl;
    private String name;
    private boolean active;
    private long lastUpdated;
    private String previewUrl;
    private String backgroundUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }



    public long getLastUpdated() {
        return lastUpdated;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isActive() {
        return active;
    }
}
