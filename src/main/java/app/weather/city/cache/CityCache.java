/*
 * Keeps one app-wide map from each city bean's full area name to the bean, so screens can look up
 * a city's weather by name. updateCityBeans rebuilds the whole map from a response list, and
 * getCityBean reads single entries. The instance is created lazily with double-checked locking.
 */
package app.weather.city.cache;

import android.text.TextUtils;

import com.dorromex.weather.module.weather.bean.WeatherCityListBean;

import com.blankj.utilcode.util.CollectionUtils;

import java.util.HashMap;
import java.util.List;

public class CityCache {
    public static CityCache instance;
    public HashMap<String, WeatherCityListBean.WeatherCityBean> cityBeans = new HashMap<>();

    public static CityCache getInstance() {
        if (instance == null) {
            synchronized (CityCache.class) {
                if (instance == null) {
                    instance = new CityCache();
                }
            }
        }
        return instance;
    }

    public WeatherCityListBean.WeatherCityBean getCityBean(String name) {
        WeatherCityListBean.WeatherCityBean cityBean = null;
        if (!TextUtils.isEmpty(name)) {
            // A null or empty name returns null without touching the map, and an unknown name also
            // yields null.
            cityBean = cityBeans.get(name);
        }
        return cityBean;
    }

    public void updateCityBeans(List<WeatherCityListBean.WeatherCityBean> list) {
        // An empty or null list keeps the previous entries, so an empty response never clears the
        // cache.
        if (!CollectionUtils.isEmpty(list)) {
            cityBeans.clear();
            for (WeatherCityListBean.WeatherCityBean cityBean : list) {
                if (cityBean != null) {
                    String areaFullName = cityBean.getAreaFullName();
                    if (!TextUtils.isEmpty(areaFullName)) {
                        // Null beans and beans with an empty full name are dropped, and when names
                        // repeat, the last bean in the list wins.
                        cityBeans.put(areaFullName, cityBean);
                    }
                }
            }
        }
    }
}
