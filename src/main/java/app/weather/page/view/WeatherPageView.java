/*
 * Callbacks that drive a weather page: an operation ad, the area now shown together with its page
 * index, and the full list of page fragments to display.
 */
package app.weather.page.view;

import com.dorromex.weather.module.weather.WeatherPageFragment;
import com.icecream.adshell.http.AdBean;

import java.util.List;

import lib.app.base.mvp.core.BaseView;
import lib.app.weather.module.area.data.entity.AreaEntity;

public interface WeatherPageView extends BaseView {
    void showOperationAd(AdBean.OperationData data);

    /** The area of page pos is the one shown. */
    void showCity(AreaEntity city, int pos);

    /** One page per followed area, in the order of the areas. */
    void showPages(List<WeatherPageFragment> pages);
}
