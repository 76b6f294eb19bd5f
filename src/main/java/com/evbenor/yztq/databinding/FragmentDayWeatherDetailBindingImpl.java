/*
 * Binds one DailyWeatherData to the detail screen: a weather icon, a sunrise and sunset view, six
 * text views and an hourly chart. The constructor maps the inflated tree into 24 slots, passes
 * them to the superclass in its field order, and calls invalidateAll so the first pass draws
 * everything. setDailyWeather, or setVariable with id 12, stores the data, sets dirty bit 0x1 and
 * requests a rebind. executeBindings then takes and clears the flags under the lock, reads all
 * nine properties once, and writes every view whenever bit 0x1 or 0x4 is set. No observers are
 * registered, so changes inside an already bound object appear only after it is set again or
 * invalidateAll runs.
 */
package com.evbenor.yztq.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evbenor.yztq.net.entry.DailyWeatherData;
import com.evbenor.yztq.net.entry.HoursDataListItem;
import com.evbenor.yztq.net.entry.SunRiseSetInfo;
import com.evbenor.yztq.ui.airquality.AirQualityViewModel;
import com.evbenor.yztq.widget.AirQualityView;
import com.evbenor.yztq.widget.SunRiseSetView;
import com.evbenor.yztq.widget.home.TwentyHoursView;

import f.b.a.f.WeatherIconMapper;

import java.util.List;

