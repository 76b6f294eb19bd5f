/*
 * Holds the home screen views and runs a binding cycle that writes no view. The constructor maps
 * three slots, uses slot 0 as the root frame and slots 1 and 2 as the refresh and nested scroll
 * layouts, and schedules a first pass. One observer slot exists for a LocationLiveData, and a
 * change routed to it sets dirty bit 0x1. executeBindings only clears the flags.
 */
package com.evbenor.yztq.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evbenor.yztq.location.LocationLiveData;
import com.evbenor.yztq.widget.refresh.PullRefreshLayout;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedScrollLayout;

public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The ids fill slots 1 and 2, and slot 0 is the root itself.
        sViewsWithIds.put(com.evbenor.yztq.R.id.pullRefreshLayout, 1);
        sViewsWithIds.put(com.evbenor.yztq.R.id.nestedScrollLayout, 2);
    }

    public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observer slot, which onFieldChange handles as case 0.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[0]
            , (QMUIContinuousNestedScrollLayout) bindings[2]
            , (PullRefreshLayout) bindings[1]
            );
        // The root frame is a bound view, so its lookup tag is cleared like those of the other
        // bound views.
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the field initializer's all-ones value during construction, which keeps
                // hasPendingBindings true until the first pass.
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
        // Returns true for id 8 and false for any other id.
        if (8 == variableId) {
            LocationLiveData locationData = (LocationLiveData) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                LocationLiveData locationData = (LocationLiveData) object;
                return onLocationDataChanged(fieldId);
        }
        return false;
    }
    public final boolean onLocationDataChanged(int fieldId) {
        // Only fieldId 0 sets 0x1 and returns true to request a rebind; any other id returns
        // false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Zeroing the flags turns hasPendingBindings false, and no expression reads them.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
