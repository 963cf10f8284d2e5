/*
 * Shows the current conditions from cached weather data and themes the screen and an animated
 * cloud layer by the current condition's icon. onViewCreated loads the cached data, fills the
 * views through updateViews, and asks the host activity for a refresh when nothing is cached. It
 * hands applyWeatherTheme to a one-shot global layout listener, because the cloud scaling needs
 * the measured height of the glass layout. A WeatherReceiver, registered for the "fragmentupdater"
 * action in onResume and unregistered in onPause, reruns updateViews and applyWeatherTheme and
 * clears the refresh spinner. The host activity is cast to WeatherDetailActivity both for
 * refreshes and for theming.
 */
package com.pd.zeroweather.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pd.zeroweather.R;
import com.pd.zeroweather.activities.OpenMapActivity;
import com.pd.zeroweather.activities.WeatherDetailActivity;
import com.pd.zeroweather.api.WeatherDao;
import com.pd.zeroweather.prefs.AppPrefs;
import com.pd.zeroweather.prefs.TemperatureUnit;
import com.pd.zeroweather.conditions.WeatherColors;
import com.pd.zeroweather.conditions.WeatherIconResolver;
import com.pd.zeroweather.model2.DailyForecast;
import com.pd.zeroweather.model2.ObservedWeather;
import com.pd.zeroweather.model2.WeatherData;

import effects.clouds.anim.CloudAnimator;

import java.util.List;

