/*
 * Requests rain information for one area on an IO thread and hands the response data to the
 * attached RainView on the main thread. A null area is ignored, and request errors are swallowed,
 * so the view never hears about failures.
 */
package app.weather.page.presenter;

import lib.app.weather.module.area.data.entity.AreaEntity;

import app.weather.common.log.AdLogger;
import app.base.mvp.BasePresenter;
import app.weather.api.WeatherApi;
import app.weather.page.view.RainView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;

public class RainPresenter extends BasePresenter<RainView> {
    /**
     * 获取降雨信息
     * @param area 城市数据
     */
    public void fetchRain(AreaEntity area) {
        if (area == null) {
            return;
        }
        AdLogger.log("fetch rain:" + area.getLocation());
        // The area builds its own request parameter map, which goes to the rain endpoint
        // unchanged.
        Map<String, String> params = area.getParams();
        WeatherApi.getInstance().getService()
                .getRainInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The view may have been detached before the response arrives, so both the
                    // response and the view are checked before anything is shown.
                    if (response != null && view != null) {
                        view.showRain(response.data);
                    }
                }, error -> {
                    // 请求失败时不做处理
                });
    }
}
