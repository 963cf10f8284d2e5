package com.pd.zeroweather.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose pages are stacked and swiped vertically: pages are laid out by
 * VerticalPageTransformer, and touches are turned a quarter so that an up or down swipe pages.
 */
public class MyVerticalScrollView extends ViewPager {

	public MyVerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPageTransformer(true, new VerticalPageTransformer());
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	/** Swaps the event's x and y, scaled to this view's size. */
	private MotionEvent swapAxes(MotionEvent event) {
		float width = getWidth();
		float height = getHeight();
		event.setLocation(event.getY() / height * width, event.getX() / width * height);
		return event;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercepted = super.onInterceptTouchEvent(swapAxes(event));
		swapAxes(event);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(swapAxes(event));
	}
}
