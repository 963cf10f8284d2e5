package com.pd.zeroweather.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView whose own scrolling can be switched off: it then grows to the height of all its
 * rows, so the view around it does the scrolling.
 */
public class SListView extends ListView {
	private boolean scrolling = true;

	public SListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrolling(boolean scrolling) {
		this.scrolling = scrolling;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!scrolling) {
			heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
