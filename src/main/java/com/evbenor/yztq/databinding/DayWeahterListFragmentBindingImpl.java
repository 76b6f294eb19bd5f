/*
 * Holds the views of a layout with a tab strip and a view pager, and runs the data binding cycle
 * for it without writing anything to those views. The constructor maps the inflated tree into
 * three slots, passes slots 1 and 2 to the superclass as the tab and pager views, and schedules a
 * first pass. Every later pass only clears the dirty bits.
 */
package com.evbenor.yztq.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.evbenor.yztq.ui.weatherdetail.DayWeatherListViewModel;
import com.google.android.material.tabs.TabLayout;

public class DayWeahterListFragmentBindingImpl extends DayWeahterListFragmentBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 and 2 are found by view id, and slot 0 is the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.evbenor.yztq.R.id.tabLayout, 1);
        sViewsWithIds.put(com.evbenor.yztq.R.id.viewPager, 2);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public DayWeahterListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and fills a three-entry array indexed by the numbers in
        // sViewsWithIds, which the private constructor then casts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private DayWeahterListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TabLayout) bindings[1]
            , (ViewPager2) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already set every dirty bit by this point, so this call leaves
        // the flags at exactly 0x2 before the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value is enough to make hasPendingBindings report true until
                // executeBindings runs.
                mDirtyFlags = 0x2L;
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
        // Returns true for id 11 and false for any other id.
        if (11 == variableId) {
            DayWeatherListViewModel viewModel = (DayWeatherListViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // No expression reads the flags, so a pass only resets them to zero, which turns
        // hasPendingBindings false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
