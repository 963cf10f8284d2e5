/*
 * Shows a paged timeline in a RecyclerView, fetched ten entries at a time by an ApiRequest that
 * answers through the ApiCallback methods. On view creation it first fills the list from the
 * cached first-page response, then requests the first page again. pageIndex holds the offset of
 * the next request, and hasMore stops paging after a short page or an error. reloading marks a
 * first-page request whose success replaces the cache and clears the adapter.
 * TimelineScrollListener asks for further pages when the end of the list is visible.
 */
package com.pd.zeroweather.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pd.zeroweather.R;
import com.pd.zeroweather.adapter.TimelineAdapter;
import com.pd.zeroweather.network.ApiCallback;
import com.pd.zeroweather.network.ApiRequest;
import com.pd.zeroweather.base.App;
import com.pd.zeroweather.model.WeatherData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimelineFragment extends Fragment
		implements SwipeRefreshLayout.OnRefreshListener, ApiCallback {

	/**
	 * Offset sent as "sindex"; it grows by the entry count of each parsed page, the cache parse
	 * included.
	 */
	private int pageIndex = 0;
	LinearLayoutManager layoutManager;
	private RecyclerView recyclerView;
	private TimelineAdapter timelineAdapter;
	private View loadView;
	private TextView errorView;
	ApiRequest timelineLoader;
	SwipeRefreshLayout swipeRefresh;
	/**
	 * Cleared by a short page or by onError; set again by onRefresh and onViewCreated.
	 */
	boolean hasMore = true;
	/**
	 * True while a first-page request is outstanding; its success overwrites the cache and clears
	 * the items before parsing.
	 */
	private boolean reloading = false;

	/**
	 * Swaps the progress view and the list, and hides the error text either way.
	 */
	private void showLoading(boolean loading) {
		if (loading) {
			loadView.setVisibility(View.VISIBLE);
			recyclerView .setVisibility(View.GONE);

		} else {
			loadView.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
		}

		errorView.setVisibility(View.GONE);
	}

	final void requestTimeline() {

		// With hasMore false nothing is sent, so after a short page paging stops until onRefresh
		// resets it.
		if (hasMore) {
			timelineLoader.clearParams();

			timelineLoader.addParam("uid", "1");
			timelineLoader.addParam("sindex", "" + pageIndex);
			// A page size of 10 matches the count < 10 end test in parseTimeline.
			timelineLoader.addParam("count", "10");

			timelineLoader.sendGet();

			// While the swipe spinner is showing, the full-screen loading view stays hidden, so
			// only one indicator is shown.
			if (!swipeRefresh.isRefreshing()) {
				showLoading(true);
			}
		}
	}

	/**
	 * Appends each entry to the adapter and skips entries that fail to parse. Skipped entries
	 * still count toward pageIndex: a page of 10 with one bad entry adds 9 items, raises pageIndex
	 * by 10 and leaves hasMore true. A response without a "data" array leaves all state unchanged.
	 */
	private void parseTimeline(JSONObject response) {

		try {
			JSONArray entries = response.getJSONArray("data");

			int count = entries.length();
			if (count < 10) {
				hasMore = false;
			}

			pageIndex += count;

			for (int i=0; i < entries.length(); i++) {
				JSONObject entry = entries.getJSONObject(i);
				try {
					WeatherData item = new WeatherData(entry);
					timelineAdapter.addItem(item);
				} catch (JSONException e) {

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Restarts from offset 0 and marks the request as a reload, so the reply replaces the list
	 * instead of appending to it.
	 */
	@Override
	public void onRefresh() {
		pageIndex = 0;
		hasMore = true;
		reloading = true;

		requestTimeline();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_timeline, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
		loadView = view.findViewById(R.id.load_view);
		errorView = (TextView) view.findViewById(R.id.tv_error);

		loadView.setVisibility(View.GONE);

		layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		timelineAdapter = new TimelineAdapter(getActivity());
		recyclerView.setAdapter(timelineAdapter);

		String timelineUrl = getString(R.string.get_timeline_url);
		timelineLoader = new ApiRequest(timelineUrl, this);

		recyclerView.setOnScrollListener(new TimelineScrollListener(this));
		swipeRefresh.setOnRefreshListener(this);

		// The cached response fills the list before the network reply arrives; a cache that is not
		// valid JSON just prints a trace.
		try {
			JSONObject result =
					new JSONObject(App.getInstance().getAppPreferences().getSocialCache());
			parseTimeline(result);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Resets the offset and end mark the cache parse set, so the request starts from the first
		// page again.
		pageIndex = 0;
		hasMore = true;
		reloading = true;
		requestTimeline();
	}

	/**
	 * The adapter's thread is stopped together with the view that shows it.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		timelineAdapter.stopThread();
	}

	/**
	 * A network error ends paging until a refresh resets hasMore.
	 */
	@Override
	public void onError(VolleyError volleyError) {

		hasMore = false;

		showLoading(false);
		showError(volleyError.getMessage());

		if (swipeRefresh.isRefreshing()) {
			swipeRefresh.setRefreshing(false);
		}
	}

	@Override
	public void onSuccess(JSONObject response) {
		showLoading(false);

		if (swipeRefresh.isRefreshing()) {
			swipeRefresh.setRefreshing(false);
		}

		// Only first-page replies replace the cache.
		if (reloading) {
			reloading = false;
			App.getInstance().getAppPreferences().setSocialCache(response.toString());
			// The items are cleared here, not when the refresh starts, so cached entries stay
			// visible until the new page arrives.
			timelineAdapter.clearItems();
		}

		parseTimeline(response);

		timelineAdapter.notifyDataSetChanged();
	}

	/**
	 * Hides the loading view but leaves the list's visibility as it was.
	 */
	public void showError(String errorText) {
		errorView.setText(errorText);
		errorView.setVisibility(View.VISIBLE);

		loadView.setVisibility(View.GONE);

	}

	/**
	 * Unlike onError, this leaves hasMore as it is, so a later scroll to the end can request the
	 * page again.
	 */
	@Override
	public void onFailure(String message) {
		showLoading(false);
		showError(message);

		if (swipeRefresh.isRefreshing()) {
			swipeRefresh.setRefreshing(false);
		}
	}
}
