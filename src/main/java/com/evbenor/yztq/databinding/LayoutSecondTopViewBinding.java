/*
 * Abstract binding that gives code typed access to every view of one screen section and carries
 * three data lists as bindable variables. A subclass finds the views in the inflated root and
 * passes them all to the constructor, which stores each in a final public field. The three setters
 * are left to the subclass, and that is where the lists reach the views. Because the fields are
 * public, callers read views straight from the binding rather than looking them up.
 */
package com.evbenor.yztq.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evbenor.yztq.net.entry.DailyWeatherData;
import com.evbenor.yztq.net.entry.HoursDataListItem;
import com.evbenor.yztq.net.entry.SuggestionData;
import com.evbenor.yztq.widget.home.FifteenDailyView;
import com.evbenor.yztq.widget.home.SuggestionView;
import com.evbenor.yztq.widget.home.TwentyHoursView;
import com.evbenor.yztq.widget.verticalSlide.NestRecyclerView;

import java.util.List;

/**
 * The home page's second screen: 24 hours, 15 days, life indexes, ad slots and the side feeds.
 */
public abstract class LayoutSecondTopViewBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout ad1;
    @NonNull
    public final FrameLayout ad2;
    /**
     * Unlike ad1 and ad2, ad3 is a LinearLayout; each of the four ad3N groups that follow pairs an
     * ImageView and a TextView with a LinearLayout.
     */
    @NonNull
    public final LinearLayout ad3;
    @NonNull
    public final ImageView ad31Img;
    @NonNull
    public final LinearLayout ad31Linear;
    @NonNull
    public final TextView ad31Text;
    @NonNull
    public final ImageView ad32Img;
    @NonNull
    public final LinearLayout ad32Linear;
    @NonNull
    public final TextView ad32Text;
    @NonNull
    public final ImageView ad33Img;
    @NonNull
    public final LinearLayout ad33Linear;
    @NonNull
    public final TextView ad33Text;
    @NonNull
    public final ImageView ad34Img;
    @NonNull
    public final LinearLayout ad34Linear;
    @NonNull
    public final TextView ad34Text;
    @NonNull
    public final NestRecyclerView feedList1;
    @NonNull
    public final NestRecyclerView feedList2;
    @NonNull
    public final FifteenDailyView fifteenDailyView;
    @NonNull
    public final View lineView;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final SuggestionView suggestionView;
    @NonNull
    public final TwentyHoursView twentyHoursView;

    /**
     * These fields hold the value last given to the matching setter; they are public, so writing
     * one directly skips whatever the subclass's setter does with it.
     */
    @Bindable
    public List<DailyWeatherData> mDailyWeatherList;
    @Bindable
    public List<HoursDataListItem> mHourlyList;
    @Bindable
    public List<SuggestionData> mSuggestionList;

    /**
     * Views must be passed in exactly the order of the fields. Neighbouring parameters share types
     * (ImageView, LinearLayout, TextView repeated four times), so swapping ad31Img with ad32Img
     * would still compile and wire the wrong view.
     */
    public LayoutSecondTopViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout ad1, FrameLayout ad2, LinearLayout ad3, ImageView ad31Img, LinearLayout ad31Linear,
            TextView ad31Text, ImageView ad32Img, LinearLayout ad32Linear, TextView ad32Text, ImageView ad33Img,
            LinearLayout ad33Linear, TextView ad33Text, ImageView ad34Img, LinearLayout ad34Linear,
            TextView ad34Text, NestRecyclerView feedList1, NestRecyclerView feedList2,
            FifteenDailyView fifteenDailyView, View lineView, LinearLayout rootLayout,
            SuggestionView suggestionView, TwentyHoursView twentyHoursView) {
        // ViewDataBinding uses _localFieldCount to decide how many observable local fields it
        // watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.ad1 = ad1;
        this.ad2 = ad2;
        this.ad3 = ad3;
        this.ad31Img = ad31Img;
        this.ad31Linear = ad31Linear;
        this.ad31Text = ad31Text;
        this.ad32Img = ad32Img;
        this.ad32Linear = ad32Linear;
        this.ad32Text = ad32Text;
        this.ad33Img = ad33Img;
        this.ad33Linear = ad33Linear;
        this.ad33Text = ad33Text;
        this.ad34Img = ad34Img;
        this.ad34Linear = ad34Linear;
        this.ad34Text = ad34Text;
        this.feedList1 = feedList1;
        this.feedList2 = feedList2;
        this.fifteenDailyView = fifteenDailyView;
        this.lineView = lineView;
        this.rootLayout = rootLayout;
        this.suggestionView = suggestionView;
        this.twentyHoursView = twentyHoursView;
    }

    /**
     * The parameter may be null; what the views show for a null list is up to the subclass.
     */
    public abstract void setDailyWeatherList(@Nullable List<DailyWeatherData> dailyWeatherList);

    public abstract void setHourlyList(@Nullable List<HoursDataListItem> hourlyList);

    public abstract void setSuggestionList(@Nullable List<SuggestionData> suggestionList);
}
