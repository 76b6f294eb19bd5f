/*
 * Drives the city pager of the weather page. It reads the stored areas, builds one
 * WeatherPageFragment per area, and tells the view which city is selected; when no area or no
 * location area exists, it also starts locating. cityList is set by setCities and read by
 * selectCity, so selectCity does nothing until setCities has received a non-empty list. It also
 * shows the first entry of one operation ad slot, and only one location tip dialog at a time.
 */
package app.weather.page.presenter;

import androidx.fragment.app.Fragment;

import com.icecream.adshell.http.AdBean;
import com.dorromex.weather.module.weather.WeatherPageFragment;

import lib.mediation.core.config.AdManager;
import app.area.manager.AreaManager;
import lib.app.weather.module.area.data.entity.AreaEntity;
import app.base.mvp.BasePresenter;
import app.location.LocationManager;
import app.weather.dialog.LocationTipDialog;
import app.weather.page.view.WeatherPageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class WeatherPagePresenter extends BasePresenter<WeatherPageView> {
    /**
     * Holds the same list instance passed to setCities; positions match the order of the pages
     * built from it.
     */
    public List<AreaEntity> cityList;
    private LocationTipDialog cityDialog;

    /**
     * 加载运营位广告
     */
    public void loadOperationAd() {
        // Only the first entry of this slot's list is shown, and a null or empty list shows
        // nothing.
        List<AdBean.OperationData> operationDataList = AdManager.getInstance().getOperationData("10005operationE3");
        if (operationDataList != null && operationDataList.size() > 0) {
            if (view != null) {
                view.showOperationAd(operationDataList.get(0));
            }
        }
    }

    public void selectCity(int pos) {
        if (CollectionUtils.isEmpty(cityList)) {
            return;
        }
        // Out-of-range positions, negatives included, are ignored, so a stale pager index cannot
        // throw here.
        if (pos >= 0 && pos <= (cityList.size() - 1)) {
            AreaEntity city = cityList.get(pos);
            if (view != null) {
                view.showCity(city, pos);
            }
        }
    }

    public void setCities(List<AreaEntity> areaList) {
        if (CollectionUtils.isEmpty(areaList)) {
            return;
        }
        this.cityList = areaList;
        if (view != null) {
            // The first city is reported before the pages are built, so the view starts at
            // position 0.
            view.showCity(areaList.get(0), 0);
        }
        List<WeatherPageFragment> weatherPageFragments = new ArrayList<>();
        for (AreaEntity city : areaList) {
            weatherPageFragments.add(WeatherPageFragment.newInstance(city));
        }
        if (view != null) {
            view.showPages(weatherPageFragments);
        }
    }

    /**
     * 刷新城市列表
     */
    public void refreshCities(Fragment fragment) {
        // With no areas it only locates; with areas but no location area it shows the pages and
        // then locates; otherwise it only shows the pages. The two locate calls differ in their
        // third argument.
        List<AreaEntity> areaList = AreaManager.getInstance().getAllAreas();
        if (CollectionUtils.isEmpty(areaList)) {
            // 尝试定位
            LocationManager.getInstance().locate(fragment, true, true);
        } else if (!AreaManager.getInstance().hasLocationArea()) {
            // 设置内容
            setCities(areaList);
            // 尝试定位
            LocationManager.getInstance().locate(fragment, true, false);
        } else {
            // 设置内容
            setCities(areaList);
        }
    }

    /**
     * 显示城市选择对话框
     * @param fragment {@link Fragment}
     */
    public void showCityDialog(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        // cityDialog remembers the last dialog, so a second call while it is still showing does
        // not stack another one.
        if (cityDialog != null && cityDialog.isShowing()) {
            return;
        }
        LocationTipDialog dialog = cityDialog = new LocationTipDialog(fragment.getActivity());
        dialog.setOnTipListener(new LocationTipDialog.OnTipListener() {
            @Override
            public void onLocate() {
                // 执行定位
                LocationManager.getInstance().locate(fragment, true, false);
            }

            @Override
            public void onSelectCity() {
                // 打开城市选择界面
                ARouter.getInstance().build("/weather/selectCity")
                        .navigation();
            }
        });
        dialog.show();
    }
}
