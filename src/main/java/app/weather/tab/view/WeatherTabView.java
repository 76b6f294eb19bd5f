/*
 * View contract for the tab screen: it receives the built tab list, a signal to re-read city
 * weather after CityCache changes, and the title bar visibility.
 */
package app.weather.tab.view;

import app.weather.tab.model.TabItem;

import lib.app.base.mvp.core.BaseView;

import java.util.List;

public interface WeatherTabView extends BaseView {
    /**
     * 展示Tab
     */
    void showTabs(List<TabItem> tabs);

    /**
     * 城市天气数据更新后刷新
     */
    void refreshCity();

    /**
     * 设置标题栏可见性
     */
    void setTitleBarVisible(boolean visible);
}
