package com.dorromex.weather.module.news;

import com.dorromex.baselib.base.BaseFragment;

public class NewsTabFragment extends BaseFragment {

    public static NewsTabFragment newInstance() {
        return new NewsTabFragment();
    }
}
