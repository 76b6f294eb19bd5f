package com.dorromex.weather.module.aqi;

import com.dorromex.baselib.base.BaseFragment;

public class AqiTabFragment extends BaseFragment {

    public static AqiTabFragment newInstance() {
        return new AqiTabFragment();
    }
}
