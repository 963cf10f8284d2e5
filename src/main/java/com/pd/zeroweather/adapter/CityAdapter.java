/*
 * List adapter that shows each CityInfo as one text row with the city name and region. Rows are
 * recycled through a CityViewHolder kept in the view's tag.
 */
package com.pd.zeroweather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pd.zeroweather.R;
import com.pd.zeroweather.model2.CityInfo;

import java.util.List;

public class CityAdapter extends BaseAdapter 
{

	private final LayoutInflater inflater;
	

	private final List cities;
	
	public CityAdapter(Context context,  List cities) 
	{
		inflater = LayoutInflater.from(context);

		this.cities = cities;
	}

	@Override
	public int getCount() 
	{
		return cities.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// Ids are just positions, so they are not stable when the list changes.
		return position;
	}
	
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		CityViewHolder holder;
		if ( convertView == null ) 
		{
			holder = new CityViewHolder();

			// Inflated without a parent, so the layout parameters of the layout's root are
			// ignored.
			convertView = inflater.inflate(R.layout.city_detail_item_text, null);
			
			holder.cityText = (TextView)convertView.findViewById( R.id.tvCityDetails );
			
			convertView.setTag( holder );
		} 
		else 
		{
			holder = (CityViewHolder)convertView.getTag();
		}
	
		CityInfo city = (CityInfo)getItem(position);
		
		// For a city Paris in region Ile-de-France, the row reads Paris, Ile-de-France.
		final String cityDetails = city.cityName + ", " + city.region;
		
		holder.cityText.setText( cityDetails );
		
		return convertView;
	}
	
}
