/*
 * Concrete binding for the second page's top section, where three list variables (daily weather,
 * hourly items and suggestions) each feed one custom view. Each setter stores its list, sets its
 * own bit in mDirtyFlags and requests a rebind. executeBindings then clears the flags under the
 * lock and hands a list to its view only when that list's bit or the invalidate-all bit 8 is set.
 * The ad and feed-list views are only looked up and passed to the base class.
 */
package com.evbenor.yztq.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evbenor.yztq.net.entry.DailyWeatherData;
import com.evbenor.yztq.net.entry.HoursDataListItem;
import com.evbenor.yztq.net.entry.SuggestionData;
import com.evbenor.yztq.widget.home.FifteenDailyView;
import com.evbenor.yztq.widget.home.SuggestionView;
import com.evbenor.yztq.widget.home.TwentyHoursView;
import com.evbenor.yztq.widget.verticalSlide.NestRecyclerView;

import java.util.List;

public class LayoutSecondTopViewBindingImpl extends LayoutSecondTopViewBinding {
    /**
     * Slots 4 to 21 come from these ids, while slots 0 to 3 are the tagged views whose tags the
     * constructor clears.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 marks the daily list, bit 2 the hourly list, bit 4 the suggestions and bit 8 a full
     * invalidation.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.evbenor.yztq.R.id.lineView, 4);
        sViewsWithIds.put(com.evbenor.yztq.R.id.ad1, 5);
        sViewsWithIds.put(com.evbenor.yztq.R.id.feedList1, 6);
        sViewsWithIds.put(com.evbenor.yztq.R.id.ad2, 7);
        sViewsWithIds.put(com.evbenor.yztq.R.id.feedList2, 8);
        sViewsWithIds.put(com.evbenor.yztq.R.id.ad3, 9);
        sViewsWithIds.put(com.evbenor.yztq.R.id.ad3_1_linear, 10);
        sViewsWithIds.put(com.evbenor.yztq.R.id.ad3_1_img, 11);
        sViewsWithIds.put(com.evbenor.yztq.R.id.ad3_1_text, 12);
        sViewsWithIds.put(com.evbenor.yztq.R.id.ad3_2_linear, 13);
        sViewsWithIds.put(com.evbenor.yztq.R.id.ad3_2_img, 14);
        sViewsWithIds.put(com.evbenor.yztq.R.id.ad3_2_text, 15);
        sViewsWithIds.put(com.evbenor.yztq.R.id.ad3_3_linear, 16);
        sViewsWithIds.put(com.evbenor.yztq.R.id.ad3_3_img, 17);
        sViewsWithIds.put(com.evbenor.yztq.R.id.ad3_3_text, 18);
        sViewsWithIds.put(com.evbenor.yztq.R.id.ad3_4_linear, 19);
        sViewsWithIds.put(com.evbenor.yztq.R.id.ad3_4_img, 20);
        sViewsWithIds.put(com.evbenor.yztq.R.id.ad3_4_text, 21);
    }

    public LayoutSecondTopViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots: four tagged views and eighteen id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
    }

    private LayoutSecondTopViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objs) {
        // Slot 0 is passed as rootLayout and slot 4 as a plain View. A local field count of 0
        // means no observable fields are watched.
        super(bindingComponent, root, 0, (FrameLayout) objs[5], (FrameLayout) objs[7], (LinearLayout) objs[9], (ImageView) objs[11], (LinearLayout) objs[10], (TextView) objs[12], (ImageView) objs[14], (LinearLayout) objs[13], (TextView) objs[15], (ImageView) objs[17], (LinearLayout) objs[16], (TextView) objs[18], (ImageView) objs[20], (LinearLayout) objs[19], (TextView) objs[21], (NestRecyclerView) objs[6], (NestRecyclerView) objs[8], (FifteenDailyView) objs[2], (View) objs[4], (LinearLayout) objs[0], (SuggestionView) objs[3], (TwentyHoursView) objs[1]);
        // This value is overwritten by invalidateAll below before any bind reads it.
        this.mDirtyFlags = -1L;
        this.fifteenDailyView.setTag(null);
        this.rootLayout.setTag(null);
        this.suggestionView.setTag(null);
        this.twentyHoursView.setTag(null);
        setRootTag(root);
        // The first bind hands each list's current value to its view, which is null until its
        // setter runs.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock keeps a setter that runs during the bind from losing
        // its bit.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        List<DailyWeatherData> dailyWeatherList = this.mDailyWeatherList;
        List<HoursDataListItem> hourlyList = this.mHourlyList;
        List<SuggestionData> suggestionList = this.mSuggestionList;
        // Mask 10 is bit 2 plus bit 8, and masks 9 and 12 pair bits 1 and 4 with bit 8 the same
        // way. After only setSuggestionList the flags are 4, so just the mask-12 test passes and
        // only suggestionView is updated.
        long hourlyDirty = dirtyFlags & 10;
        if ((dirtyFlags & 9) != 0) {
            this.fifteenDailyView.setData(dailyWeatherList);
        }
        if ((dirtyFlags & 12) != 0) {
            this.suggestionView.setSuggestionData(suggestionList);
        }
        if (hourlyDirty != 0) {
            this.twentyHoursView.setData(hourlyList);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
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
            // Bit 8 is part of all three masks, so one invalidation refreshes every view.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 6, 7 and 10 route to the daily, hourly and suggestion setters, and any other id
        // returns false.
        if (6 == variableId) {
            setDailyWeatherList((List) variable);
        } else if (7 == variableId) {
            setHourlyList((List) variable);
        } else if (10 != variableId) {
            return false;
        } else {
            setSuggestionList((List) variable);
        }
        return true;
    }

    /**
     * Each setter follows the same order: store the list, set its bit under the lock, notify
     * listeners with its variable id, then request a rebind.
     */
    @Override // com.evbenor.yztq.databinding.LayoutSecondTopViewBinding
    public void setDailyWeatherList(@Nullable List<DailyWeatherData> dailyWeatherList) {
        this.mDailyWeatherList = dailyWeatherList;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override // com.evbenor.yztq.databinding.LayoutSecondTopViewBinding
    public void setHourlyList(@Nullable List<HoursDataListItem> hourlyList) {
        // Uses bit 2, which executeBindings tests with mask 10.
        this.mHourlyList = hourlyList;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override // com.evbenor.yztq.databinding.LayoutSecondTopViewBinding
    public void setSuggestionList(@Nullable List<SuggestionData> suggestionList) {
        // Uses bit 4, which executeBindings tests with mask 12.
        this.mSuggestionList = suggestionList;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered.
        return false;
    }
}
