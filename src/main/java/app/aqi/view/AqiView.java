/*
 * View contract the AQI presenter drives: an error state, a list of typed items and the headline
 * AQI number.
 */
package app.aqi.view;

import com.dorromex.weather.module.weather.adapter.model.BaseWeatherModel;

import lib.app.base.mvp.core.BaseView;

import java.util.List;

public interface AqiView extends BaseView {

    void showError();

    void showItems(List<BaseWeatherModel> models);
    void showAqiIndex(float aqi);

}
