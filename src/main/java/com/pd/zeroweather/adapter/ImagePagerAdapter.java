package com.pd.zeroweather.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.pd.zeroweather.R;
import com.pd.zeroweather.model2.ThemePreview;

import java.io.File;
import java.util.List;

import junit.framework.Assert;

/**
 * Pager of images whose file paths come from each ThemePreview's preview path.
 */
public class ImagePagerAdapter extends PagerAdapter {

	private final LayoutInflater inflater;

	private final List themes;
	
	private Context context;

	public ImagePagerAdapter(Context context, List themes) {
		// Fails fast on a null list instead of later in getCount or instantiateItem.
		Assert.assertNotNull(themes);
		
		inflater = LayoutInflater.from(context);

		this.themes = themes;
		
		this.context = context;
	}
	
	
	
	// Creates the page for a position and adds it to the pager.
	@Override
	public Object instantiateItem(View view, int position) 
	{
		ThemePreview theme = (ThemePreview) themes.get(position);
	
		ImageView imageView = (ImageView)inflater.inflate( R.layout.item_image, null );
		
		String fileName = theme.getPreviewPath();
		File f = new File(fileName);
		
		// A missing file gives a blank page rather than an error.
		imageView.setImageBitmap(f.exists() ? BitmapFactory.decodeFile(fileName) : null);
		
		((ViewPager)view).addView( imageView, 0 );
		
		return imageView;
	}

	// Removes the page from the pager.
	@Override
	public void destroyItem(View view, int pos, Object object) 
	{
		((ViewPager)view).removeView((ImageView)object);
	}
	
	// Whether the page view belongs to the object.
	@Override
	public boolean isViewFromObject(View view, Object object) 
	{
		// Pages are matched by identity with the view returned at creation.
		return view.equals(object);
	}

	// Number of pages.
	@Override
	public int getCount() 
	{
		return themes.size();
	}
}
