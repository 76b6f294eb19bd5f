/*
 * Abstract data-binding holder for the home screen's first page, with every view as a final field
 * and one bindable WeatherDetail variable. A subclass looks up the views and passes them to the
 * constructor, which stores them. The subclass also implements setWeatherDetail, which stores the
 * detail and schedules a rebind that pushes its values into the views.
 */
package com.evbenor.yztq.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evbenor.yztq.net.entry.WeatherDetail;
import com.evbenor.yztq.widget.CommDayView;
import com.evbenor.yztq.widget.HomeAdView;

public abstract class LayoutHomeFirstViewBinding extends ViewDataBinding {
    /**
     * The four HomeAdView fields are filled from layout views, but no bound expression in this
     * class feeds them data.
     */
    @NonNull
    public final HomeAdView adBottom;
    @NonNull
    public final HomeAdView adLeft;
    @NonNull
    public final HomeAdView adRight;
    @NonNull
    public final HomeAdView adTop;
    @NonNull
    public final TextView airQualityText;
    @NonNull
    public final ConstraintLayout bottomLayout;
    @NonNull
    public final ConstraintLayout cardLayout;
    @NonNull
    public final ImageView conditionIcon;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final ConstraintLayout extraLayout;
    @NonNull
    public final ConstraintLayout forecastLayout;
    @NonNull
    public final TextView humidityText;
    @NonNull
    public final FrameLayout leftFrame;
    @NonNull
    public final TextView pressureText;
    @NonNull
    public final FrameLayout rightFrame;
    @NonNull
    public final ImageView alertIcon;
    @NonNull
    public final TextView temperatureText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ConstraintLayout topLayout;
    @NonNull
    public final CommDayView todayDayView;
    @NonNull
    public final CommDayView tomorrowDayView;
    @NonNull
    public final TextView windText;
    /**
     * Holds the value last passed to setWeatherDetail. A rebind reads it afresh, and while it is
     * null every value derived from it is null too.
     */
    @Bindable
    public WeatherDetail mWeatherDetail;
    @NonNull
    public final RelativeLayout weatherBlock;
    @NonNull
    public final ImageView weatherIcon;

    /**
     * Implementations mark the variable dirty and request a rebind instead of updating views at
     * once.
     */
    public abstract void setWeatherDetail(@Nullable WeatherDetail weatherDetail);

    /**
     * The parameter order differs from the field order, and each parameter is stored in the field
     * of the same name, so a subclass must pass views in exactly this sequence. _localFieldCount
     * is the number of observable fields the subclass watches.
     */
    public LayoutHomeFirstViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout topLayout, ImageView weatherIcon, TextView airQualityText, FrameLayout leftFrame, FrameLayout rightFrame, ConstraintLayout bottomLayout, ConstraintLayout cardLayout, ConstraintLayout forecastLayout, HomeAdView adTop, HomeAdView adBottom, HomeAdView adLeft, HomeAdView adRight, TextView humidityText, TextView pressureText, RelativeLayout weatherBlock, TextView temperatureText, CommDayView todayDayView, CommDayView tomorrowDayView, ImageView alertIcon, ConstraintLayout extraLayout, TextView titleText, TextView descriptionText, ImageView conditionIcon, TextView windText) {
        // The base class must be built first because it takes the root view and binding component
        // before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.topLayout = topLayout;
        this.weatherIcon = weatherIcon;
        this.airQualityText = airQualityText;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.bottomLayout = bottomLayout;
        this.cardLayout = cardLayout;
        this.forecastLayout = forecastLayout;
        this.adTop = adTop;
        this.adBottom = adBottom;
        this.adLeft = adLeft;
        this.adRight = adRight;
        this.humidityText = humidityText;
        this.pressureText = pressureText;
        this.weatherBlock = weatherBlock;
        this.temperatureText = temperatureText;
        this.todayDayView = todayDayView;
        this.tomorrowDayView = tomorrowDayView;
        this.alertIcon = alertIcon;
        this.extraLayout = extraLayout;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.conditionIcon = conditionIcon;
        this.windText = windText;
    }
}
