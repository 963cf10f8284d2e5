package com.pd.zeroweather.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

/**
 * Home-screen widget provider: redraws its widgets on each update the host sends.
 */
public class ClockProvider3 extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        WidgetRefresher.INSTANCE.refreshClockView3();
    }
}
