package com.pd.zeroweather.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder which stores state of an item in hourly list.
 */

final class HourlyViewHolder 
{
	/**
	 * Cached hourly row views for recycling.
	 */
	TextView time;
	ImageView icon;
	TextView temp;
	TextView condition;
}
