package com.jimi.kmwnl.module.calendar;

import com.dorromex.baselib.base.BaseFragment;

public class CalendarTabFragment extends BaseFragment {

    public static CalendarTabFragment newInstance() {
        return new CalendarTabFragment();
    }
}
