package app.aqi.presenter;

import android.text.TextUtils;

import com.dorromex.weather.module.aqi.bean.AqiBean;
import com.dorromex.weather.module.weather.adapter.model.BaseWeatherModel;

import app.weather.common.log.AdLogger;
import app.weather.common.ui.mvp.BasePresenter;
import base.common.util.storage.JsonUtil;
import app.aqi.view.AqiView;
import app.area.manager.AreaManager;
import app.weather.main.module.area.manager.entity.AreaEntity;
import app.weather.main.network.WeatherApi;

import e.e.a.a.f_2;
import e.e.a.a.m;

import f.a.a.a.b.b;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AqiPresenter extends BasePresenter<AqiView> {


    /**
     * Shows the last stored result for the current area first, then requests fresh data; does
     * nothing when no area exists.
     */
    public void loadData() {
        AreaEntity area = AreaManager.getInstance().getCurrentArea();
        if (area == null) {
            return;
        }
        // The key is per area: the prefix plus the area's full name.
        String aqiDataJson = m.b().f("sp_key_aqi_data" + area.getAreaFullName(), "");
        if (!TextUtils.isEmpty(aqiDataJson)) {
            AqiBean bean = JsonUtil.fromJson(aqiDataJson, AqiBean.class);
            renderAqi(bean);
        }
        loadAqi();
    }


    public void loadAqi() {
        AreaEntity area = AreaManager.getInstance().getCurrentArea();
        if (area == null) {
            return;
        }
        Map<String, Object> options = area.getRequestParams();
        WeatherApi.getInstance()
                .getApi()
                .getAqi(options)
                .H(f.a.a.i.a.a())
                .y(b.b())
                .E(result -> {
                            // The response can arrive after the view is detached, so a null view
                            // or result is dropped. A null result.data is handled by renderAqi.
                            if (result == null || view == null) {
                                return;
                            }
                            renderAqi(result.data);
                        },


                        throwable -> {
                            AdLogger.error("Http Error:" + throwable.getMessage());
                            if (view != null) {
                                view.showError();
                            }
                        });
    }

    /**
     * Builds the AQI cards in display order. The view must be attached, since it is used without a
     * null check. Cards whose data is absent are left out; the summary card (1001) and the first
     * ad slot are always added.
     */
    public final void renderAqi(AqiBean aqiBean) {
        if (aqiBean == null) {
            return;
        }
        List<BaseWeatherModel> models = new ArrayList<>();
        if (aqiBean != null) {

            models.add(new BaseWeatherModel()
                    .setItemType(1001)
                    .setAqiBean(aqiBean));

            if (aqiBean.getSuggest() != null) {
                models.add(new BaseWeatherModel()
                        .setItemType(1002)
                        .setAqiBean(aqiBean));
            }


            if (!f_2.a(aqiBean.getAqiHours())) {
                models.add(new BaseWeatherModel()
                        .setItemType(1003)
                        .setAqiBean(aqiBean));

            }


            // Ad slot between the hourly and daily cards; the second slot is added only together
            // with daily data.
            models.add(new BaseWeatherModel()
                    .setItemType(1005)
                    .setAdPlaceId("10005templateYX"));


            if (!f_2.a(aqiBean.getAqiDays())) {
                models.add(new BaseWeatherModel()
                        .setItemType(1004)
                        .setAqiBean(aqiBean));

                models.add(new BaseWeatherModel()
                        .setItemType(1005)
                        .setAdPlaceId("10005templateNP"));
            }

            // City rank (1007) is placed before station data (1006): list order, not the type
            // number, sets screen order.
            if (aqiBean.getCityRank() != null) {
                models.add(new BaseWeatherModel()
                        .setItemType(1007)
                        .setAqiBean(aqiBean));
            }

            if (!f_2.a(aqiBean.getStationData())) {
                models.add(new BaseWeatherModel()
                        .setItemType(1006)
                        .setAqiBean(aqiBean));
            }


            if (aqiBean.getAqiInfo() != null) {
                view.showAqiIndex(aqiBean.getAqiInfo().getAqi());
            } else {
                // Without aqiInfo the index shows 0.
                view.showAqiIndex(0f);
            }


        }
        view.showItems(models);
    }
}
