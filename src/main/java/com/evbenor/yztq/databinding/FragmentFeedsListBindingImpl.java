/*
 * Binds a WeatherViewModel to the feeds list screen by forwarding four LiveData values into two
 * included layouts: detail data into the first-view include, and the hourly, suggestion and daily
 * lists into the second-top-view include. Each LiveData sits in its own observer slot (0 daily, 1
 * hourly, 2 detail, 3 suggestion) with a matching dirty bit (0x1, 0x2, 0x4, 0x8). Setting a new
 * view model raises 0x10, and invalidateAll raises 0x80. executeBindings re-reads only the
 * LiveData whose own bit or one of those two bits is set, re-registers its observer, and pushes
 * the value into the include. It then runs the includes' own pending passes. Invalidation, pending
 * checks and the lifecycle owner are passed on to both includes.
 */
package com.evbenor.yztq.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evbenor.yztq.net.entry.WeatherDetail;
import com.evbenor.yztq.ui.home.HomeAdViewModel;
import com.evbenor.yztq.ui.home.WeatherViewModel;
import com.evbenor.yztq.widget.HomeAdView;
import com.evbenor.yztq.widget.headerViewPager.HeaderViewPager;
import com.evbenor.yztq.widget.verticalSlide.NestRecyclerView;
import com.evbenor.yztq.widget.verticalSlide.VerticalSlide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class FragmentFeedsListBindingImpl extends FragmentFeedsListBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The table has 12 slots. The layout inside slot 1 (the vertical slide) binds to slot 3
        // and the one inside slot 2 (the header pager) to slot 4, while the ids below fill slots 5
        // to 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"layout_home_first_view"},
            new int[] {3},
            new int[] {com.evbenor.yztq.R.layout.layout_home_first_view});
        sIncludes.setIncludes(2, 
            new String[] {"layout_second_top_view"},
            new int[] {4},
            new int[] {com.evbenor.yztq.R.layout.layout_second_top_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.evbenor.yztq.R.id.smartRefresh, 5);
        sViewsWithIds.put(com.evbenor.yztq.R.id.feedList, 6);
        sViewsWithIds.put(com.evbenor.yztq.R.id.feedWebView, 7);
        sViewsWithIds.put(com.evbenor.yztq.R.id.homeAd5, 8);
        sViewsWithIds.put(com.evbenor.yztq.R.id.homeAd6, 9);
        sViewsWithIds.put(com.evbenor.yztq.R.id.banner_bottom_linear, 10);
        sViewsWithIds.put(com.evbenor.yztq.R.id.banner_bottom_img, 11);
    }
    // views
    @NonNull
    public final FrameLayout mboundView0;
    @Nullable
    public final LayoutHomeFirstViewBinding mboundView11;
    @Nullable
    public final LayoutSecondTopViewBinding mboundView2;

    public FragmentFeedsListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the 12 slots, and slots 3 and 4 hold binding objects for the
        // includes rather than views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentFeedsListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 reserves the four LiveData observer slots used by updateLiveDataRegistration and
        // onFieldChange.
        super(bindingComponent, root, 4
            , (ImageView) bindings[11]
            , (LinearLayout) bindings[10]
            , (NestRecyclerView) bindings[6]
            , (WebView) bindings[7]
            , (HeaderViewPager) bindings[2]
            , (HomeAdView) bindings[8]
            , (HomeAdView) bindings[9]
            , (SmartRefreshLayout) bindings[5]
            , (VerticalSlide) bindings[1]
            );
        this.headerViewPager.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (LayoutHomeFirstViewBinding) bindings[3];
        // Links the include to this binding so that its rebind requests are routed through this
        // binding.
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (LayoutSecondTopViewBinding) bindings[4];
        setContainedBinding(this.mboundView2);
        this.verticalSlide.setTag(null);
        setRootTag(root);
        // Both includes must be assigned before this call, because invalidateAll calls
        // invalidateAll on each of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask in executeBindings, so a full invalidate re-reads all
                // four LiveData values.
                mDirtyFlags = 0x80L;
        }
        // The includes are invalidated too, so their own views redraw in the same pass.
        mboundView11.invalidateAll();
        mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts, because executeBindings runs both of them through
        // executeBindingsOn.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 14 goes through setViewModel, and id 3 stores mPageIndex without raising a dirty bit.
        // Id 1 returns true, and any other id returns false.
        if (14 == variableId) {
            setViewModel((WeatherViewModel) variable);
        }
        else if (1 == variableId) {
            HomeAdViewModel homeAdViewModel = (HomeAdViewModel) variable;
        }
        else if (3 == variableId) {
            mPageIndex = (Integer) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable WeatherViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of all four masks (0x91, 0x92, 0x94, 0x98), so a new view model
            // re-reads and re-registers every LiveData.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passed to both includes so that LiveData observation in each binding runs under the same
        // lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. Returning true asks for a
        // rebind, and false ignores the event.
        switch (localFieldId) {
            case 0 :
                MutableLiveData firstLiveData = (MutableLiveData) object;
                return onFirstLiveDataChanged(fieldId);
            case 1 :
                MutableLiveData secondLiveData = (MutableLiveData) object;
                return onSecondLiveDataChanged(fieldId);
            case 2 :
                MutableLiveData thirdLiveData = (MutableLiveData) object;
                return onThirdLiveDataChanged(fieldId);
            case 3 :
                MutableLiveData fourthLiveData = (MutableLiveData) object;
                return onFourthLiveDataChanged(fieldId);
        }
        return false;
    }
    // viewModel.dailyData changed
    public final boolean onFirstLiveDataChanged(int fieldId) {
        // Only fieldId 0 marks slot 0 dirty; any other id returns false and causes no rebind.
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
    // viewModel.hourlyData changed
    public final boolean onSecondLiveDataChanged(int fieldId) {
        // Same rule for slot 1: fieldId 0 raises 0x2.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    // viewModel.suggestionData changed
    public final boolean onFourthLiveDataChanged(int fieldId) {
        // Reached from slot 3, not slot 4: fieldId 0 raises 0x8.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    // viewModel.detailData changed
    public final boolean onThirdLiveDataChanged(int fieldId) {
        // Reached from slot 2: fieldId 0 raises 0x4.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a LiveData change during this
            // pass sets a new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData viewModelDailyData = null;
        List viewModelDailyDataGetValue = null;
        LiveData viewModelHourlyData = null;
        List viewModelHourlyDataGetValue = null;
        LiveData viewModelDetailData = null;
        WeatherDetail viewModelDetailDataGetValue = null;
        LiveData viewModelSuggestionData = null;
        List viewModelSuggestionDataGetValue = null;
        WeatherViewModel viewModel = mViewModel;

        // 0x9f is the union of the four per-LiveData masks, so when none of those bits is set
        // nothing is re-read.
        if ((dirtyFlags & 0x9fL) != 0) {


            // Example: a dailyData change raises only 0x1, so 0x91 matches while 0x92, 0x94 and
            // 0x98 do not, and hourly, detail and suggestion stay untouched.
            if ((dirtyFlags & 0x91L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.dailyData
                            viewModelDailyData = viewModel.getDailyData();
                        }
                        // Runs even when the view model is null, which leaves slot 0 with no
                        // LiveData. Otherwise a later value change returns through onFieldChange
                        // case 0.
                        updateLiveDataRegistration(0, viewModelDailyData);


                        // With a null view model or a null LiveData, the value stays null and the
                        // include receives null.
                        if (viewModelDailyData != null) {
                            // read viewModel.dailyData.getValue()
                            viewModelDailyDataGetValue = (List) viewModelDailyData.getValue();
                        }
            }
            if ((dirtyFlags & 0x92L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.hourlyData
                            viewModelHourlyData = viewModel.getHourlyData();
                        }
                        updateLiveDataRegistration(1, viewModelHourlyData);


                        if (viewModelHourlyData != null) {
                            // read viewModel.hourlyData.getValue()
                            viewModelHourlyDataGetValue = (List) viewModelHourlyData.getValue();
                        }
            }
            if ((dirtyFlags & 0x94L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.detailData
                            viewModelDetailData = viewModel.getDetailData();
                        }
                        updateLiveDataRegistration(2, viewModelDetailData);


                        if (viewModelDetailData != null) {
                            // read viewModel.detailData.getValue()
                            viewModelDetailDataGetValue = (WeatherDetail) viewModelDetailData.getValue();
                        }
            }
            if ((dirtyFlags & 0x98L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.suggestionData
                            viewModelSuggestionData = viewModel.getSuggestionData();
                        }
                        updateLiveDataRegistration(3, viewModelSuggestionData);


                        if (viewModelSuggestionData != null) {
                            // read viewModel.suggestionData.getValue()
                            viewModelSuggestionDataGetValue = (List) viewModelSuggestionData.getValue();
                        }
            }
        }
        // Each push step tests the same mask as its read, so a null local here means there was no
        // model or no value, never a skipped read.
        if ((dirtyFlags & 0x94L) != 0) {
            this.mboundView11.setWeatherDetail(viewModelDetailDataGetValue);
        }
        if ((dirtyFlags & 0x92L) != 0) {
            this.mboundView2.setHourlyList(viewModelHourlyDataGetValue);
        }
        if ((dirtyFlags & 0x98L) != 0) {
            this.mboundView2.setSuggestionList(viewModelSuggestionDataGetValue);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            this.mboundView2.setDailyWeatherList(viewModelDailyDataGetValue);
        }
        // Runs the includes' pending passes now, after their inputs were set above, so they render
        // in this same pass.
        ViewDataBinding.executeBindingsOn(mboundView11);
        ViewDataBinding.executeBindingsOn(mboundView2);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