/**
 * 
 * The fragment that displays the current weather.
 *
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
public class CurrentWeatherFragment extends Fragment 
	implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Container the cloud animation draws into; its laid-out height sets the cloud scale, and
	 * WeatherLayoutListener reaches its view tree observer through this field.
	 */
	FrameLayout glassLayout;
	/**
	 * Current cloud animation: replaced on each theme change, stopped in onPause and restarted in
	 * onResume.
	 */
	private CloudAnimator glassAnimator;
	/**
	 * Assigned in updateViews; WeatherReceiver reads it to end the spinner, and setRefreshing
	 * skips the call while it is null.
	 */
	SwipeRefreshLayout swipeRefreshLayout;
	private List forecasts;
	private static float textSize;
	
	/**
	 * Receives broadcasts only between onResume and onPause, where it is registered and
	 * unregistered.
	 */
	BroadcastReceiver refreshReceiver = new WeatherReceiver(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_current_wather, container,
				false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		//set up views
        WeatherData data = WeatherDao.loadWeather(AppPrefs.getWeatherService(getActivity()));
        
        glassLayout = (FrameLayout) view.findViewById(R.id.glass);
        // updateViews runs even with null data, because it assigns swipeRefreshLayout; without
        // that, the setRefreshing(true) call just below would find the field null and show no
        // spinner.
        updateViews(view, data);
		
        if (data == null) {
        	//set up views while we load the data.
        	//Show a swiperefreshlayout
        	setRefreshing(true);
        	// Nothing is cached, so the host activity is asked to fetch weather.
        	requestRefresh();
        }

	    // The theme is applied after layout, because applyWeatherTheme reads
	    // glassLayout.getHeight(), which is 0 before the first layout pass.
	    final ViewTreeObserver viewTreeObserver = glassLayout.getViewTreeObserver();
	    
	    if (viewTreeObserver.isAlive()) {
	        // The listener removes itself on its first call, so the theme is applied once per view
	        // creation; if the captured data is null, applyWeatherTheme does nothing.
	        viewTreeObserver.addOnGlobalLayoutListener(new WeatherLayoutListener(this, data));
	    }
	}

	/**
	 * Wires the swipe, map and next listeners on every call, then fills text and icon only when
	 * weatherData is non-null. It is called from onViewCreated and from WeatherReceiver, so
	 * listener setup repeats on each refresh.
	 */
	final void updateViews(View view, final WeatherData weatherData) {

		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
		swipeRefreshLayout.setOnRefreshListener(this);

		TextView tvTemp = (TextView)view.findViewById(R.id.tvCurrentTemp);
        View mapBtn = view.findViewById(R.id.mapBtn);
		mapBtn.setOnClickListener(this);
       textSize = tvTemp.getTextSize();
		ImageView nextBtn = (ImageView) view.findViewById(R.id.ivCurrentWeatherNextButton);
		// The next button moves the vertical pager to page 1, the hourly page.
		nextBtn.setOnClickListener(new NextPageClickListener(this));
		
        if (weatherData != null) {
        	
    		forecasts = weatherData.getDays();
    		ObservedWeather obWeather = weatherData.getCurrent();
    		
    		DailyForecast dailyForecast = new DailyForecast();
            // An empty day list keeps the default-constructed DailyForecast, so the date line
            // reads from it instead of failing on get(0).
            if (forecasts.size() >= 1) {
            	dailyForecast = (DailyForecast)forecasts.get(0);
            }
    		View moreBtn = view.findViewById(R.id.tvCurrentWeatherMore);
    		moreBtn.setOnClickListener(this);
    		
    		View lessButton = view.findViewById(R.id.tvCurrentWeatherLess);
    		lessButton.setOnClickListener(this);
    		
    		TextView tvWind = (TextView) view.findViewById(R.id.tvCurrentWeatherWind);
    		
            
            TemperatureUnit tempUnit = AppPrefs.getTemperatureUnit(getActivity());
    		// Only these two units set the temperature and wind texts; any other unit leaves both
    		// as they were.
    		if (tempUnit == TemperatureUnit.FARENHEIT) {
    			tvTemp.setText(obWeather.getTempF() + getString(R.string.sign_degree_f));
    			// Fahrenheit pairs with the mph wind speed, giving for example "Wind: NW 12 Mph".
    			String wind = "Wind: " + obWeather.getWindDirectionText() + " " + obWeather.getWindSpeed() + " Mph";
    			tvWind.setText(wind);
    			
    		} else if (tempUnit == TemperatureUnit.CELSIUS) {
    			tvTemp.setText(obWeather.getTempC() + getString(R.string.sign_degree_c));
    			// Celsius pairs with the km/h speed getter rather than getWindSpeed.
    			String wind = "Wind: " + obWeather.getWindDirectionText() + " " + obWeather.getWindSpeedKmh() + " Kmh";
    			tvWind.setText(wind);
    			
    		}

    		// The same icon resource id keys the colours and cloud layers in applyWeatherTheme, so
    		// icon and theme follow one condition code.
    		int iDrawableId = WeatherIconResolver.INSTANCE.getIconResource(obWeather.getIconCode());
    		ImageView ivIcon = (ImageView) view.findViewById(R.id.ivCurrentWeatherIcon);
    		ivIcon.setImageResource(iDrawableId);
            
    		TextView tvTodaysWeather = (TextView) view.findViewById(R.id.tvCurrentWeatherDate);
    		tvTodaysWeather.setText(dailyForecast.getDate());

    		TextView tvWeatherDesc = (TextView) view.findViewById(R.id.tvCurrentWeatherDesc);
    		tvWeatherDesc.setText(obWeather.getLocalizedDescription());
    		
    		TextView hum = (TextView) view.findViewById(R.id.txtHumidity);

    		hum.setText(obWeather.getHumidity()+"%");
    		
    		TextView vis = (TextView) view.findViewById(R.id.txtVisibility);
    		vis.setText(obWeather.getVisibility() + "km");
    		
    		TextView rain = (TextView) view.findViewById(R.id.txtPrecipitation);
    		rain.setText(obWeather.getPrecipitation() + " mm");

    		TextView cc = (TextView) view.findViewById(R.id.txtCloudCoverTitle);
    		TextView cover = (TextView) view.findViewById(R.id.txtCloudCover);
    		
    		cc.setText(getString(R.string.cloud_cover_));
    		cover.setText(obWeather.getCloudCover() + "%");
        }
	}
	
	/**
	 * Casts the host to WeatherDetailActivity; any other host makes the cast throw
	 * ClassCastException.
	 */
	private void requestRefresh() {
		WeatherDetailActivity activity = (WeatherDetailActivity) getActivity();
		activity.refreshWeather();
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh and the empty-cache path in onViewCreated both go through
		// requestRefresh.
		requestRefresh();
	}
	
	/**
	 * Maps the current icon id to colours for the action bar, the toolbar and, from Lollipop, the
	 * status bar. It then replaces the cloud animation with one built from three layer drawables
	 * scaled to the glass height. Null data changes nothing, and glassLayout must already be laid
	 * out.
	 */
	public void applyWeatherTheme(WeatherData weatherData) {
		if(weatherData != null) {
			ObservedWeather obWeather = weatherData.getCurrent();

			int iDrawableId = WeatherIconResolver.INSTANCE.getIconResource(obWeather.getIconCode());
			int[] cloudLayers = WeatherColors.INSTANCE.layerDrawables(iDrawableId);

			//set the actionbar color
            	((android.support.v7.app.AppCompatActivity) getActivity())
            		.getSupportActionBar()
            			.setBackgroundDrawable(new ColorDrawable(Color.parseColor(WeatherColors.INSTANCE.backgroundColor(iDrawableId))));
            	
            	((WeatherDetailActivity)getActivity()).getToolbar()
            		.setBackgroundColor(Color.parseColor(WeatherColors.INSTANCE.backgroundColor(iDrawableId)));
            	
            	//change status bar color
            	if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            		Window window = getActivity().getWindow();
            		// The status bar colour only takes effect when the window draws system bar
            		// backgrounds, so the flag is added before the colour is set.
            		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            		// The status bar takes the widget background colour, not the action bar colour
            		// set above.
            		window.setStatusBarColor(Color.parseColor(WeatherColors.INSTANCE.widgetBackgroundColor(iDrawableId)));
            	}
            	
    			// cloudLayers is expected to hold at least three drawable ids: top, middle and bottom
    			// cloud layers.
    			Drawable cloudTop = getResources().getDrawable(cloudLayers[0]);
    			Drawable cloudMiddle = getResources().getDrawable(cloudLayers[1]);
    			Drawable cloudBottom = getResources().getDrawable(cloudLayers[2]);

    			int glassHeight = glassLayout.getHeight();
    			// Clouds are sized to 1.4 times the glass height; a 500 px glass gives a
    			// finalHeight of 700 px.
    			double heightMultiplier = 1.4;
    			Double finalHeight = glassHeight * heightMultiplier;
    			
    			// This runs again on every refresh broadcast, so the old animator is stopped and
    			// released before a new one takes the same layout.
    			if (glassAnimator != null) {
    				glassAnimator.stop();
    				glassAnimator.release();
    				glassAnimator = null;
    			}

    			// Scale that brings the middle layer's intrinsic height to finalHeight; a 700 px
    			// target over a 350 px drawable gives 2.0.
    			Double factor = finalHeight/cloudMiddle.getIntrinsicHeight();
    			
    			glassAnimator = new CloudAnimator(getActivity(), 
    					glassLayout, cloudTop, cloudMiddle, cloudBottom, factor);
    			glassAnimator.start();
		}
	}
	
	/**
	 * The null check covers calls made before updateViews has assigned the layout.
	 */
	public void setRefreshing(boolean refreshing) {
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setRefreshing(refreshing);
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	/**
	 * The animator is only stopped, not released, so onResume can restart it; the receiver is
	 * unregistered to match its registration in onResume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		
        if (glassAnimator != null) {
        	glassAnimator.stop();
        }
        
		Activity activity = getActivity();
		activity.unregisterReceiver(refreshReceiver);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (glassAnimator != null) {
        	glassAnimator.start();
        }
		
		Activity activity = getActivity();
		// HourlyFragment registers for the same "fragmentupdater" action, so a single broadcast
		// refreshes both pages.
		activity.registerReceiver(refreshReceiver, new IntentFilter("fragmentupdater"));
	}

	/**
	 * "More" fades the main panel out over 500 ms and MoreAnimationListener swaps the panels at
	 * the end; "Less" does the reverse through MainAnimationListener. The map button opens
	 * OpenMapActivity.
	 */
	@Override
	public void onClick(View view) {
		final Animation animation;
		switch (view.getId()) {
		case R.id.tvCurrentWeatherMore:
			
			animation = new AlphaAnimation(1.0f, 0.0f);
	        animation.setInterpolator(new DecelerateInterpolator());
	        animation.setDuration(500);

	        animation.setAnimationListener(new MoreAnimationListener(this));
	        // Only the fade-out is animated; the visibility swap happens in the listener's
	        // onAnimationEnd.
	        getActivity().findViewById(R.id.llCurWeatherMainView).startAnimation(animation);
			break;
			
		case R.id.tvCurrentWeatherLess:
			animation = new AlphaAnimation(1.0f, 0.0f);
	        animation.setInterpolator(new DecelerateInterpolator());
	        animation.setDuration(500);
	        animation.setAnimationListener(new MainAnimationListener(this));
	        
	        getActivity().findViewById(R.id.llCurWeatherMoreView).startAnimation(animation);
	        
			break;

        case R.id.mapBtn:
            Intent showMap = new Intent(getActivity(), OpenMapActivity.class);
            startActivity(showMap);
            break;
		}
	}
	
}
