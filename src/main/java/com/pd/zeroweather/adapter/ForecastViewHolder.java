/*
 * Caches the time, icon, temperature and condition views of a forecast row.
 */
package com.pd.zeroweather.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ForecastViewHolder 
{
	TextView time;
	ImageView icon;
	TextView temp;
	TextView condition;
}
