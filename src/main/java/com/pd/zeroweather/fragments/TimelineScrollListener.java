package com.pd.zeroweather.fragments;

import android.support.v7.widget.RecyclerView;

/**
 * Loads the next timeline page when the last adapter item comes into view, as long as no request
 * is in flight and more pages remain.
 */
class TimelineScrollListener extends RecyclerView.OnScrollListener {
    final TimelineFragment timelineFragment;

	TimelineScrollListener(TimelineFragment fragment) {
		this.timelineFragment = fragment;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		//do nothing
		super.onScrollStateChanged(recyclerView, newState);
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);

		int itemCount = timelineFragment.layoutManager.getItemCount();
		if (itemCount > 0) {
			// First visible position plus visible child count is one past the last visible
			// position: first 5 with 5 children gives 10, which equals an itemCount of 10 once
			// item 9 is shown.
			int lastVisibleItem = timelineFragment.layoutManager.findFirstVisibleItemPosition()
					+ timelineFragment.layoutManager.getChildCount();
			// check if called last
			if (lastVisibleItem == itemCount) {
				// check if a request is being made
				if (!timelineFragment.timelineLoader.isBusy() && timelineFragment.hasMore) {
					// The spinner is set first, so requestTimeline sees it refreshing and leaves
					// the full-screen loading view hidden.
					timelineFragment.swipeRefresh.setRefreshing(true);
					timelineFragment.requestTimeline();
				}
			}
		}
	}
}