public class FragmentDayWeatherDetailBindingImpl extends FragmentDayWeatherDetailBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 10 to 23 are found by view id; slots 0 to 9 are the views whose tags the
        // constructor clears.
        sViewsWithIds.put(com.evbenor.yztq.R.id.layoutHours, 10);
        sViewsWithIds.put(com.evbenor.yztq.R.id.layoutRainfall, 11);
        sViewsWithIds.put(com.evbenor.yztq.R.id.tvRainfallLabel, 12);
        sViewsWithIds.put(com.evbenor.yztq.R.id.layoutHumidity, 13);
        sViewsWithIds.put(com.evbenor.yztq.R.id.tvHumidityLabel, 14);
        sViewsWithIds.put(com.evbenor.yztq.R.id.layoutWind, 15);
        sViewsWithIds.put(com.evbenor.yztq.R.id.tvWindLabel, 16);
        sViewsWithIds.put(com.evbenor.yztq.R.id.viewDivider, 17);
        sViewsWithIds.put(com.evbenor.yztq.R.id.layoutAirQuality, 18);
        sViewsWithIds.put(com.evbenor.yztq.R.id.tvAirQualityLabel, 19);
        sViewsWithIds.put(com.evbenor.yztq.R.id.weatherDayBanner, 20);
        sViewsWithIds.put(com.evbenor.yztq.R.id.new_feed1, 21);
        sViewsWithIds.put(com.evbenor.yztq.R.id.airQualityView, 22);
        sViewsWithIds.put(com.evbenor.yztq.R.id.new_feed2, 23);
    }
    // views
    @NonNull
    public final ScrollView mboundView0;

    public FragmentDayWeatherDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 24-entry array in one walk of the tree, and its indices follow this
        // table and the layout's own numbering.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, null, sViewsWithIds));
    }
    private FragmentDayWeatherDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass field order, so names and ids need not match:
        // layoutFirst receives slot 18 (layoutAirQuality), labelFirst receives slot 19
        // (tvAirQualityLabel) and frameLast receives slot 20 (weatherDayBanner).
        super(bindingComponent, root, 0
            , (AirQualityView) bindings[22]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[11]
            , (FrameLayout) bindings[21]
            , (FrameLayout) bindings[23]
            , (SunRiseSetView) bindings[4]
            , (LinearLayout) bindings[10]
            , (TextView) bindings[19]
            , (TextView) bindings[16]
            , (TextView) bindings[14]
            , (TextView) bindings[12]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TwentyHoursView) bindings[9]
            , (View) bindings[17]
            , (FrameLayout) bindings[20]
            );
        // Each bound view has the tag that mapBindings used to locate it cleared once the view is
        // held in a field.
        this.weatherIcon.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.sunRiseSetView.setTag(null);
        this.airQualityText.setTag(null);
        this.windInfoText.setTag(null);
        this.humidityText.setTag(null);
        this.rainfallText.setTag(null);
        this.textDay.setTag(null);
        this.degreeAreaText.setTag(null);
        this.twentyHoursView.setTag(null);
        setRootTag(root);
        // The field initializer has already run, so this call replaces the all-ones flags with 0x4
        // and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means redraw everything, and executeBindings tests it together with 0x1
                // through the mask 0x5.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 12 goes through setDailyWeather so the dirty bit and rebind request happen. Id 2
        // returns true, and any other id returns false.
        if (12 == variableId) {
            setDailyWeather((DailyWeatherData) variable);
        }
        else if (2 == variableId) {
            AirQualityViewModel airViewModel = (AirQualityViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDailyWeather(@Nullable DailyWeatherData DailyWeather) {
        // The field is written before the flag is raised, so a pass that sees bit 0x1 reads this
        // value.
        this.mDailyWeather = DailyWeather;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property id 12 on this binding; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed inside the lock, so a setDailyWeather call during this
        // pass raises a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String dailyWeatherAir_quality = null;
        List<HoursDataListItem> dailyWeatherHourly = null;
        SunRiseSetInfo dailyWeatherSunsetData = null;
        String dailyWeatherDegreeArea = null;
        String dailyWeatherWindInfo = null;
        String dailyWeatherRainfall = null;
        Integer dailyWeatherCode_day = null;
        String dailyWeatherHumidity = null;
        String dailyWeatherText_day = null;
        DailyWeatherData dailyWeather = mDailyWeather;

        // Mask 0x5 matches new data (0x1) or a full invalidate (0x4). With null data every local
        // below stays null.
        if ((dirtyFlags & 0x5L) != 0) {
                if (dailyWeather != null) {
                    // read dailyWeather.air_quality
                    dailyWeatherAir_quality = dailyWeather.getAir_quality();
                    // read dailyWeather.hourly
                    dailyWeatherHourly = dailyWeather.getHourly();
                    // read dailyWeather.sunsetData
                    dailyWeatherSunsetData = dailyWeather.getSunsetData();
                    // read dailyWeather.degreeArea
                    dailyWeatherDegreeArea = dailyWeather.getDegreeArea();
                    // read dailyWeather.windInfo
                    dailyWeatherWindInfo = dailyWeather.getWindInfo();
                    // read dailyWeather.rainfall
                    dailyWeatherRainfall = dailyWeather.getRainfall();
                    // read dailyWeather.code_day
                    dailyWeatherCode_day = dailyWeather.getCode_day();
                    // read dailyWeather.humidity
                    dailyWeatherHumidity = dailyWeather.getHumidity();
                    // read dailyWeather.text_day
                    dailyWeatherText_day = dailyWeather.getText_day();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // a missing weather code falls back to 0, missing sun times to "00:00"
            this.weatherIcon.setImageResource(WeatherIconMapper.INSTANCE.getIconRes(dailyWeatherCode_day == null ? Integer.valueOf(0) : dailyWeatherCode_day));
            this.sunRiseSetView.setWeatherInfo(dailyWeatherSunsetData == null ? new SunRiseSetInfo("00:00", "00:00") : dailyWeatherSunsetData);
            // Beyond the icon and sun-time fallbacks, null data gives each text view null text and
            // passes a null list to twentyHoursView.setData.
            TextViewBindingAdapter.setText(this.airQualityText, dailyWeatherAir_quality);
            TextViewBindingAdapter.setText(this.windInfoText, dailyWeatherWindInfo);
            TextViewBindingAdapter.setText(this.humidityText, dailyWeatherHumidity);
            TextViewBindingAdapter.setText(this.rainfallText, dailyWeatherRainfall);
            TextViewBindingAdapter.setText(this.textDay, dailyWeatherText_day);
            TextViewBindingAdapter.setText(this.degreeAreaText, dailyWeatherDegreeArea);
            this.twentyHoursView.setData(dailyWeatherHourly);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
