/*
 * Lets the user page through the stored themes for one widget layout and activate one of them. The
 * caller passes the layout number through start(). onCreate reads it, copies that layout's themes
 * into items, opens on the first active theme and wires the pager and four buttons. Swipes and the
 * arrow buttons move selectedIndex through onPageSelected. The add button activates the theme at
 * that index and finishes with RESULT_OK, and cancel finishes with RESULT_CANCELED. Separately,
 * onResume refreshes expired weather, locating the device first when no location is stored.
 */
package com.pd.zeroweather.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.pd.zeroweather.R;
import com.pd.zeroweather.adapter.ImagePagerAdapter;
import com.pd.zeroweather.api.PremiumWidgetDao;
import com.pd.zeroweather.refresh.ThemeDetails;
import com.pd.zeroweather.prefs.AppPrefs;
import com.pd.zeroweather.model2.ThemePreview;
import com.pd.zeroweather.utils.DialogHelper;
import com.pd.zeroweather.utils.LocationFinder;

import java.util.ArrayList;
import java.util.List;

public class ThemeSelectorActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Layout number read from the start intent, or -1 when the extra is absent; then no themes
     * load and activateTheme does nothing.
     */
    private int widgetType = -1;

    /**
     * Filled once by readArguments; the pager adapter is built on this same list, so page
     * positions are indexes into it.
     */
    private List<ThemePreview> items;
    DialogHelper dialogHelper;

    /**
     * Index of the page to open and, after swipes, of the page on screen; stays 0 when no theme is
     * active.
     */
    private int selectedIndex = 0;

    /**
     * Only widget types 1 to 6 reach PremiumWidgetDao, each passing its own number as the layout,
     * so type 4 activates the id under layout 4; any other type is ignored.
     */
    private void activateTheme(long id) {
        switch (widgetType) {
            case 1:
                PremiumWidgetDao.activateResource(id, 1);
                break;
            case 2:
                PremiumWidgetDao.activateResource(id, 2);
                break;
            case 3:
                PremiumWidgetDao.activateResource(id, 3);
                break;
            case 4:
                PremiumWidgetDao.activateResource(id, 4);
                break;
            case 5:
                PremiumWidgetDao.activateResource(id, 5);
                break;
            case 6:
                PremiumWidgetDao.activateResource(id, 6);
                break;
        }
    }

    /**
     * Opened for a result with request code 0, so the caller learns from the result code whether a
     * theme was activated.
     */
    public static void start(Activity activity, int widgetType) {
        Intent intent = new Intent(activity, ThemeSelectorActivity.class);
        intent.putExtra("ThemeSelectorActivity.WIDGTE_TYPE", widgetType);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Reached only when no location is stored; the callback is set before startLocating so a
     * result cannot arrive before a handler is in place.
     */
    private void updateLocation() {
        if (dialogHelper == null) {
            dialogHelper = new DialogHelper();
        }
        dialogHelper.showProgressWithMessage(this, "Updating location...");
        LocationFinder finder = new LocationFinder(this);
        LocationResultHandler locationResultHandler = new LocationResultHandler(this, finder);
        finder.setCallback(locationResultHandler);
        finder.startLocating();
    }

    final void loadWeather() {
        Log.e("log_tag", "loadWeather");
        String weatherCity = AppPrefs.getCity(this);
        // A null or empty stored city means weather cannot be requested, so only a toast is shown.
        if (weatherCity != null && !weatherCity.equals("")) {
            new WeatherResultTask(this, this, true).execute();
        } else {
            Toast.makeText(this, getString(R.string.cant_fin_your_location), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each stored theme is copied into a ThemePreview, whose id is later passed back as the
     * activation id. Null entries are skipped.
     */
    private void loadThemes(int layout) {
        List<ThemeDetails> resources = PremiumWidgetDao.getResourcesByLayout(layout);
        for (ThemeDetails details : resources) {
            if (details != null) {
                ThemePreview theme = new ThemePreview();
                theme.setId(details.getId());
                theme.setPreviewPath(details.getPreviewUrl());
                theme.setActive(details.isActive());
                items.add(theme);
            }
        }

    }

    /**
     * Must run after findSelectedIndex, because setCurrentItem uses selectedIndex to open on the
     * active theme.
     */
    private void setupPager() {
        ImagePagerAdapter adapter = new ImagePagerAdapter(this, items);
        ViewPager pager = (ViewPager) findViewById(R.id.skinViewer);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);
        pager.setCurrentItem(selectedIndex);
        findViewById(R.id.btnAdd).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        findViewById(R.id.imgBtnleftArrow).setOnClickListener(this);
        findViewById(R.id.imgBtnRightArrow).setOnClickListener(this);
    }

    private void goPrevious() {
        ViewPager pager = (ViewPager) findViewById(R.id.skinViewer);
        int page = pager.getCurrentItem();
        // On page 0 the left arrow does nothing.
        if (page > 0) {
            page--;
            pager.setCurrentItem(page);
        }
    }

    private void goNext() {
        ViewPager pager = (ViewPager) findViewById(R.id.skinViewer);
        ImagePagerAdapter adapter = (ImagePagerAdapter) pager.getAdapter();
        int count = adapter.getCount();
        int page = pager.getCurrentItem();
        // With 4 themes the last page is 3, so the right arrow moves from 2 to 3 and then stops.
        if (page < count - 1) {
            page++;
            pager.setCurrentItem(page);
        }
    }

    /**
     * Keeps the first active theme found; for themes [inactive, active, active] selectedIndex
     * becomes 1.
     */
    private void findSelectedIndex() {
        int i = 0;
        for (ThemePreview theme : items) {
            if (theme.isActive()) {
                selectedIndex = i;
                break;
            }
            i++;
        }
    }

    private void readArguments() {
        // The extra key must match the one written in start() exactly, spelling included.
        widgetType = getIntent().getIntExtra("ThemeSelectorActivity.WIDGTE_TYPE", -1);
        items = new ArrayList<ThemePreview>();
        switch (widgetType) {
            case 1:
                loadThemes(1);
                break;
            case 2:
                loadThemes(2);
                break;
            case 3:
                loadThemes(3);
                break;
            case 4:
                loadThemes(4);
                break;
            case 5:
                loadThemes(5);
                break;
            case 6:
                loadThemes(6);
                break;
        }

    }

    private void confirmSelection() {
        // With an empty list nothing is activated and the activity stays open; with 3 themes and
        // selectedIndex 2, the third theme's id is activated.
        if (items.size() > selectedIndex) {
            activateTheme(items.get(selectedIndex).getId());
        } else {
            return;
        }
        setResult(RESULT_OK);
        this.finish();
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        this.finish();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps selectedIndex on the visible page so the add button activates what the user sees.
        selectedIndex = position;
    }

    private void refreshWeather() {
        // Weather loads directly when a location is stored; otherwise the device is located first.
        if (AppPrefs.isLocationAvailable(getApplicationContext())) {
            loadWeather();
        } else {
            updateLocation();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAdd:
                confirmSelection();
                break;
            case R.id.btnCancel:
                cancel();
                break;
            case R.id.imgBtnleftArrow:
                goPrevious();
                break;
            case R.id.imgBtnRightArrow:
                goNext();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_theme_selector);
        // The layout must be set first so setupPager can find its views, and themes must load
        // before the active index is searched.
        readArguments();
        findSelectedIndex();
        setupPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, but refreshes only when the stored weather has
        // expired.
        if (AppPrefs.isWeatherExpired(getApplicationContext())) {
            refreshWeather();
        }
    }
}
