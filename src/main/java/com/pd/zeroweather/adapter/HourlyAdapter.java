/*
 * List adapter for hourly TimedWeather items, built like ForecastAdapter but without click
 * handling. Each row shows the formatted time, an icon chosen for that condition at that time and
 * decoded at reduced size, the temperature in the preferred unit and the description. Views are
 * cached in an HourlyViewHolder tag.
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
public class HourlyAdapter extends BaseAdapter
{
	private final LayoutInflater inflater;
	private Resources resources;
	private final List items;
	
	public HourlyAdapter (Context context, List items) 
	{
		inflater = LayoutInflater.from(context);
		this.items = items;
		resources = context.getResources();
	}
	
	/**
	 * For a 400 by 250 image and a 200 by 200 target, the width is not smaller than the height, so
	 * the factor is round(400/200) = 2; if neither side exceeds its target, the factor stays 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) 
	{
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth)
		{
			if (width < height)
			{
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} 
			else 
			{
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}
		}
		return inSampleSize;
	}

	private Bitmap decodeSampledBitmap (int resId, int reqWidth, int reqHeight) 
	{
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Bounds-only pass that fills outWidth and outHeight without allocating the full bitmap.
		BitmapFactory.decodeResource(resources, resId, options);
		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(resources, resId, options);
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
		// Alternates type 1 on even positions and type 2 on odd positions.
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
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		HourlyViewHolder holder;
		if ( convertView == null ) 
		{
			holder = new HourlyViewHolder();

			// Inflates into the parent without attaching, which keeps the layout parameters from
			// the row's root.
			convertView = inflater.inflate(R.layout.item_hourly_row, parent, false);
			holder.icon = (ImageView)convertView.findViewById(R.id.imgIcon);
			holder.time = (TextView)convertView.findViewById(R.id.txtTime);
			holder.temp = (TextView)convertView.findViewById(R.id.txtTemp);
			holder.condition = (TextView)convertView.findViewById(R.id.txtCondition);
			convertView.setTag( holder );
		} 
		else 
		{
			holder = (HourlyViewHolder)convertView.getTag();
		}
		convertView.setClickable(false);
		convertView.setFocusable(false);
		TimedWeather cur = (TimedWeather)getItem(position);
		// formatTime's result is both displayed and passed to the icon lookup, so the time text
		// also selects the icon variant.
		String time = cur.formatTime();
		holder.time.setText(time);
		Context context = inflater.getContext();
		
		// A null icon code skips the lookup and clears the image, so a recycled row never keeps an
		// earlier hour's icon.
		if (cur.getIconCode() != null)
		{
			holder.icon.setImageBitmap(decodeSampledBitmap(WeatherIconResolver.INSTANCE.getIconResourceAtTime(cur.getIconCode(), time), 200, 200));
		}
		else
		{
			holder.icon.setImageDrawable(null);
		}
			
			// Read on every bind, so a unit change shows on rows bound afterwards.
			TemperatureUnit unit = AppPrefs.getTemperatureUnit(context);
			if (unit == TemperatureUnit.FARENHEIT)
				holder.temp.setText((cur.getTempF() + context.getString(R.string.sign_degree_f)));
			else if (unit == TemperatureUnit.CELSIUS)
				holder.temp.setText((cur.getTempC() + context.getString(R.string.sign_degree_c)));
			
			holder.condition.setText(cur.getLocalizedDescription());
		
		return convertView;
	}
}
