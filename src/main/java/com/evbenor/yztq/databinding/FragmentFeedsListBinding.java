/*
 * Declares the typed views of the feeds list screen and two bindable inputs. The views are a
 * refresh layout, a header pager, a list, a web view and two ad views. The concrete subclass
 * resolves the views and passes them to the constructor, which stores them for the life of the
 * binding. mViewModel is set through the abstract setViewModel, whose subclass schedules a rebind,
 * while mPageIndex is written by the subclass's setVariable without one.
 */
package com.evbenor.yztq.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evbenor.yztq.ui.home.WeatherViewModel;
import com.evbenor.yztq.widget.HomeAdView;
import com.evbenor.yztq.widget.headerViewPager.HeaderViewPager;
import com.evbenor.yztq.widget.verticalSlide.NestRecyclerView;
import com.evbenor.yztq.widget.verticalSlide.VerticalSlide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FragmentFeedsListBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setVariable for id 3, with no dirty bit raised and no rebind
   * requested.
   */
  @Bindable
  public Integer mPageIndex;

  /**
   * Read by the subclass's executeBindings to reach the four LiveData values, and null until
   * setViewModel runs.
   */
  @Bindable
  public WeatherViewModel mViewModel;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final NestRecyclerView recyclerView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final HeaderViewPager headerViewPager;

  @NonNull
  public final HomeAdView adViewFirst;

  @NonNull
  public final HomeAdView adViewSecond;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final VerticalSlide verticalSlide;

  /**
   * _localFieldCount becomes the number of observable slots in ViewDataBinding. The subclass
   * passes 4, one slot per observed LiveData.
   */
  public FragmentFeedsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView topImage, LinearLayout headerLayout, NestRecyclerView recyclerView, WebView webView,
      HeaderViewPager headerViewPager, HomeAdView adViewFirst, HomeAdView adViewSecond,
      SmartRefreshLayout refreshLayout, VerticalSlide verticalSlide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topImage = topImage;
    this.headerLayout = headerLayout;
    this.recyclerView = recyclerView;
    this.webView = webView;
    this.headerViewPager = headerViewPager;
    this.adViewFirst = adViewFirst;
    this.adViewSecond = adViewSecond;
    this.refreshLayout = refreshLayout;
    this.verticalSlide = verticalSlide;
  }

  public abstract void setViewModel(@Nullable WeatherViewModel viewModel);

  @Nullable
  public WeatherViewModel getViewModel() {
    return mViewModel;
  }
}
