package app.weather.forecast.view;

import com.dorromex.weather.module.fifteen.bean.FifteenWeatherBean;

import lib.app.base.mvp.core.BaseView;

import java.util.List;

public interface FifteenDayView extends BaseView {
    /**
     * 显示15日预报
     *
     * @param weatherList 15日预报
     */
    void showFifteenDays(List<FifteenWeatherBean.FifteenWeather> weatherList, List<String> weatherDayList);

    void showEmpty();

    void hideLoading();
}
