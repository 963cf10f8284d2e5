/*
 * Holds the views of one timeline row. Each view is looked up once when RecyclerView creates the
 * holder, so binding only sets their contents.
 */
package com.pd.zeroweather.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pd.zeroweather.R;

public class TimelineViewHolder extends RecyclerView.ViewHolder {
	protected final View container;
	/**
	 * Protected, so TimelineAdapter in the same package reads these fields directly during
	 * binding.
	 */
	protected final TextView name;
    protected final TextView time;
    protected final TextView location;
    protected final TextView temperature;
    protected final TextView weatherStatus;
    protected final ImageView weatherIcon;
    /**
     * Passed to ImageLoader.displayImage instead of being set by the adapter itself.
     */
    protected final ImageView userImage;

	public TimelineViewHolder(View view) {
		super(view);
		container = view.findViewById(R.id.holder);
		userImage = (ImageView) view.findViewById(R.id.userImage);
		name = (TextView) view.findViewById(R.id.tvName);
        time = (TextView) view.findViewById(R.id.tv_time);
        location = (TextView) view.findViewById(R.id.tv_location);
        temperature = (TextView) view.findViewById(R.id.tv_temp);
        weatherIcon = (ImageView) view.findViewById(R.id.iv_weather_icon);
        weatherStatus = (TextView) view.findViewById(R.id.tv_weather_status);
	}
}
