package com.pd.zeroweather.fragments;

import android.support.v4.app.Fragment;

/**
 * Third page of the main pager, which shows only two pages.
 */
public class ThirdPageFragment extends Fragment {
}
