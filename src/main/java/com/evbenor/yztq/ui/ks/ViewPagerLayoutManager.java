/*
 * A linear layout manager that turns a RecyclerView into a pager showing one item at a time, for a
 * feed of videos and ads. A PagerSnapHelper settles each fling on a single page. The scroll
 * overrides record the sign of the latest scroll step, so a child that detaches can be reported to
 * the listener as released forward or backward. When scrolling stops with exactly one child laid
 * out, the snapped item plays its video unless it is an ad. Reaching the last item raises the
 * fragment's offset and requests more ads. The listener must be a DrawAdPageListener, since every
 * use casts it.
 */
package com.evbenor.yztq.ui.ks;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import f.b.a.h.f.DrawAdPageListener;
import app.weather.core.ui.pager.PagerListener;

public class ViewPagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener{

    /**
     * Holds the dx or dy passed to the latest scroll call and is read by the detach callback. Its
     * starting value of zero counts as forward.
     */
    public int scrollOffset;

    /**
     * Stays null until it is set from outside. While it is null, attach, detach and idle handling
     * do nothing.
     */
    public PagerListener pagerListener;

    public PagerSnapHelper snapHelper = new PagerSnapHelper();

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Makes every fling settle on one page; the registration below routes child attach and
        // detach events to this object, once however often the list is attached again.
        snapHelper.attachToRecyclerView(view);
        view.removeOnChildAttachStateChangeListener(this);
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        //刚进来
        if(pagerListener!=null&&getChildCount()==1){
            // A child count of one here means only the first page has been laid out. Item 0 then
            // plays only when it is not an ad and the fragment is still on its first load.
            DrawAdPageListener listener = (DrawAdPageListener) pagerListener;
            Log.e("ps/", "初始化完成");
            if (!listener.fragment.items.get(0).isAd()) {
                NewFragment fragment = listener.fragment;
                if (fragment.firstLoad) {
                    NewFragment.playCurrentVideo(fragment);
                }
            }
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        /**
         * 正滑动   scrollOffset>0
         * 负滑动   scrollOffset<0
         */
       if(scrollOffset>=0){
           // A scrollOffset of zero or more reports true and a negative one reports false, each
           // with the detached view's adapter position. Zero, as before any scroll, counts as
           // forward.
           if(pagerListener==null){
               return;
           }else{
               ((DrawAdPageListener) pagerListener).onPageRelease(true,getPosition(view));
           }
       }else {
           if(pagerListener==null){
               return;
           }else{
               ((DrawAdPageListener) pagerListener).onPageRelease(false,getPosition(view));
           }
       }
    }

    /**
     *              滚动停止后处理选中页
     * @param state
     */
    @Override
    public void onScrollStateChanged(int state) {
        // Only the idle state acts, so the selected page is handled once, after the snap has
        // finished, and not on every drag step.
        if(state == RecyclerView.SCROLL_STATE_IDLE){
            int offsetPosition = 0;
            View view = snapHelper.findSnapView(this);
            // findSnapView returns null when there is no child to snap to, so no page is selected.
            if(view==null){
                return;
            }
            offsetPosition = getPosition(view);
            // Requiring a single child skips the moment when two pages are still partly on screen.
            if(pagerListener!=null&&getChildCount()==1){
                // With 10 items, landing on position 9 sets isBottom to true.
                boolean isBottom = offsetPosition==getItemCount()-1;
                DrawAdPageListener listener = (DrawAdPageListener) pagerListener;
                Log.e("ps/", "选中位置:" + offsetPosition + "  是否是滑动到底部:" + isBottom);
                if (!listener.fragment.items.get(offsetPosition).isAd()) {
                    NewFragment.playCurrentVideo(listener.fragment);
                }
                if (isBottom) {
                    NewFragment fragment = listener.fragment;
                    // Raises the offset by 4 and clears firstLoad before loading more. Later
                    // first-child attaches therefore no longer start playback on their own.
                    fragment.offset += 4;
                    fragment.firstLoad = false;
                    fragment.loadDrawAds(5437000001L);
                }
            }
        }
    }

    /**
     *  拖动方向，正为上或左，负为下或右
     */
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Recorded before super runs because views recycled during this scroll detach inside
        // super, and the detach callback must already see the new direction.
        scrollOffset = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    /**
     *  拖动方向，正为上或左，负为下或右
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Does the same as the horizontal case, for vertical lists.
        scrollOffset = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
