/*
 * Runs the main tab screen. It routes launch intents that carry a JSON extra, builds the city tab
 * list from stored areas, and refreshes per-city weather into CityCache before asking the view to
 * refresh. It also swaps the content fragment inside R.id.frame_main. Fragments are created lazily
 * per tab key and kept in fragmentCache, and all hiding and showing happens in one transaction;
 * currentFragment tracks the visible fragment. Each real switch sets title bar visibility and
 * reports a stat event.
 */
package app.weather.tab.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evbenor.yztq.R;
import com.jimi.kmwnl.module.calendar.CalendarTabFragment;
import com.dorromex.baselib.base.BaseFragment;
import com.dorromex.weather.module.aqi.AqiTabFragment;
import com.dorromex.weather.module.fifteen.FifteenTabFragment;
import com.dorromex.weather.module.news.NewsTabFragment;
import com.dorromex.weather.module.weather.WeatherTabFragment;
import com.dorromex.weather.module.weather.bean.WeatherCityListBean;
import com.dorromex.weather.module.weather.bean.WeatherCityRequest;

import app.area.manager.AreaManager;
import lib.app.weather.module.area.data.entity.AreaEntity;
import lib.app.base.AppContext;
import app.base.crypto.CryptoUtils;
import app.base.http.BaseResponse;
import base.common.util.storage.JsonUtil;
import app.base.mvp.BasePresenter;
import app.base.stat.StatEvent;
import app.base.stat.StatManager;
import app.weather.api.WeatherApi;
import app.weather.city.cache.CityCache;
import app.weather.tab.model.TabItem;
import app.weather.tab.view.WeatherTabView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.CollectionUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WeatherTabPresenter extends BasePresenter<WeatherTabView> {
    /**
     * 当前显示的Fragment
     */
    public Fragment currentFragment;
    /**
     * fragment缓存池
     */
    public Map<String, Fragment> fragmentCache;

    /**
     * 处理Intent中携带的跳转参数
     */
    public void handleIntent(Intent intent) {
        // Any failure, such as a null intent or a missing or malformed intent_extra, is caught and
        // printed, so a bad launch intent never crashes the caller.
        try {
            int from = intent.getIntExtra("intent_from", 0);
            // Only intents whose intent_from is 1000 are handled; any other value, including the
            // default 0, does nothing.
            if (from == 1000) {
                String extra = intent.getStringExtra("intent_extra");
                JSONObject jsonObject = new JSONObject(extra);
                // Missing keys default to an empty string, so an absent or unrecognised type falls
                // through with no effect.
                String type = jsonObject.optString("type", "");
                String url = jsonObject.optString("url", "");
                if (!TextUtils.isEmpty(type)) {
                    switch (type) {
                        case "h5":
                            // The url is passed through as is, even when empty.
                            ARouter.getInstance().build("/base/h5").withString("url_key", url)
                                    .navigation();
                            break;
                        case "uri":
                            // The view intent is started 100 ms later from a Handler bound to the
                            // calling thread's looper.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The runnable runs after handleIntent has returned, outside
                                    // the outer try, so it needs its own catch, for example when
                                    // no app can open the uri.
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        // The activity is started from the application context,
                                        // which requires FLAG_ACTIVITY_NEW_TASK.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        AppContext.getContext().startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 100);

                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 加载Tab列表
     */
    public void loadCityList() {
        List<AreaEntity> areas = AreaManager.getInstance().getAllAreas();
        // With no stored areas no tabs are published, and the view keeps whatever it showed
        // before.
        if (CollectionUtils.isEmpty(areas)) {
            return;
        }
        List<TabItem> tabs = new ArrayList<>();
        // Tab order is an optional type 3 item first when there is no location area, then one type
        // 1 item per area in stored order, then a type 2 item last; for example, two areas without
        // a location area give types [3, 1, 1, 2].
        if (!AreaManager.getInstance().hasLocationArea()) {
            tabs.add(new TabItem(3));
        }
        for (AreaEntity area : areas) {
            TabItem tabItem = new TabItem();
            tabItem.setType(1);
            tabItem.setCity(area);
            tabs.add(tabItem);
        }
        tabs.add(new TabItem(2));

        if (view != null) {
            view.showTabs(tabs);
        }
    }

    public void loadCityWeather() {
        List<AreaEntity> cachedAreaList = AreaManager.getInstance().getAllAreas();
        List<WeatherCityRequest> cities = new ArrayList<>();
        for (AreaEntity area : cachedAreaList) {
            // Null or invalid areas are skipped, so the request list can be shorter than the area
            // list, or even empty.
            if (area != null && area.isValid()) {
                WeatherCityRequest request = new WeatherCityRequest();
                request.setLocation(area.getLocation());
                request.setLat(area.getLatitude());
                request.setLng(area.getLongitude());
                cities.add(request);
            }
        }

        // The request list is serialised to JSON and then encoded with CryptoUtils into the single
        // parameter the endpoint takes.
        String params = CryptoUtils.encode(JsonUtil.toJson(cities));
        WeatherApi.getInstance().getService().getWeatherCityList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<WeatherCityListBean>>() {
                    @Override
                    public void accept(BaseResponse<WeatherCityListBean> baseResponse) throws Throwable {
                        if (baseResponse != null && baseResponse.data != null) {
                            // The returned beans replace CityCache entries keyed by full area
                            // name, and the view is refreshed only afterwards so it reads the new
                            // data; on error the cache is left as it was.
                            CityCache.getInstance().updateCityBeans(baseResponse.data.getWeatherCityBean());
                            if (view != null) {
                                view.refreshCity();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // 请求失败时不做处理
                    }
                });
    }

    /**
     * 切换Tab
     *
     * @param fragmentManager {@link FragmentManager}
     * @param tab             tab页面标识
     */
    public void switchTab(FragmentManager fragmentManager, String tab) {
        if (fragmentManager == null) {
            return;
        }
        // The cache is created on the first switch.
        if (fragmentCache == null) {
            fragmentCache = new HashMap<>();
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // A tab key seen before reuses its fragment, so each fragment is added to frame_main once
        // and afterwards is only hidden or shown.
        Fragment fragment = fragmentCache.get(tab);
        if (fragment == null) {
            // An unknown key yields null, so nothing is added and the transaction is never
            // committed.
            fragment = createFragment(fragmentManager, tab);
            if (fragment != null) {
                ft.add(R.id.frame_main, fragment);
                fragmentCache.put(tab, fragment);
            }
        }
        // Selecting the tab that is already visible does nothing: no commit and no stat event.
        if (fragment != null && currentFragment != fragment) {
            // 如果是天气页，隐藏TitleBar
            if ("tab_weather".equals(tab)) {
                // Only the weather tab hides the title bar; every other tab shows it.
                view.setTitleBarVisible(false);
            } else {
                view.setTitleBarVisible(true);
            }
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            if (fragment != null) {
                currentFragment = fragment;
                ft.show(currentFragment);
                // commitAllowingStateLoss lets a switch run even after state has been saved, at
                // the cost of losing that change if the state is later restored.
                ft.commitAllowingStateLoss();
            }
            // Reported only when the visible fragment actually changes.
            reportTabStat(tab);
        }
    }

    /**
     * 创建Fragment
     *
     * @param fragmentManager {@link FragmentManager}
     * @param tab             tab标识
     * @return tab对应的Fragment
     */
    public final Fragment createFragment(FragmentManager fragmentManager, String tab) {
        BaseFragment fragment = null;
        // A null manager or tab returns null; otherwise the manager is not used here.
        if (fragmentManager == null || tab == null) {
            return fragment;
        }
        // Keys handled are tab_weather, tab_fifteen, tab_calendar, tab_aqi and tab_news; any other
        // key yields null.
        switch (tab) {
            case "tab_weather":
                // 天气
                fragment = WeatherTabFragment.newInstance();
                break;
            case "tab_fifteen":
                // 十五天
                fragment = FifteenTabFragment.newInstance();
                break;
            case "tab_calendar":
                // 日历
                fragment = CalendarTabFragment.newInstance();
                break;
            case "tab_aqi":
                // 空气指数
                fragment = AqiTabFragment.newInstance();
                break;
            case "tab_news":
                // 天气新闻
                fragment = NewsTabFragment.newInstance();
                break;
        }
        return fragment;
    }

    public final void reportTabStat(String tab) {
        if (tab == null) {
            return;
        }
        // tab_news and unknown keys report nothing; each other key maps to its own event name.
        switch (tab) {
            case "tab_weather":
                StatEvent statEvent = new StatEvent();
                statEvent.setEventName("tab_weather_home");
                StatManager.report(statEvent);
                break;
            case "tab_fifteen":
                statEvent = new StatEvent();
                statEvent.setEventName("tab_weather_15_DAY");
                StatManager.report(statEvent);
                break;
            case "tab_calendar":
                statEvent = new StatEvent();
                statEvent.setEventName("tab_weather_calendar");
                StatManager.report(statEvent);
                break;
            case "tab_aqi":
                statEvent = new StatEvent();
                statEvent.setEventName("tab_weather_AQI");
                StatManager.report(statEvent);
                break;
        }
    }
}
