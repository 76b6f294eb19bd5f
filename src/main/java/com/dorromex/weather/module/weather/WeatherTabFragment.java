package com.dorromex.weather.module.weather;

import com.dorromex.baselib.base.BaseFragment;

public class WeatherTabFragment extends BaseFragment {

    public static WeatherTabFragment newInstance() {
        return new WeatherTabFragment();
    }
}
