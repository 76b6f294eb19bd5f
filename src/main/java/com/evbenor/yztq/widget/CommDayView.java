/*
 * A ConstraintLayout that inflates a one-day weather row into itself and fills it from a Weather
 * object. setCommDayData copies the two date texts, the day description, a low~high temperature
 * range and an icon into child views. It finds each view through findCachedView, which builds an
 * id-to-view map on first use. A null Weather leaves the row unchanged.
 */
package com.evbenor.yztq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evbenor.yztq.R;
import com.evbenor.yztq.net.entry.Weather;

import f.b.a.f.WeatherIconMapper;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.HashMap;

public final class CommDayView extends ConstraintLayout {
    public CommDayView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        LayoutInflater.from(context).inflate(R.layout.weather_item_common_day, this, true);
    }
    public final void setCommDayData(Weather commDay) {
        if (commDay != null) {
            String week = commDay.getDate();
            String day = commDay.getText_date();
            String text_day = commDay.getText_day();
            Integer code = commDay.getCode_day();
            String highTemperatureStr = commDay.getHigh();
            String lowTemperatureStr = commDay.getLow();

            // A missing high or low prints as 0, so a low of 12 with no high gives "12~0°".
            if (highTemperatureStr == null) {
                highTemperatureStr = "0";
            }

            if (lowTemperatureStr == null) {
                lowTemperatureStr = "0";
            }
            TextView textView = (TextView) this.findCachedView(R.id.weather_today);
            Intrinsics.checkNotNullExpressionValue(textView, "weather_today");
            textView.setText(day);
            textView = (TextView) this.findCachedView(R.id.weather_day);
            Intrinsics.checkNotNullExpressionValue(textView, "weather_day");
            textView.setText(week);
            textView = (TextView) this.findCachedView(R.id.weather_weather_today_desc);
            Intrinsics.checkNotNullExpressionValue(textView, "weather_weather_today_desc");
            textView.setText(text_day);
            textView = (TextView) this.findCachedView(R.id.weather_weather_today_temperature);
            Intrinsics.checkNotNullExpressionValue(textView, "weather_weather_today_temperature");
            String str = lowTemperatureStr + "~" + highTemperatureStr + "°";
            textView.setText(String.format(str, Arrays.copyOf(new Object[0], 0)));

            // A null weather code is passed to the icon mapper as 0.
            @DrawableRes int drawable = WeatherIconMapper.INSTANCE.getIconRes(code == null?0:code);
            //根据天气代码获取图片，并更新图片
            ImageView todayIcon = (ImageView) this.findCachedView(R.id.weather_weather_today_icon);
            todayIcon.setImageResource(drawable);

        }
    }

    /**
     * Lazily created map from view id to child view, used only by findCachedView.
     */
    public HashMap viewCache;

    /**
     * Looks the id up in the cache, falls back to findViewById and stores the result. A null
     * result is stored too, but it reads back as null, so that id is searched again on the next
     * call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

}
