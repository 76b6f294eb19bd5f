/*
 * Adapter that attaches itself to a ViewPager in its constructor and turns pages automatically
 * with a main-looper Handler. onPageSelected keeps currentPosition in step with both swipes and
 * automatic turns, and the turn runnable reads it to choose the next page. release stops the timer
 * and detaches the page listener; the adapter stays set on the pager.
 */
package com.evrovan.feedads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Pages of a carousel, one view per item, made by createItemView. The adapter sets itself on the
 * pager, follows the current page and turns to the next one every few seconds until release().
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter implements ViewPager.OnPageChangeListener {
    public static final long TURN_DELAY_MS = 3000;

    public Context context;
    public ArrayList<T> data;
    public ViewPager viewPager;
    public int currentPosition = 0;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // With zero or one item the runnable stops rescheduling itself, so items added later
            // do not restart paging.
            if (getCount() > 1) {
                // Wraps to the first page, so with 4 items page 3 goes to 0. A swipe updates
                // currentPosition but does not reset the 3-second timer.
                viewPager.setCurrentItem((currentPosition + 1) % getCount(), true);
                handler.postDelayed(this, TURN_DELAY_MS);
            }
        }
    };

    public BasePagerAdapter(Context context, ArrayList<T> data, ViewPager viewPager) {
        this.context = context;
        this.data = data;
        this.viewPager = viewPager;
        viewPager.setAdapter(this);
        viewPager.addOnPageChangeListener(this);
        // The first turn is scheduled right away in the constructor and comes 3 s later, whether
        // or not the pager is shown yet.
        handler.postDelayed(turn, TURN_DELAY_MS);
    }

    public abstract View createItemView(T data);

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is its view itself, as returned by instantiateItem.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A fresh view is made each time. Pages that leave the pager's range are removed in
        // destroyItem and rebuilt when they come back.
        View view = createItemView(data.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void release() {
        // Without this the handler keeps posting turns for as long as there are two or more items.
        handler.removeCallbacks(turn);
        viewPager.removeOnPageChangeListener(this);
    }
}
