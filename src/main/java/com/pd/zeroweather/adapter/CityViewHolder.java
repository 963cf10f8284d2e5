/*
 * Holds the single text view of a city row, cached in the row's tag.
 */
package com.pd.zeroweather.adapter;

import android.widget.TextView;

final class CityViewHolder 
{
	TextView cityText;
}
