/*
 * Keeps the selected area in a lazily created singleton and wraps the Room area table. Every read
 * goes straight to the database; the only cached state is currentArea. getCurrentArea fills
 * currentArea when it is null, and the select, add and setLocationArea methods overwrite it.
 * Writes post an AreaChangedEvent, code 2 after an insert and 3 after a delete. An insert must
 * come before selectAreaByName, because selection reads the row back by full name.
 */
package app.area.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorromex.weather.module.city.bean.AreaInfo;
import com.dorromex.weather.module.city.db.AreaDatabase;

import app.weather.common.log.AdLogger;
import lib.app.base.utils.EventHub;
import core.tool.android.util.ToastUtil;
import lib.app.weather.module.area.data.entity.AreaEntity;
import lib.app.weather.module.event.AreaChangedEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.CollectionUtils;

import java.util.List;

public class AreaManager {
    /**
     * Created on the first getInstance call and shared by all callers afterwards.
     */
    public static AreaManager instance;
    /**
     * Stays set until a select or add method replaces it; getCurrentArea recomputes it only while
     * it is null.
     */
    public AreaEntity currentArea;

    public static AreaManager getInstance() {
        if (instance == null) {
            synchronized (AreaManager.class) {
                if (instance == null) {
                    instance = new AreaManager();
                }
            }
        }
        return instance;
    }

    //删除某一个地区
    public void deleteArea(@Nullable AreaEntity areaEntity) {
        if (areaEntity == null) {
            return;
        }

        // Removes the row only; currentArea is left as it was.
        AreaDatabase.getInstance().areaDao().deleteArea(areaEntity);

        EventHub.getDefault().post(new AreaChangedEvent(3));
    }

    @NonNull
    public List<AreaEntity> getAllAreas() {
        // The DAO ordering puts the location area first, so getAreaIndex and selectArea work with
        // the same positions.
        return AreaDatabase.getInstance().areaDao().findAllOrdered();
    }

    public AreaEntity getCurrentArea() {
        // Fallback chain: the cached selection, then the location row, then the first stored row.
        // If the table is empty, the result stays null.
        if (currentArea == null) {
            currentArea = getLocationArea();
        }
        if (currentArea == null) {
            List<AreaEntity> list = getAllAreas();
            if (!CollectionUtils.isEmpty(list)) {
                currentArea = list.get(0);
            }
        }
        return currentArea;
    }

    public @Nullable
    AreaEntity getDefaultArea() {
        return AreaDatabase.getInstance().areaDao().findDefaultArea();
    }

    /**
     * Returns the position of the first row whose full name matches. For the list [location, A,
     * B], "B" gives 2. An empty name, an unknown name and the first row all give 0, so callers
     * cannot tell these cases apart.
     */
    public int getAreaIndex(String fullName) {
        if (TextUtils.isEmpty(fullName)) {
            return 0;
        }

        int res = 0;
        List<AreaEntity> list = getAllAreas();

        if (!CollectionUtils.isEmpty(list)) {
            AreaEntity area;
            for (int i = 0; i < list.size(); i++) {
                area = list.get(i);
                if (area != null && TextUtils.equals(fullName, area.getAreaFullName())) {
                    res = i;
                    break;
                }
            }
        }
        AdLogger.info("WeatherTab", "get Index:" + res + ", fullName:" + fullName);
        return res;
    }

    public AreaEntity getLocationArea() {
        return AreaDatabase.getInstance().areaDao().findLocationArea();
    }

    /**
     * Uses the same fallback as getCurrentArea but ignores the cached selection and does not store
     * the result.
     */
    public AreaEntity getCurrentOrFirstArea() {
        AreaEntity data = AreaManager.getInstance().getLocationArea();
        if (data == null) {
            List<AreaEntity> list = AreaManager.getInstance().getAllAreas();
            if (!CollectionUtils.isEmpty(list)) {
                data = list.get(0);
            }
        }
        return data;
    }

    public boolean hasDefaultArea() {
        return getDefaultArea() != null;
    }

