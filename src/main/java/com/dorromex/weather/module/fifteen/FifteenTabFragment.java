/*
 * Shows a fifteen-day forecast for one area. When the view is created, the presenter is attached
 * to this fragment, and load picks the area, shows the spinner and asks the presenter for the
 * days. The presenter answers through showFifteenDays, showEmpty and hideLoading. Showing the tab
 * again after it was hidden repeats the load, and the presenter is detached together with the
 * views.
 */
package com.dorromex.weather.module.fifteen;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorromex.baselib.base.BaseFragment;
import com.evbenor.yztq.R;
import com.evbenor.yztq.net.entry.DailyWeatherData;
import com.evbenor.yztq.widget.home.FifteenDailyView;

import java.util.List;

import app.area.manager.AreaManager;
import app.weather.forecast.presenter.FifteenDayPresenter;
import app.weather.forecast.view.FifteenDayView;
import lib.app.weather.module.area.data.entity.AreaEntity;
import lib.app.weather.module.tab.city.TabCityManager;

/**
 * The fifteen-day tab: the main program's fifteen-day list for the area the tab was opened for
 * (TabCityManager), else the current area.
 */
public class FifteenTabFragment extends BaseFragment implements FifteenDayView {
    private final FifteenDayPresenter presenter = new FifteenDayPresenter();
    private FifteenDailyView dailyView;
    private TextView cityView;
    private View emptyView;
    private View loadingView;

    public static FifteenTabFragment newInstance() {
        return new FifteenTabFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fifteen_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dailyView = view.findViewById(R.id.fifteen_daily_view);
        cityView = view.findViewById(R.id.tv_fifteen_city);
        emptyView = view.findViewById(R.id.tv_fifteen_empty);
        loadingView = view.findViewById(R.id.progress_fifteen);
        presenter.attachView(this);
        load();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only once the views exist, since load writes to cityView and the other views
        // found in onViewCreated.
        if (!hidden && getView() != null) {
            load();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    private void load() {
        // Starts from the current area; a non-empty tab city then replaces it with the followed
        // area of the same full name, the last match winning if several share it, and an unmatched
        // city keeps the current area.
        AreaEntity area = AreaManager.getInstance().getCurrentArea();
        String city = TabCityManager.getInstance().city;
        if (!TextUtils.isEmpty(city)) {
            for (AreaEntity followed : AreaManager.getInstance().getAllAreas()) {
                if (city.equals(followed.getAreaFullName())) {
                    area = followed;
                }
            }
        }
        // With no area at all the city label is blank and loadDays receives null.
        cityView.setText(area != null ? area.getName() : "");
        // Clears an earlier empty state before the new request, so only this load's showEmpty can
        // reveal it.
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        presenter.loadDays(area);
    }

    @Override
    public void showFifteenDays(List<DailyWeatherData> weatherList, List<String> weatherDayList) {
        dailyView.setData(weatherList);
    }

    @Override
    public void showEmpty() {
        // The spinner is hidden separately, through hideLoading.
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }
}
