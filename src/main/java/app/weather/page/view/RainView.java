/*
 * A page view that is given the coming hours' rain as a single line of text.
 */
package app.weather.page.view;

import lib.app.base.mvp.core.BaseView;

public interface RainView extends BaseView {
    /**
     * 显示降雨信息
     *
     * @param rain the rain of the coming hours, in one line
     */
    void showRain(String rain);
}
