/*
 * Concrete binding for the home first page: it finds the layout's views, then turns a
 * WeatherDetail into texts, icons and two day views. setWeatherDetail and invalidateAll each set a
 * bit in mDirtyFlags and request a rebind. The data binding runtime later calls executeBindings,
 * which takes and clears the flags under the object lock and updates views only when bit 1 or bit
 * 2 is set. mDirtyFlags is the state these methods share, guarded by synchronizing on this.
 */
package com.evbenor.yztq.databinding;

import android.text.SpannedString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evbenor.yztq.net.entry.Now;
import com.evbenor.yztq.net.entry.Weather;
import com.evbenor.yztq.net.entry.WeatherDetail;
import com.evbenor.yztq.widget.CommDayView;
import com.evbenor.yztq.widget.HomeAdView;

import f.b.a.f.WeatherIconMapper;

import java.util.List;

public class LayoutHomeFirstViewBindingImpl extends LayoutHomeFirstViewBinding {
    /**
     * Maps view ids that carry no binding expression to their slots in the array built by
     * mapBindings. Slots 11 to 23 come from here, while slots 0 to 10 are the tagged views whose
     * tags the constructor clears.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 marks a new weather detail and bit 2 a full invalidation; executeBindings tests both
     * at once with mask 3.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.evbenor.yztq.R.id.banner1, 11);
        sViewsWithIds.put(com.evbenor.yztq.R.id.homeAd3, 12);
        sViewsWithIds.put(com.evbenor.yztq.R.id.relativeLayout1, 13);
        sViewsWithIds.put(com.evbenor.yztq.R.id.banner2, 14);
        sViewsWithIds.put(com.evbenor.yztq.R.id.groupTopWeather, 15);
        sViewsWithIds.put(com.evbenor.yztq.R.id.homeAd2, 16);
        sViewsWithIds.put(com.evbenor.yztq.R.id.airQualityDetailButton, 17);
        sViewsWithIds.put(com.evbenor.yztq.R.id.warningLayout, 18);
        sViewsWithIds.put(com.evbenor.yztq.R.id.warningIcon, 19);
        sViewsWithIds.put(com.evbenor.yztq.R.id.warningTitle, 20);
        sViewsWithIds.put(com.evbenor.yztq.R.id.homeAd1, 21);
        sViewsWithIds.put(com.evbenor.yztq.R.id.homeAd4, 22);
        sViewsWithIds.put(com.evbenor.yztq.R.id.bottomComDayView, 23);
    }

    public LayoutHomeFirstViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 slots in total: eleven tagged views at 0 to 10 and thirteen id-only views at 11 to
        // 23.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, null, sViewsWithIds));
    }

    private LayoutHomeFirstViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objs) {
        // Casts each slot to its view type in base-constructor order; for example slot 0 becomes
        // cardLayout and slot 17 becomes topLayout. A local field count of 0 matches onFieldChange
        // never reacting.
        super(bindingComponent, root, 0, (ConstraintLayout) objs[17], (ImageView) objs[7], (TextView) objs[8], (FrameLayout) objs[11], (FrameLayout) objs[14], (ConstraintLayout) objs[23], (ConstraintLayout) objs[0], (ConstraintLayout) objs[15], (HomeAdView) objs[21], (HomeAdView) objs[16], (HomeAdView) objs[12], (HomeAdView) objs[22], (TextView) objs[4], (TextView) objs[5], (RelativeLayout) objs[13], (TextView) objs[1], (CommDayView) objs[9], (CommDayView) objs[10], (ImageView) objs[19], (ConstraintLayout) objs[18], (TextView) objs[20], (TextView) objs[2], (ImageView) objs[6], (TextView) objs[3]);
        // Setting every bit here has no lasting effect, since invalidateAll below replaces the
        // value with 2 before any rebind reads it.
        this.mDirtyFlags = -1L;
        // Clearing tags removes the markers mapBindings used to locate the bound views.
        this.weatherIcon.setTag(null);
        this.airQualityText.setTag(null);
        this.cardLayout.setTag(null);
        this.humidityText.setTag(null);
        this.pressureText.setTag(null);
        this.temperatureText.setTag(null);
        this.todayDayView.setTag(null);
        this.tomorrowDayView.setTag(null);
        this.descriptionText.setTag(null);
        this.conditionIcon.setTag(null);
        this.windText.setTag(null);
        // Attaches this binding to the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Schedules the first bind, so the views are filled even if setWeatherDetail is never
        // called; with no detail, each text is given null.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        // Flags are copied and cleared in one locked step, so a setter running during the bind
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        WeatherDetail weatherDetail = this.mWeatherDetail;
        // Nonzero when the variable changed or everything was invalidated; after invalidateAll, 2
        // & 3 = 2, so the views are refreshed.
        long weatherDetailDirty = dirtyFlags & 3L;
        String temperature;
        SpannedString humidityInfo;
        SpannedString windInfo;
        String text;
        SpannedString pressureInfo;
        String airQualityLevel;
        String airQuality;
        Weather tomorrowWeather;
        Weather todayWeather;
        int weatherCode;
        if (weatherDetailDirty != 0L) {
            Now now;
            List<Weather> weatherList;
            // A null detail, or a detail whose now is null, leaves every derived value null, so
            // the views receive null rather than keeping old data.
            if (weatherDetail != null) {
                now = weatherDetail.getNow();
                weatherList = weatherDetail.getWeather_list();
            } else {
                weatherList = null;
                now = null;
            }
            Integer code;
            if (now != null) {
                temperature = now.getTemperature();
                humidityInfo = now.getHumidityInfo();
                windInfo = now.getWindInfo();
                code = now.getCode();
                text = now.getText();
                pressureInfo = now.getPressureInfo();
                airQualityLevel = now.getAir_quality();
                airQuality = now.getAirQuality();
            } else {
                airQuality = null;
                temperature = null;
                humidityInfo = null;
                windInfo = null;
                code = null;
                text = null;
                pressureInfo = null;
                airQualityLevel = null;
            }
            if (weatherList != null) {
                // The list must hold at least two entries: index 1 feeds tomorrowDayView and index
                // 0 feeds todayDayView, and a shorter list makes get throw
                // IndexOutOfBoundsException.
                tomorrowWeather = weatherList.get(1);
                todayWeather = weatherList.get(0);
            } else {
                todayWeather = null;
                tomorrowWeather = null;
            }
            // safeUnbox turns a null code into 0, which falls to the default case below and picks
            // icon type 0.
            weatherCode = ViewDataBinding.safeUnbox(code);
        } else {
            todayWeather = null;
            airQuality = null;
            temperature = null;
            humidityInfo = null;
            windInfo = null;
            text = null;
            pressureInfo = null;
            airQualityLevel = null;
            tomorrowWeather = null;
            weatherCode = 0;
        }
        // Views are touched only when the flags call for it, so a rebind with nothing dirty leaves
        // them as they are.
        if (weatherDetailDirty != 0L) {
            // weatherIcon shows the icon WeatherIconMapper picks for the air quality level from
            // getAir_quality, not one based on the weather code.
            this.weatherIcon.setImageResource(WeatherIconMapper.INSTANCE.getAirQualityIcon(airQualityLevel));
            TextViewBindingAdapter.setText(this.airQualityText, airQuality);
            TextViewBindingAdapter.setText(this.humidityText, humidityInfo);
            TextViewBindingAdapter.setText(this.pressureText, pressureInfo);
            TextViewBindingAdapter.setText(this.temperatureText, temperature);
            // Each day view gets one list entry, or null when the detail has no list.
            this.todayDayView.setCommDayData(todayWeather);
            this.tomorrowDayView.setCommDayData(tomorrowWeather);
            TextViewBindingAdapter.setText(this.descriptionText, text);
            // Weather codes are grouped into icon types before the icon lookup
            int iconType;
            // Example: code 7 gives icon type 5, code 22 gives 2, and code 0 or 27 falls to the
            // default 0.
            switch (weatherCode) {
                case 1:
                    iconType = 1;
                    break;
                case 2:
                case 3:
                case 4:
                case 22:
                    iconType = 2;
                    break;
                case 5:
                case 6:
                    iconType = 3;
                    break;
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                    iconType = 5;
                    break;
                case 13:
                    iconType = 9;
                    break;
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                    iconType = 6;
                    break;
                case 19:
                case 23:
                    iconType = 8;
                    break;
                case 20:
                case 21:
                    iconType = 7;
                    break;
                case 24:
                case 25:
                case 26:
                    iconType = 4;
                    break;
                default:
                    iconType = 0;
                    break;
            }
            // The icon type is looked up in a shared map, and a type with no entry falls back to
            // the default weather mipmap.
            Integer iconRes = WeatherIconMapper.weatherIconMap.get(iconType);
            this.conditionIcon.setImageResource(iconRes != null ? iconRes.intValue() : com.evbenor.yztq.R.mipmap.ic_weather_default);
            TextViewBindingAdapter.setText(this.windText, windInfo);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        // Reports true from the moment a setter or invalidateAll sets a bit until the next
        // executeBindings clears it.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone is enough because executeBindings tests mask 3. It also overwrites a
            // pending bit 1, whose update the full pass covers anyway.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 13 belongs to this layout; any other id returns false so the caller
        // knows the variable was not taken.
        if (13 != variableId) {
            return false;
        }
        setWeatherDetail((WeatherDetail) variable);
        return true;
    }

    @Override // com.evbenor.yztq.databinding.LayoutHomeFirstViewBinding
    public void setWeatherDetail(@Nullable WeatherDetail weatherDetail) {
        // The field is written before the dirty bit is set, so the executeBindings pass that sees
        // the bit also reads the new value.
        this.mWeatherDetail = weatherDetail;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies property listeners with id 13, the same id setVariable accepts, then asks for a
        // rebind.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never leads to a rebind.
        return false;
    }
}
