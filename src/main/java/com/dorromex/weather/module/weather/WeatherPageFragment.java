package com.dorromex.weather.module.weather;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorromex.baselib.base.BaseFragment;
import com.evbenor.yztq.R;

import app.weather.page.presenter.RainPresenter;
import app.weather.page.view.RainView;
import base.common.util.storage.JsonUtil;
import lib.app.weather.module.area.data.entity.AreaEntity;

/**
 * One area's weather page: the rain line of the coming hours over the area's weather.
 */
public class WeatherPageFragment extends BaseFragment implements RainView {
    private final RainPresenter rainPresenter = new RainPresenter();
    private TextView rainView;

    public static WeatherPageFragment newInstance(AreaEntity area) {
        WeatherPageFragment fragment = new WeatherPageFragment();
        Bundle args = new Bundle();
        args.putString("area", JsonUtil.toJson(area));
        fragment.setArguments(args);
        return fragment;
    }

    public AreaEntity getArea() {
        return JsonUtil.fromJson(requireArguments().getString("area"), AreaEntity.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_weather_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rainView = view.findViewById(R.id.tv_weather_rain);
        AreaEntity area = getArea();
        rainPresenter.attachView(this);
        rainPresenter.fetchRain(area);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rainPresenter.detachView();
    }

    @Override
    public void showRain(String rain) {
        rainView.setText(rain);
    }
}
