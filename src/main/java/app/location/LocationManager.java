/*
 * Gets the device's location, turns each fix into an AreaEntity and hands it to AreaManager as the
 * located area. Callers go through locate, which checks the coarse-location permission and then
 * shows a tip dialog, shows a toast, or calls requestLocationPermission, which starts the
 * AMapLocationClient once both location permissions are granted. Each client's listener builds the
 * entity. When the entity differs from the stored located area, the listener stores it, posts
 * LocationStatusEvent(1) and refreshes widgets. On failure it posts LocationStatusEvent(2). Both
 * listeners and the refusal path share the single loadingDialog field.
 */
package app.location;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.CollectionUtils;
import com.tbruyelle.rxpermissions3.RxPermissions;
import lib.app.base.AppContext;
import app.weather.common.log.AdLogger;
import lib.app.base.utils.EventHub;
import core.tool.android.util.ToastUtil;
import lib.app.weather.module.event.LocationStatusEvent;
import lib.app.weather.widget.WidgetUpdater;
import app.client.weather.ui.dialog.LoadingDialog;
import app.weather.dialog.LocationTipDialog;
import app.area.manager.AreaManager;
import lib.app.weather.module.area.data.entity.AreaEntity;

public class LocationManager {

    /**
     * Set lazily by getInstance, and the constructor runs both init methods, so the first call
     * creates and configures both location clients.
     */
    public static LocationManager instance;

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test under the class lock stops two racing first callers from each building a
     * manager.
     */
    public static LocationManager getInstance() {
        if (instance == null) {
            synchronized (LocationManager.class) {
                if (instance == null) {
                    instance = new LocationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Set up for repeated high-accuracy fixes with address and POI data in bd09ll coordinates; the
     * listener stops it after the first accepted result.
     */
    public LocationClient baiduClient;
    public AMapLocationClient amapClient;
    public AMapLocationClientOption amapOption = null;
    /**
     * Shared by both listeners and the permission refusal branch, which dismiss it when an attempt
     * ends.
     */
    public LoadingDialog loadingDialog;

    public LocationManager() {
        initBaiduLocation();
        initAmapLocation();
    }

    public final void initBaiduLocation() {
        baiduClient = new LocationClient(AppContext.getContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setIsNeedAddress(true);
        option.setNeedNewVersionRgc(true);
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
        // Because fixes keep arriving at this interval, the listener calls stop once it accepts
        // one.
        option.setScanSpan(1000);//设置发起定位请求的间隔
        option.setOpenGps(true);//设置是否使用gps
        option.setIsNeedLocationPoiList(true);//设置是否需要POI结果，可以在BDLocation.getPoiList()里得到
        baiduClient.setLocOption(option);
        baiduClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Logged before the check below, so server-error results are recorded too.
                if (location != null) {
                    AdLogger.d("location", location.getAddrStr() + ", type:" + location.getLocType());
                }
                // Only TypeServerError counts as failure; any other location type goes through the
                // entity-building path.
                if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                    AreaEntity entity = new AreaEntity();
                    entity.setProvName(location.getProvince());
                    entity.setCityName(location.getCity());
                    entity.setCounName(location.getDistrict());
                    entity.setTownName(location.getTown());
                    entity.setStreet(location.getStreet());
                    // Each later non-empty part overwrites this name: city, then district, then
                    // "district town", "district street", and finally "district firstPoi".
                    // Example: province P, city C, district D, empty town, street S and no POIs
                    // give address "PCDS" and name "D S"; a first POI named X turns the name into
                    // "D X".
                    String areaNameDesc = "";
                    StringBuilder address = new StringBuilder();
                    // Read once as the prefix for the town, street and POI cases. Only null drops
                    // the prefix, so an empty but non-null district gives a leading space, as in "
                    // S".
                    String district = location.getDistrict();
                    if (!TextUtils.isEmpty(location.getProvince())) {
                        address.append(location.getProvince());
                    }
                    if (!TextUtils.isEmpty(location.getCity())) {
                        address.append(location.getCity());
                        areaNameDesc = location.getCity();
                    }
                    if (!TextUtils.isEmpty(location.getDistrict())) {
                        address.append(location.getDistrict());
                        areaNameDesc = location.getDistrict();
                    }
                    if (!TextUtils.isEmpty(location.getTown())) {
                        address.append(location.getTown());
                        areaNameDesc = district != null ? district + " " : "";
                        areaNameDesc = areaNameDesc + location.getTown();
                    }
                    if (!TextUtils.isEmpty(location.getStreet())) {
                        address.append(location.getStreet());
                        areaNameDesc = district != null ? district + " " : "";
                        areaNameDesc = areaNameDesc + location.getStreet();
                    }
                    // Only the first POI is used, and a null entry there keeps the town or street
                    // based name.
                    if (!CollectionUtils.isEmpty(location.getPoiList())) {
                        Poi poi = location.getPoiList().get(0);
                        if (poi != null) {
                            areaNameDesc = district != null ? district + " " : "";
                            AdLogger.d("location", poi.getName());
                            areaNameDesc = areaNameDesc + poi.getName();
                        }
                    }
                    entity.setAddress(address.toString());
                    // The separator-free concatenation serves as both address and full name.
                    entity.setAreaFullName(address.toString());
                    entity.setAreaName(areaNameDesc);
                    entity.setLat(location.getLatitude());
                    entity.setLng(location.getLongitude());
                    // Both listeners set type 1, so entities from either client are marked alike.
                    entity.setLocationType(1);
                    // Storing, status event 1 and the widget refresh happen only when the fix
                    // differs from the saved located area, so identical repeated fixes cause no
                    // redraw.
                    if (AreaManager.getInstance().isDifferentFromLocationArea(entity)) {
                        AreaManager.getInstance().setLocationArea(entity);
                        EventHub.getDefault().post(new LocationStatusEvent(1));
                        WidgetUpdater.updateAll();
                    }
                    // Stopped only after an accepted result; the failure branch leaves the client
                    // as it is.
                    baiduClient.stop();
                } else {
                    EventHub.getDefault().post(new LocationStatusEvent(2));
                }
                // Runs after both branches, so the indicator closes whether the fix succeeded,
                // failed or matched the stored area.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    public final void initAmapLocation() {
        amapClient = new AMapLocationClient(AppContext.getContext());
        amapOption = new AMapLocationClientOption();
        amapClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null result posts no event and leaves the dialog open.
                if (null != aMapLocation) {
                    // Error code 0 is the only success; any other code posts status 2.
                    if (aMapLocation.getErrorCode() == 0) {
                        AreaEntity entity = new AreaEntity();
                        entity.setProvName(aMapLocation.getProvince());
                        entity.setCityName(aMapLocation.getCity());
                        entity.setCounName(aMapLocation.getDistrict());
                        entity.setStreet(aMapLocation.getStreet());

                        // Same naming rule as the other listener, without the town and POI steps:
                        // city, then district, then "district street". Example: city C, district D
                        // and street S give the name "D S".
                        String areaNameDesc = "";
                        StringBuilder address = new StringBuilder();
                        String district = aMapLocation.getDistrict();
                        if (!TextUtils.isEmpty(aMapLocation.getProvince())) {
                            address.append(aMapLocation.getProvince());
                        }
                        if (!TextUtils.isEmpty(aMapLocation.getCity())) {
                            address.append(aMapLocation.getCity());
                            areaNameDesc = aMapLocation.getCity();
                        }
                        if (!TextUtils.isEmpty(aMapLocation.getDistrict())) {
                            address.append(aMapLocation.getDistrict());
                            areaNameDesc = aMapLocation.getDistrict();
                        }
                        if (!TextUtils.isEmpty(aMapLocation.getStreet())) {
                            address.append(aMapLocation.getStreet());
                            areaNameDesc = district != null ? district + " " : "";
                            areaNameDesc = areaNameDesc + aMapLocation.getStreet();
                        }

                        entity.setAddress(address.toString());
                        entity.setAreaFullName(address.toString());
                        entity.setAreaName(areaNameDesc);
                        entity.setLat(aMapLocation.getLatitude());
                        entity.setLng(aMapLocation.getLongitude());
                        entity.setLocationType(1);
                        if (AreaManager.getInstance().isDifferentFromLocationArea(entity)) {
                            AreaManager.getInstance().setLocationArea(entity);
                            EventHub.getDefault().post(new LocationStatusEvent(1));
                            WidgetUpdater.updateAll();
                        }
                        // stopLocation runs on both success and failure, so each startLocation
                        // ends after its first result.
                        if (amapClient != null) {
                            amapClient.stopLocation();
                        }
                    } else {
                        EventHub.getDefault().post(new LocationStatusEvent(2));
                        if (amapClient != null) {
                            amapClient.stopLocation();
                        }
                    }
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }
        });
        //设置定位模式
        amapOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        amapOption.setInterval(2000L);
        // Applied after the listener and mode are set, so the client starts with high-accuracy
        // mode and the 2000 ms interval.
        amapClient.setLocationOption(amapOption);
    }

    /**
     * Lets the user either retry location or pick a city by hand; does nothing for a null or
     * finishing activity.
     */
    public void showLocationTip(final FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LocationTipDialog dialog = new LocationTipDialog(activity);
        if (dialog.isShowing()) {
            return;
        }
        dialog.setOnTipListener(new LocationTipDialog.OnTipListener() {
            @Override
            public void onLocate() {
                // Passes showDialogIfNoPermission false, so a permission that is still missing
                // ends in a toast instead of reopening this tip.
                LocationManager.getInstance().locate(activity, true, false);
            }

            @Override
            public void onSelectCity() {
                ARouter.getInstance().build("/weather/selectCity").navigation();
            }
        });
        dialog.show();
    }

    /**
     * Optionally shows a loading dialog, then asks for fine and coarse location together and
     * starts the AMap client when they are granted; the client's listener later closes the dialog.
     * Returns early for a null or finishing activity or a null requester.
     */
    public final void requestLocationPermission(Activity activity, RxPermissions requester, boolean showDialog) {
        if (activity == null || activity.isFinishing() || requester == null) {
            return;
        }
        if (showDialog) {
            // Kept in a field so the listeners and the refusal branch can dismiss it. Each call
            // with showDialog closes the previous one and replaces the reference.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.show();
        }
        // When several permissions are requested, RxPermissions emits one combined boolean, true
        // only if every requested permission is granted.
        requester.request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        ).subscribe(accept -> {
            if (accept) {
                if (amapClient == null) {
                    return;
                }
                amapClient.startLocation();
            } else {
                // A refusal is reported like a failed fix, with status 2, and the dialog is closed
                // here because no listener will run.
                EventHub.getDefault().post(new LocationStatusEvent(2));
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                AdLogger.log("location accept false");
            }

        }, error -> {
            // The error path only logs and posts no status event.
            AdLogger.log("location permissions error");
        });
    }

    /**
     * Only the coarse-location permission decides the branch; when it is held,
     * requestLocationPermission still requests both permissions. When it is missing,
     * showDialogIfNoPermission chooses the tip dialog over a toast. A null fragment returns at
     * once.
     */
    public void locate(Fragment fragment, boolean showDialog, boolean showDialogIfNoPermission) {
        if (fragment == null) {
            return;
        }
        // Tied to the fragment, so any permission prompt is hosted there.
        RxPermissions permissionRequester = new RxPermissions(fragment);
        if (permissionRequester.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            requestLocationPermission(fragment.getActivity(), permissionRequester, showDialog);
        } else {
            if (showDialogIfNoPermission) { //没有权限，就显示定位提示弹窗
                showLocationTip(fragment.getActivity());
            } else { //无权限
                ToastUtil.show("无定位权限");
            }
        }
    }

    /**
     * Activity-hosted counterpart of the fragment overload, with the same permission branching.
     */
    public void locate(FragmentActivity activity, boolean showDialog, boolean showDialogIfNoPermission) {
        RxPermissions permissionRequester = new RxPermissions(activity);
        if (permissionRequester.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            requestLocationPermission(activity, permissionRequester, showDialog);
        } else {
            if (showDialogIfNoPermission) { //没有权限，就显示定位提示弹窗
                showLocationTip(activity);
            } else {//无权限
                ToastUtil.show("无定位权限");
            }
        }
    }
}
