/*
 * Binds each daily forecast item to an item_daily_weather row. A row gets the weekday, the date
 * cut down to month and day, day and night icons and text, and wind scale and direction. It also
 * gets an air-quality label on a shape whose colour depends on the quality text, and a curve view
 * fed the whole list with this row's position. The divider is hidden on the last row only.
 */
package com.evbenor.yztq.ui.weather;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evbenor.yztq.net.entry.DailyWeatherData;
import com.evbenor.yztq.widget.weatherview.WeatherView;
import com.evbenor.yztq.R;

import base.weather.app.util.DensityUtil;
import com.blankj.utilcode.util.TimeUtils;

import f.b.a.f.WeatherIconMapper;
import support.ui.util.AppUtils;

public final class        WeatherAdapter extends BaseQuickAdapter {
    @Override
    public void convert(BaseViewHolder helper, Object _item) {
        DailyWeatherData item = (DailyWeatherData) _item;
        helper.setText(R.id.dailyWeek, item.getDate_week());



       String strDate = item.getDate();
        // Parses with the yyyy-MM-dd pattern and prints only month and day. A null date stays null
        // and is set as the text as it is.
        strDate = strDate != null ? TimeUtils
                .millis2String(TimeUtils.string2Millis(strDate,"yyyy-MM-dd"),"MM/dd") : null;
        helper.setText(R.id.dailyDate, strDate);
        int dayIcon = WeatherIconMapper.INSTANCE.getIconRes(item.getCode_day());
        int nightIcon = WeatherIconMapper.INSTANCE.getIconRes(item.getCode_night());
        helper.setImageResource(R.id.ivDayIcon, dayIcon);
        helper.setImageResource(R.id.ivNightIcon, nightIcon);
        helper.setText(R.id.tvDayText, item.getText_day());
        helper.setText(R.id.tvNightText, item.getText_night());
        helper.setText(R.id.tvWindScale, item.getWind_scale() + "级");
        helper.setText(R.id.tvWindDirection, item.getWind_direction() + "风");
        String airQuality = item.getAir_quality();
        int color;
        // A missing quality uses the colour mapped for 优 and a mapped quality uses its own colour.
        // A quality with no entry in the map gets the fixed colour below.
        if (airQuality == null) {
            Integer defaultColor = WeatherIconMapper.airQualityColors.get("优");

            color = defaultColor.intValue();
        } else {
            Integer qualityColor = WeatherIconMapper.airQualityColors.get(airQuality);
            if (qualityColor != null) {
                color = qualityColor.intValue();
            } else {
                color = Color.parseColor("#FFA4E839");
            }
        }


        helper.setText(R.id.aqText, WeatherIconMapper.INSTANCE.getAirQualityText(item.getAir_quality()));
        WeatherView weatherView = (WeatherView) helper.getView(R.id.weatherCurve);
        weatherView.setData(getData(), helper.getAdapterPosition());

        // This is checked on each bind. When rows are appended, the former last row keeps its
        // hidden divider until it is bound again.
        if (helper.getAdapterPosition() == this.getItemCount() - 1) {
            helper.getView(R.id.dailyDivider).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.dailyDivider).setVisibility(View.VISIBLE);
        }

        View background = helper.getView(R.id.aqBackground);
        // The background is rebuilt on every bind from the chosen colour and 1dp converted to
        // pixels.
        background.setBackground(AppUtils.createShapeDrawable(DensityUtil.dp2px(1.0F), color));

    }

    public WeatherAdapter() {
        super(R.layout.item_daily_weather);
    }


}
