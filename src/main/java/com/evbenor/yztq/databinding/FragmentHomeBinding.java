/*
 * Declares the three views of the home screen layout, a root frame, a pull-to-refresh layout and a
 * nested scroll layout, with no bindable variables. The concrete subclass resolves the views and
 * this constructor stores each one in its final field.
 */
package com.evbenor.yztq.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.evbenor.yztq.widget.refresh.PullRefreshLayout;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedScrollLayout;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final QMUIContinuousNestedScrollLayout nestedScrollLayout;

  @NonNull
  public final PullRefreshLayout pullRefreshLayout;

  @NonNull
  public final FrameLayout rootFrame;

  public FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootFrame, QMUIContinuousNestedScrollLayout nestedScrollLayout,
      PullRefreshLayout pullRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootFrame = rootFrame;
    this.nestedScrollLayout = nestedScrollLayout;
    this.pullRefreshLayout = pullRefreshLayout;
  }
}
