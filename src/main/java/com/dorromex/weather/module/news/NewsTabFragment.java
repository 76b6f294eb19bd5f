/*
 * Hosts the news page as a child fragment inside frame_news of this tab's layout.
 */
package com.dorromex.weather.module.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorromex.baselib.base.BaseFragment;
import com.evbenor.yztq.R;
import com.evbenor.yztq.ui.ks.BaiDuFragment;

/**
 * The weather news tab: the main program's news page.
 */
public class NewsTabFragment extends BaseFragment {

    public static NewsTabFragment newInstance() {
        return new NewsTabFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child fragment manager restores the news fragment by itself, so one
        // is added only when the frame holds none; without this check a second copy would stack on
        // the first.
        if (getChildFragmentManager().findFragmentById(R.id.frame_news) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.frame_news, new BaiDuFragment()).commit();
        }
    }
}
