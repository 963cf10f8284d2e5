/*
 * List adapter for forecast items of type TimedWeather. Each row shows the item's time, an icon
 * decoded at reduced size, the temperature in the preferred unit and the localized description.
 * Views are looked up once per inflated row and cached in a ForecastViewHolder tag. Every bind
 * attaches a ForecastClickHandler that passes the row's item to the listener set through
 * setListener.
 */
package com.pd.zeroweather.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pd.zeroweather.R;
import com.pd.zeroweather.prefs.AppPrefs;
import com.pd.zeroweather.prefs.TemperatureUnit;
import com.pd.zeroweather.conditions.WeatherIconResolver;
import com.pd.zeroweather.model2.TimedWeather;

import java.util.List;

/**
 * Adapter for the different conditions list.
 */
public class ForecastAdapter extends BaseAdapter 
{

	private final LayoutInflater inflater;
	private Resources resources;
	/**
	 * Package-private so ForecastClickHandler can read it at click time; null means clicks are
	 * ignored.
	 */
	OnForecastClickListener listener;

	private final List items;
	
	public ForecastAdapter(Context context, List items) 
	{
		inflater = LayoutInflater.from(context);

		this.items = items;

		resources = context.getResources();
	}

	/**
	 * Scales by the longer side, rounded to the nearest integer: against a 200 by 200 target, a
	 * 300 by 900 image gives round(4.5) = 5 and an 800 by 600 image gives round(4.0) = 4, while
	 * images within the target keep 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {

		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			if (width < height) {
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}
		}
		return inSampleSize;
	}

	private Bitmap decodeSampledBitmap(int resId, int reqWidth, int reqHeight) {

		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only reads the image size into options without allocating pixels, and
		// calculateInSampleSize needs that size before the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(resources, resId, options);

		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);

		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(resources, resId, options);

	}
	
	public void setListener(OnForecastClickListener listener) {
		this.listener = listener;
		
		
	}

	@Override
	public int getCount() 
	{
		return items.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	
	@Override
	public int getItemViewType(int position) 
	{
		int type = 0;
		// Even positions report type 1 and odd positions report type 2.
		if(position % 2 == 0) 
		{
			type = 1;
		}
		else 
		{
			type = 2;
		}
		return type;
	}
	
	/**
	 * A row whose item has no weather icon shows none, so a recycled row drops its earlier icon.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ForecastViewHolder holder;
		if ( convertView == null ) 
		{
			holder = new ForecastViewHolder();

			// Inflating with the parent but attachToRoot false keeps the root's layout parameters
			// and lets the list add the row itself.
			convertView = inflater.inflate(R.layout.item_hourly_row_forecast, parent, false);
			holder.icon = (ImageView)convertView.findViewById(R.id.imgIcon);
			holder.time = (TextView)convertView.findViewById(R.id.txtTime);
			holder.temp = (TextView)convertView.findViewById(R.id.txtTemp);
			holder.condition = (TextView)convertView.findViewById(R.id.txtCondition);
			convertView.setTag( holder );
		} 
		else 
		{
			holder = (ForecastViewHolder)convertView.getTag();
		}
		convertView.setClickable(false);
		convertView.setFocusable(false);
		TimedWeather cur = (TimedWeather)getItem(position);
		String time = cur.getTime();
		holder.time.setText(time);
		Context context = inflater.getContext();
		
		if (cur.getIconCode() != null)
		{
			// Decodes the resolved icon aiming at 200 by 200 pixels to limit bitmap memory.
			holder.icon.setImageBitmap(decodeSampledBitmap(WeatherIconResolver.INSTANCE
					.getIconResource(cur.getIconCode()), 200, 200));
		}
		else
		{
			holder.icon.setImageDrawable(null);
		}
			
			TemperatureUnit unit = AppPrefs.getTemperatureUnit(context);
			if (unit == TemperatureUnit.FARENHEIT)
				holder.temp.setText((cur.getTempF() + context
						.getString(R.string.sign_degree_f)));
			else if (unit == TemperatureUnit.CELSIUS)
				holder.temp.setText((cur.getTempC() + context
						.getString(R.string.sign_degree_c)));
			
			holder.condition.setText(cur.getLocalizedDescription());
			
			// A new handler on each bind ties a recycled row to its current item, so a click
			// reports the item now shown rather than one bound earlier.
			convertView.setOnClickListener(new ForecastClickHandler(this, cur));
		
		return convertView;
	}
	
}
