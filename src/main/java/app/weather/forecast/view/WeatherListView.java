/*
 * View contract that takes a list of BaseWeatherModel items and shows them as one weather list.
 */
package app.weather.forecast.view;

import com.dorromex.weather.module.weather.adapter.model.BaseWeatherModel;

import lib.app.base.mvp.core.BaseView;

import java.util.List;

public interface WeatherListView extends BaseView {
    /**
     * 展示天气列表
     *
     * @param weathers 列表内容
     */
    void showWeatherList(List<BaseWeatherModel> weathers);
}
