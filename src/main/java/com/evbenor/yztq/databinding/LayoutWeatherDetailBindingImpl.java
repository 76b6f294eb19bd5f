/*
 * Concrete binding for the weather detail panel: it finds the views, then formats a Now value into
 * six texts. setNow and invalidateAll each set a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears the flags under the lock and updates all six texts when
 * bit 1 or bit 2 is set. Humidity, pressure and feels-like values get a unit suffix here, while
 * visibility, ray and wind values are shown as Now returns them.
 */
package com.evbenor.yztq.databinding;

import android.text.SpannedString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evbenor.yztq.net.entry.Now;

public class LayoutWeatherDetailBindingImpl extends LayoutWeatherDetailBinding {
    /**
     * Slots 9 to 20 come from these ids, while slots 0 to 8 are the tagged views whose tags the
     * constructor clears.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    /**
     * Slot 0, kept here because the base class has no field for it.
     */
    @NonNull
    public final ConstraintLayout mboundView0;
    /**
     * Slot 5, a tagged LinearLayout with no base-class field; the constructor only clears its tag.
     */
    @NonNull
    public final LinearLayout mboundView5;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.evbenor.yztq.R.id.rlWind, 9);
        sViewsWithIds.put(com.evbenor.yztq.R.id.tvWindSpeed, 10);
        sViewsWithIds.put(com.evbenor.yztq.R.id.rlHumidity, 11);
        sViewsWithIds.put(com.evbenor.yztq.R.id.tvHumidityTitle, 12);
        sViewsWithIds.put(com.evbenor.yztq.R.id.rlVisibility, 13);
        sViewsWithIds.put(com.evbenor.yztq.R.id.tvVisibilityTitle, 14);
        sViewsWithIds.put(com.evbenor.yztq.R.id.rlUv, 15);
        sViewsWithIds.put(com.evbenor.yztq.R.id.tvUvTitle, 16);
        sViewsWithIds.put(com.evbenor.yztq.R.id.rlFeelsLike, 17);
        sViewsWithIds.put(com.evbenor.yztq.R.id.tvFeelsLikeTitle, 18);
        sViewsWithIds.put(com.evbenor.yztq.R.id.rlPressure, 19);
        sViewsWithIds.put(com.evbenor.yztq.R.id.tvPressureTitle, 20);
    }

    public LayoutWeatherDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots: nine tagged views and twelve id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }

    private LayoutWeatherDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objs) {
        // Slot 4 goes to rayText, slot 2 to rayValueText, and slot 10 ends up in windSpeedText
        // through the base constructor's argument order.
        super(bindingComponent, root, 0, (LinearLayout) objs[1], (RelativeLayout) objs[11], (RelativeLayout) objs[19], (RelativeLayout) objs[13], (RelativeLayout) objs[9], (RelativeLayout) objs[17], (RelativeLayout) objs[15], (TextView) objs[12], (TextView) objs[3], (TextView) objs[20], (TextView) objs[8], (TextView) objs[14], (TextView) objs[4], (TextView) objs[10], (TextView) objs[2], (TextView) objs[18], (TextView) objs[7], (TextView) objs[16], (TextView) objs[6]);
        // This value is overwritten by invalidateAll below before any bind reads it.
        this.mDirtyFlags = -1L;
        this.topLayout.setTag(null);
        this.mboundView0 = (ConstraintLayout) objs[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (LinearLayout) objs[5];
        this.mboundView5.setTag(null);
        this.humidityText.setTag(null);
        this.pressureText.setTag(null);
        this.rayText.setTag(null);
        this.rayValueText.setTag(null);
        this.visibilityValueText.setTag(null);
        this.windValueText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // com.evbenor.yztq.databinding.LayoutWeatherDetailBinding
    public void setNow(@Nullable Now now) {
        // Stored before the dirty bit is set, so the next executeBindings reads the new value.
        this.mNow = now;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies with id 9, the same id setVariable accepts.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Now now = this.mNow;
        // Mask 3 covers bit 1 from setNow and bit 2 from invalidateAll.
        long nowDirty = dirtyFlags & 3;
        String humidityTextAndroidTextStr;
        String pressureTextAndroidTextStr;
        String feelsLikeTextAndroidTextStr;
        String rayValueTextAndroidTextStr;
        String visibilityValueTextAndroidTextStr;
        SpannedString windValueTextAndroidTextStr;
        if (nowDirty != 0) {
            String feelsLike;
            String humidity;
            String pressure;
            if (now != null) {
                visibilityValueTextAndroidTextStr = now.getVisibily();
                feelsLike = now.getFeels_like();
                windValueTextAndroidTextStr = now.getWindInfo();
                rayValueTextAndroidTextStr = now.getRayOrNull();
                humidity = now.getHumidity();
                pressure = now.getPressure();
            } else {
                visibilityValueTextAndroidTextStr = null;
                feelsLike = null;
                windValueTextAndroidTextStr = null;
                rayValueTextAndroidTextStr = null;
                humidity = null;
                pressure = null;
            }
            // String concatenation writes a null value as the text null, so with no Now these
            // become null°, null% and nullhpa. A humidity of 65 becomes 65%.
            feelsLikeTextAndroidTextStr = feelsLike + "°";
            humidityTextAndroidTextStr = humidity + "%";
            pressureTextAndroidTextStr = pressure + "hpa";
        } else {
            feelsLikeTextAndroidTextStr = null;
            visibilityValueTextAndroidTextStr = null;
            rayValueTextAndroidTextStr = null;
            windValueTextAndroidTextStr = null;
            humidityTextAndroidTextStr = null;
            pressureTextAndroidTextStr = null;
        }
        if (nowDirty != 0) {
            TextViewBindingAdapter.setText(this.humidityText, humidityTextAndroidTextStr);
            TextViewBindingAdapter.setText(this.pressureText, pressureTextAndroidTextStr);
            // rayText receives the feels-like string built above, and rayValueText receives the
            // value from getRayOrNull.
            TextViewBindingAdapter.setText(this.rayText, feelsLikeTextAndroidTextStr);
            TextViewBindingAdapter.setText(this.rayValueText, rayValueTextAndroidTextStr);
            // Visibility and wind are passed on unchanged, wind as a SpannedString, so a null
            // value reaches the view as null.
            TextViewBindingAdapter.setText(this.visibilityValueText, visibilityValueTextAndroidTextStr);
            TextViewBindingAdapter.setText(this.windValueText, windValueTextAndroidTextStr);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        // True until the next executeBindings clears the flags.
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
            // Bit 2 alone triggers a full update because executeBindings tests mask 3.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 9 is accepted, and other ids return false.
        if (9 != variableId) {
            return false;
        }
        setNow((Now) variable);
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so nothing here triggers a rebind.
        return false;
    }
}
