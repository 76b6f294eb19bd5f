/*
 * Shows air-quality data for the current area. loadData first paints a copy cached in shared
 * preferences, then loadAqi fetches fresh data on an IO thread and delivers it on the main thread.
 * When that data arrives, loadAqi refreshes the cache before rendering. renderAqi turns one
 * AqiBean into an ordered list of typed items with ad slots mixed in, then hands the list and the
 * headline AQI value to the attached view.
 */
package app.aqi.presenter;

import android.text.TextUtils;

import com.dorromex.weather.module.aqi.bean.AqiBean;
import com.dorromex.weather.module.weather.adapter.model.BaseWeatherModel;

import app.weather.common.log.AdLogger;
import app.base.mvp.BasePresenter;
import base.common.util.storage.JsonUtil;
import app.aqi.view.AqiView;
import app.area.manager.AreaManager;
import lib.app.weather.module.area.data.entity.AreaEntity;
import app.weather.api.WeatherApi;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SPUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AqiPresenter extends BasePresenter<AqiView> {


    public void loadData() {
        AreaEntity area = AreaManager.getInstance().getCurrentArea();
        if (area == null) {
            return;
        }
        // The key is "sp_key_aqi_data" plus the area full name, so each area has its own cached
        // copy; the empty default means nothing is painted until the network answers.
        String aqiDataJson = SPUtils.getInstance().getString("sp_key_aqi_data" + area.getAreaFullName(), "");
        if (!TextUtils.isEmpty(aqiDataJson)) {
            renderAqi(JsonUtil.fromJson(aqiDataJson, AqiBean.class));
        }
        // The fetch runs even after a cached paint, so the screen can be drawn twice: once from
        // the cache, once from the response.
        loadAqi();
    }


    public void loadAqi() {
        AreaEntity area = AreaManager.getInstance().getCurrentArea();
        if (area == null) {
            return;
        }
        Map<String, Object> options = area.getRequestParams();
        WeatherApi.getInstance()
                .getService()
                .getAqi(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            // A null result or a detached view drops the response. A result whose
                            // data is null skips the cache write, and renderAqi then returns
                            // without changing the screen.
                            if (result == null || view == null) {
                                return;
                            }
                            // kept for loadData's first paint on the next visit
                            if (result.data != null) {
                                SPUtils.getInstance().put("sp_key_aqi_data" + area.getAreaFullName(), JsonUtil.toJson(result.data));
                            }
                            renderAqi(result.data);
                        },


                        throwable -> {
                            // On failure, anything already painted from the cache stays on screen
                            // next to the error state.
                            AdLogger.error("Http Error:" + throwable.getMessage());
                            if (view != null) {
                                view.showError();
                            }
                        });
    }

    /**
     * Items go out in a fixed order: header 1001 always; suggestion 1002 if present; hourly 1003
     * if the list is non-empty; ad 1005 always; daily 1004 plus a second ad; rank 1007; stations
     * 1006. A bean with only aqiInfo gives two items: header and one ad.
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


            if (!CollectionUtils.isEmpty(aqiBean.getAqiHours())) {
                models.add(new BaseWeatherModel()
                        .setItemType(1003)
                        .setAqiBean(aqiBean));

            }


            models.add(new BaseWeatherModel()
                    .setItemType(1005)
                    .setAdPlaceId("10005templateYX"));


            if (!CollectionUtils.isEmpty(aqiBean.getAqiDays())) {
                models.add(new BaseWeatherModel()
                        .setItemType(1004)
                        .setAqiBean(aqiBean));

                models.add(new BaseWeatherModel()
                        .setItemType(1005)
                        .setAdPlaceId("10005templateNP"));
            }

            if (aqiBean.getCityRank() != null) {
                models.add(new BaseWeatherModel()
                        .setItemType(1007)
                        .setAqiBean(aqiBean));
            }

            if (!CollectionUtils.isEmpty(aqiBean.getStationData())) {
                models.add(new BaseWeatherModel()
                        .setItemType(1006)
                        .setAqiBean(aqiBean));
            }


            // A missing aqiInfo shows 0 as the headline value instead of leaving the previous
            // number.
            if (aqiBean.getAqiInfo() != null) {
                view.showAqiIndex(aqiBean.getAqiInfo().getAqi());
            } else {
                view.showAqiIndex(0f);
            }


        }
        view.showItems(models);
    }
}
