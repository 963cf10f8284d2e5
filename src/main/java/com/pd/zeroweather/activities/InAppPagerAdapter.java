/*
 * Supplies a three-page ViewPager of full-size images for the in-app screen. Each page is a new
 * ImageView built in instantiateItem, added to the pager and returned as the page's own key. So
 * isViewFromObject only compares identity, and destroyItem removes that same view.
 */
package com.pd.zeroweather.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pd.zeroweather.R;

class InAppPagerAdapter extends android.support.v4.view.PagerAdapter {

	InAppPagerAdapter(InAppActivity activity) {
		this.activity = activity;
	}

    ////////////////// Helpers /////////////////////
    private int getPageImageResource(int position) {
        // Positions 0, 1 and 2 map to the three page drawables; any other position gives 0, though
        // getCount keeps positions within that range.
        int result = 0;
        switch (position) {
            case 0:
                result = R.drawable.inapp_pg1;
                break;
            case 1:
                result = R.drawable.inapp_pg2;
                break;
            case 2:
                result = R.drawable.inapp_pg3;
                break;
            default:
                break;
        }
        return result; 
    }

	// Removes the view of a page
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) { 
		((ViewPager) container).removeView((View) object);
	}

	// Number of pages
	@Override
	public int getCount() {
		// Must stay equal to the number of cases handled in getPageImageResource.
		return 3;
	}

	// Creates the image view of a page
	@Override
   public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        view.setImageResource(getPageImageResource(position));
        ((ViewPager)container).addView(view, 0);
        // The view itself is the page key that destroyItem and isViewFromObject receive.
        return view;
    }

	// Whether the view belongs to the page object
	@Override
	public boolean isViewFromObject(View v, Object ob) {
		return (v == (View) ob);
	}
	final InAppActivity activity;
}
