/*
 * Single enum instance that triggers refreshes of six widget updaters, either all in sequence or
 * one at a time. Every refresh path constructs new updater objects, and each constructor builds
 * its own RemoteViews.
 */
package com.pd.zeroweather.widget;

import java.util.ArrayList;
import java.util.List;

public enum WidgetRefresher {
    INSTANCE;
    /**
     * Raw list holding the updater objects; refreshAll casts each element to AbstractWidgetUpdater
     * before calling refresh.
     */
    private final List widgets = new ArrayList();

    {
        widgets.add(new ClockWidgetView1());
        widgets.add(new ClockWidgetView2());
        widgets.add(new ClockWidgetView3());
        widgets.add(new ClockWidget4Updater());
        widgets.add(new ForecastsWidgetUpdater());
        widgets.add(new SmallClockWidgetUpdater());
    }
            /**
             * Refresh all widgets
             */
            public void refreshAll() {
                // The list is cleared and refilled before refreshing, replacing the instances
                // created by the initializer. Updaters refresh in the order they are added.
                widgets.clear();
                widgets.add(new ClockWidgetView1());
                widgets.add(new ClockWidgetView2());
                widgets.add(new ClockWidgetView3());
                widgets.add(new ClockWidget4Updater());
                widgets.add(new ForecastsWidgetUpdater());
                widgets.add(new SmallClockWidgetUpdater());
                for (Object o : widgets) {
                    ((AbstractWidgetUpdater) o).refresh();
                }
            }

    /**
     * Each single-widget method builds a throwaway updater and leaves the shared list untouched.
     */
    public void refreshClockView1() {
        new ClockWidgetView1().refresh();
    }

    public void refreshClockView2() {
        new ClockWidgetView2().refresh();
    }
    public void refreshClockView3() {
        new ClockWidgetView3().refresh();
    }

    public void refreshClock4() {
        new ClockWidget4Updater().refresh();
    }


    public void refreshSmallClock() {
        new SmallClockWidgetUpdater().refresh();
    }

    public void refreshForecasts() {
        new ForecastsWidgetUpdater().refresh();
    }
}
