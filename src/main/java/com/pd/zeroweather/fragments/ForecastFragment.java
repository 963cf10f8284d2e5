/*
 * Shows the forecast as a list with one row per day, each row being that day's first hourly entry
 * relabelled with the day's name. Tapping a row fades the list out and shows that hour's details,
 * and the less button fades the details back to the list. Loading starts in onViewCreated, where
 * LoadForecastTask posts populateHourlyList to the UI thread. While the fragment is resumed, a
 * "fragmentupdater" broadcast fills the list again. The helper listener classes share
 * todayListLayout and moreTodayLayout with this fragment and swap their visibility when each fade
 * ends.
 */
package com.pd.zeroweather.fragments;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pd.zeroweather.R;
import com.pd.zeroweather.adapter.ForecastAdapter;
import com.pd.zeroweather.api.WeatherDao;
import com.pd.zeroweather.conditions.WeatherIconResolver;
import com.pd.zeroweather.model2.DailyForecast;
import com.pd.zeroweather.model2.TimedWeather;
import com.pd.zeroweather.model2.WeatherData;
import com.pd.zeroweather.prefs.AppPrefs;
import com.pd.zeroweather.prefs.TemperatureUnit;

import java.util.ArrayList;
import java.util.List;

public class ForecastFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Created once per fragment and registered in onResume, then unregistered in onPause. These
     * calls must stay paired, because unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    BroadcastReceiver updateReceiver = new UpdateReceiver(this);

    /**
     * Picks the ratio of the longer side to its requested size, rounded but not forced to a power
     * of two. For an 800x600 source with a 200x200 request, the width is used and round(800/200)
     * gives 4. A source of 150x100 fits the request and gives 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            if (width < height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }
        return inSampleSize;
    }

    /**
     * Decodes in two passes. The first pass only fills outWidth and outHeight without allocating
     * pixels. Resetting inJustDecodeBounds before the second pass is required, or that pass would
     * return no bitmap.
     */
    private Bitmap decodeSampledBitmap(int resId, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeResource(getResources(), resId, options);
    }

    /**
     * Holds the loaded forecast days; index 0 is skipped when rows are built.
     */
    private List forecastDays;

    /**
     * Stays null until populateHourlyList finds weather data. showHourDetails and the animation
     * listeners dereference these fields, so they rely on that call having succeeded.
     */
    View todayListLayout, moreTodayLayout;

    void populateHourlyList(View view) {
        ListView listHourlies = (ListView) view.findViewById(R.id.listHourlies);
        listHourlies.setVisibility(ListView.VISIBLE);

        // If no weather is stored, the list is only made visible and no adapter or listeners are
        // set.
        WeatherData w = WeatherDao.loadWeather(AppPrefs.getWeatherService(getActivity()));
        if (w != null) {
            forecastDays = w.getDays();
            List<TimedWeather> timedWeatherList = new ArrayList<>();
            // Starts at 1, so the first day in the list gets no row.
            for (int i = 1; i < forecastDays.size(); i++) {

                // Without the subscription the loop stops at index 5, which leaves at most days 1
                // to 4 (four rows). Subscribers get every remaining day.
                if (i == 5 && !AppPrefs.isSubscribedUnderground(getActivity())) {
                    break;
                } else {
                    DailyForecast day = (DailyForecast) forecastDays.get(i);
                    // Days without hourly entries get no row.
                    if (day.getHourlyList().size() > 0) {
                        TimedWeather timedWeather = (TimedWeather) day.getHourlyList().get(0);
                        // Overwrites the time of the shared hourly object with the day name, so
                        // that row shows the day.
                        timedWeather.setTime(day.getDayName());
                        timedWeatherList.add(timedWeather);
                    }
                }

            }
            ForecastAdapter adapter = new ForecastAdapter(getActivity(), timedWeatherList);
            listHourlies.setAdapter(adapter);
            listHourlies.setOnItemClickListener(this);

            todayListLayout = view.findViewById(R.id.relativeListToday);
            moreTodayLayout = view.findViewById(R.id.relativeMoreToday);

            // Each refill returns the screen to the list view, even if details were showing.
            moreTodayLayout.setVisibility(RelativeLayout.GONE);
            todayListLayout.setVisibility(RelativeLayout.VISIBLE);

            View lessButton = view.findViewById(R.id.ivTodayLess);
            lessButton.setOnClickListener(new ToggleClickListener(this));

            adapter.setListener(new ForecastHourListener(this));
        }
    }

    /**
     * Fills the detail views first and then fades the list from opaque to transparent over 250 ms.
     * ShowAnimationListener swaps the layouts when the fade ends.
     */
    void showHourDetails(TimedWeather timedWeather) {
        TextView txtDetail = (TextView) getView().findViewById(R.id.txtTempDetails);
        TextView txtDescription = (TextView) getView().findViewById(R.id.txtTempDescription);
        TextView txtTime = (TextView) getView().findViewById(R.id.forecast_txtTime);
        ImageView forecastImgIcon = (ImageView) getView().findViewById(R.id.forecast_imgIcon);

        String hourTime = timedWeather.formatTime();
        String iconCode = timedWeather.getIconCode();

        if (iconCode != null) {
            // The icon is decoded at roughly 200x200 rather than at full resource size.
            Bitmap bitmap = decodeSampledBitmap(WeatherIconResolver.INSTANCE.getIconResource(iconCode), 200, 200);
            forecastImgIcon.setImageBitmap(bitmap);
        }

        // Fahrenheit is used only when that unit is selected; any other setting shows Celsius.
        if (AppPrefs.getTemperatureUnit(getActivity()) == TemperatureUnit.FARENHEIT) {
            txtDetail.setText(timedWeather.getTempF() + getString(R.string.sign_degree_f));
        } else {
            txtDetail.setText(timedWeather.getTempC() + getString(R.string.sign_degree_c));
        }
        txtDescription.setText(timedWeather.getLocalizedDescription());
        txtTime.setText(hourTime);

        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(250);
        anim.setAnimationListener(new ShowAnimationListener(this));
        todayListLayout.startAnimation(anim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_forecast_weather, container, false);
    }

    @Override
    public void onItemClick(AdapterView parent, View view,
                            int position, long id) {
        // A click on the list and a click routed through the adapter's listener both lead to
        // showHourDetails.
        TimedWeather timedWeather = (TimedWeather) parent.getAdapter().getItem(position);
        showHourDetails(timedWeather);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(updateReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().registerReceiver(updateReceiver, new IntentFilter("fragmentupdater"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The task's background step only posts populateHourlyList to the UI thread, so loading
        // the weather runs on the UI thread.
        new LoadForecastTask(this, view).execute();
    }
}
