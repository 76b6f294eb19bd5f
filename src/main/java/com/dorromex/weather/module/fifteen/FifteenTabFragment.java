package com.dorromex.weather.module.fifteen;

import com.dorromex.baselib.base.BaseFragment;

public class FifteenTabFragment extends BaseFragment {

    public static FifteenTabFragment newInstance() {
        return new FifteenTabFragment();
    }
}
