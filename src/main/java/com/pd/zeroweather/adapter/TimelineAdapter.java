/*
 * RecyclerView adapter for a timeline of shared weather posts. Items are appended with addItem and
 * bound by bindTimelineItem, which fills the user name, label, location, truncated temperature,
 * condition icon and description, and hands the user image to an ImageLoader. Row background
 * alternates by position, through the view type chosen in getItemViewType and applied in
 * createTimelineHolder.
 */
package com.pd.zeroweather.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pd.zeroweather.R;
import com.pd.zeroweather.model.WeatherData;
import com.pd.zeroweather.image.ImageLoader;
import com.pd.zeroweather.image.ImageUtils;
import com.pd.zeroweather.conditions.WeatherIconResolver;

import java.util.ArrayList;

public class TimelineAdapter extends RecyclerView.Adapter {
	
	private ArrayList items = new ArrayList();
	
	private ImageLoader imageLoader;
	private int selectedPosition = -1;
	private Activity activity;
	final int typeOdd = 1;
	final int typeEven = 2;
	
	public TimelineAdapter(Context context){
		// The context must be an Activity; any other context fails this cast.
		activity = (Activity) context;
		imageLoader = new ImageLoader(activity);
	}
	
	
    // Number of items.
    @Override
    public int getItemCount() {
        return items.size();
    }
    
    // View type of the item at a position.
    @Override
    public int getItemViewType(int position) {
        // Position 0 gets typeEven, position 1 gets typeOdd, and so on.
        return position % 2 == 0 ? typeEven : typeOdd;
    }
    
	// Creates the holder for a new row.
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		return createTimelineHolder(viewGroup, viewType);	
	}
	
	// Binds a row to the item at a position.
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder timelineViewHolder, final int position) {
		bindTimelineItem((TimelineViewHolder)timelineViewHolder, position);
		
	}
	
	public void bindTimelineItem(TimelineViewHolder holder, int position){
		WeatherData item = (WeatherData) items.get(position);
		
		holder.name.setText(item.userName);
		holder.time.setText(item.label);
		holder.location.setText(item.city + ", " + item.country);
		// The cast truncates toward zero, so 21.7 shows as 21 and -3.8 shows as -3.
		holder.temperature.setText(ImageUtils.formatTemperature((int)item.temperature, activity));
		int icon = WeatherIconResolver.INSTANCE.getIconResource(item.weatherIconUrl);
		
		holder.weatherIcon.setImageResource(icon);
		
		holder.weatherStatus.setText(item.weatherDescription);
		
		imageLoader.displayImage(ImageUtils.getImageUrl(item.userImage, activity), 
				activity, holder.userImage);
	}
	
	public void addItem(WeatherData post){
		// Only changes the list; no notify call is made here.
		items.add(post);
	}
	
	public TimelineViewHolder createTimelineHolder(ViewGroup viewGroup, int type){
	    View view = LayoutInflater.from(viewGroup.getContext())
	    .inflate(R.layout.timeline_list_item, viewGroup, false);
		TimelineViewHolder timelineViewHolder = new TimelineViewHolder(view);
		 
		 // The colour is fixed when the holder is created, which holds because RecyclerView reuses
		 // holders only for positions of the same view type.
		 if(type == typeEven){
			 view.setBackgroundColor(viewGroup.getContext().getResources().getColor(R.color.white));
		 } else{
			 view.setBackgroundColor(viewGroup.getContext().getResources().getColor(R.color.dark_white));
		 }


		return timelineViewHolder;
	}

	public void clearItems() {
		items.clear();
	}

	public void stopThread() {
		imageLoader.stopThread();
	}
	
}