    public boolean hasLocationArea() {
        return getLocationArea() != null;
    }

    public void addArea(@Nullable AreaInfo info) {
        if (info == null) {
            return;
        }
        AreaEntity newArea = new AreaEntity();
        newArea.setAreaName(info.getAreaName());
        newArea.setAreaFullName(info.getAreaFullName());
        newArea.setProvName(info.getProvName());
        newArea.setCityName(info.getCityName());
        newArea.setCounName(info.getCounName());
        newArea.setTownName(info.getTownName());
        newArea.setLat(info.getLat());
        newArea.setLng(info.getLng());
        // The first area added while no row has the default flag becomes the default city.
        if (!hasDefaultArea()) {
            newArea.setDefaultCity(1);
        }
        // Validation runs after the flag is set; invalid info leads to no insert, no selection
        // change and no event.
        if (!newArea.isValid()) {
            return;
        }
        AreaDatabase.getInstance().areaDao().insertArea(newArea);

        //修改当期区域为选中的city
        selectAreaByName(newArea.getAreaFullName());

        // Posted after the selection changes, so listeners reading getCurrentArea see the new
        // area.
        EventHub.getDefault().post(new AreaChangedEvent(2));
    }

    public void setLocationArea(AreaEntity newLocationArea) {
        if (newLocationArea == null) {
            return;
        }
        if (!newLocationArea.isValid()) {
            return;
        }
        // Any previous location row is deleted before the insert, so findLocationArea is not left
        // returning the old entry.
        AreaEntity locationArea = AreaDatabase.getInstance().areaDao().findLocationArea();

        if (locationArea != null) {
            AreaDatabase.getInstance().areaDao().deleteArea(locationArea);
        }

        if (!hasDefaultArea()) {
            newLocationArea.setDefaultCity(1);
        }

        AreaDatabase.getInstance().areaDao().insertArea(newLocationArea);

        // Unlike addArea, the event is posted before the selection moves to the new area.
        EventHub.getDefault().post(new AreaChangedEvent(2));

        selectAreaByName(newLocationArea.getAreaFullName());
    }

    public boolean isCurrentArea(@Nullable AreaEntity area) {
        // Reads the field directly rather than calling getCurrentArea, so this is false until a
        // selection has been cached.
        if (area == null || currentArea == null) {
            return false;
        }

        return area.equals(currentArea);
    }

    public boolean isDifferentFromLocationArea(@Nullable AreaEntity area) {
        if (area == null) {
            return false;
        }

        AreaEntity locationArea = getLocationArea();
        if (locationArea == null) {
            // With no location row stored, every non-null area counts as different.
            return true;
        }

        return !area.equals(locationArea);
    }

    public boolean containsArea(@Nullable AreaInfo info) {
        return info != null
                && !TextUtils.isEmpty(info.getAreaFullName())
                && AreaDatabase.getInstance().areaDao().countByFullName(info.getAreaFullName()) > 0;
    }

    public void openCitySelector() {
        List<AreaEntity> list = getAllAreas();

        // At 10 or more stored areas, or a null list, a toast is shown instead of opening the
        // selector.
        if (list != null && list.size() < 10) {
            ARouter.getInstance().build("/weather/selectCity").navigation();
        } else {
            ToastUtil.show("最多只能添加10个城市");
        }
    }

    //选中某一个城市
    public void selectArea(int position) {
        // Negative or out-of-range positions leave the current selection unchanged.
        if (position < 0) {
            return;
        }
        List<AreaEntity> list = getAllAreas();
        if (!CollectionUtils.isEmpty(list) && list.size() > position) {
            this.currentArea = list.get(position);
        }
    }

    public void selectAreaByName(String fullName) {
        if (TextUtils.isEmpty(fullName)) {
            return;
        }
        AreaEntity entity = AreaDatabase.getInstance().areaDao().findByFullName(fullName);
        // An unknown full name leaves the current selection unchanged.
        if (entity != null) {
            this.currentArea = entity;
        }
    }
}
