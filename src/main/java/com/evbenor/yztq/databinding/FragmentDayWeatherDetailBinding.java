/*
 * Declares the typed view fields of the daily weather detail screen, along with the bound
 * DailyWeatherData that a concrete subclass pushes into them. The subclass's constructor resolves
 * every view from the inflated layout and passes them in a fixed order to this constructor, which
 * only stores them, and the references never change after that. mDailyWeather is the single
 * bindable input: callers go through setDailyWeather, which the subclass implements to record the
 * value and schedule a rebind, and getDailyWeather reads it back. Several fields receive views
 * whose ids differ from the field names, so the subclass's argument order decides which view each
 * field holds.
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
import com.evbenor.yztq.widget.AirQualityView;
import com.evbenor.yztq.widget.SunRiseSetView;
import com.evbenor.yztq.widget.home.TwentyHoursView;

public abstract class FragmentDayWeatherDetailBinding extends ViewDataBinding {
  /**
   * Stays null until setDailyWeather runs, and a null value still triggers a pass, in which the
   * icon and sun times fall back to defaults.
   */
  @Bindable
  public DailyWeatherData mDailyWeather;

  @NonNull
  public final AirQualityView airQualityView;

  @NonNull
  public final ImageView weatherIcon;

  @NonNull
  public final LinearLayout layoutFirst;

  @NonNull
  public final LinearLayout layoutSecond;

  @NonNull
  public final LinearLayout layoutThird;

  @NonNull
  public final LinearLayout layoutFourth;

  @NonNull
  public final FrameLayout frameFirst;

  @NonNull
  public final FrameLayout frameSecond;

  @NonNull
  public final SunRiseSetView sunRiseSetView;

  @NonNull
  public final LinearLayout layoutFifth;

  @NonNull
  public final TextView labelFirst;

  @NonNull
  public final TextView labelSecond;

  @NonNull
  public final TextView labelThird;

  @NonNull
  public final TextView labelFourth;

  @NonNull
  public final TextView airQualityText;

  @NonNull
  public final TextView windInfoText;

  @NonNull
  public final TextView humidityText;

  @NonNull
  public final TextView rainfallText;

  @NonNull
  public final TextView textDay;

  @NonNull
  public final TextView degreeAreaText;

  @NonNull
  public final TwentyHoursView twentyHoursView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final FrameLayout frameLast;

  /**
   * Each argument is stored one to one in its field. _localFieldCount goes to ViewDataBinding as
   * the number of observable slots, and the subclass passes 0.
   */
  public FragmentDayWeatherDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AirQualityView airQualityView, ImageView weatherIcon, LinearLayout layoutFirst,
      LinearLayout layoutSecond, LinearLayout layoutThird, LinearLayout layoutFourth,
      FrameLayout frameFirst, FrameLayout frameSecond, SunRiseSetView sunRiseSetView,
      LinearLayout layoutFifth, TextView labelFirst, TextView labelSecond, TextView labelThird,
      TextView labelFourth, TextView airQualityText, TextView windInfoText, TextView humidityText,
      TextView rainfallText, TextView textDay, TextView degreeAreaText,
      TwentyHoursView twentyHoursView, View dividerView, FrameLayout frameLast) {
    super(_bindingComponent, _root, _localFieldCount);
    this.airQualityView = airQualityView;
    this.weatherIcon = weatherIcon;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.layoutThird = layoutThird;
    this.layoutFourth = layoutFourth;
    this.frameFirst = frameFirst;
    this.frameSecond = frameSecond;
    this.sunRiseSetView = sunRiseSetView;
    this.layoutFifth = layoutFifth;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.labelThird = labelThird;
    this.labelFourth = labelFourth;
    this.airQualityText = airQualityText;
    this.windInfoText = windInfoText;
    this.humidityText = humidityText;
    this.rainfallText = rainfallText;
    this.textDay = textDay;
    this.degreeAreaText = degreeAreaText;
    this.twentyHoursView = twentyHoursView;
    this.dividerView = dividerView;
    this.frameLast = frameLast;
  }

  /**
   * The subclass stores the value, raises its dirty bit and requests a rebind, since
   * executeBindings reads only the stored field.
   */
  public abstract void setDailyWeather(@Nullable DailyWeatherData dailyWeather);

  @Nullable
  public DailyWeatherData getDailyWeather() {
    return mDailyWeather;
  }
}
