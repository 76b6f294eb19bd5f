package com.evbenor.yztq.ui.weather;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evbenor.yztq.net.entry.DailyWeatherData;
import com.evbenor.yztq.widget.weatherview.WeatherView;

import base.weather.app.util.DensityUtil;
import com.blankj.utilcode.util.TimeUtils;

import f.b.a.f.WeatherIconMapper;
import support.ui.util.AppUtils;

/**
 * Daily forecast rows; the row background color comes from the air quality level.
 */
public final class        WeatherAdapter extends BaseQuickAdapter {
    @Override
    public void convert(BaseViewHolder helper, Object _item) {
        DailyWeatherData item = (DailyWeatherData) _item;
        helper.setText(2131296460, item.getDate_week());



       String strDate = item.getDate();
        // A missing date is passed on as null instead of being parsed.
        strDate = strDate != null ? TimeUtils
                .millis2String(TimeUtils.string2Millis(strDate,"yyyy-MM-dd"),"MM/dd") : null;
        helper.setText(2131296459, strDate);
        int dayIcon = WeatherIconMapper.INSTANCE.getIconRes(item.getCode_day());
        int nightIcon = WeatherIconMapper.INSTANCE.getIconRes(item.getCode_night());
        helper.setImageResource(2131296572, dayIcon);
        helper.setImageResource(2131296573, nightIcon);
        helper.setText(2131297387, item.getText_day());
        helper.setText(2131297389, item.getText_night());
        helper.setText(2131297700, item.getWind_scale() + "级");
        helper.setText(2131297701, item.getWind_direction() + "风");
        WeatherIconMapper mapper = WeatherIconMapper.INSTANCE;
        String airQuality = item.getAir_quality();
        int color;
        // No quality uses the "优" color, which must exist in the map or unboxing throws
        // NullPointerException; an unknown quality falls back to #FFA4E839.
        if (airQuality == null) {
            Object defaultColor = WeatherIconMapper.airQualityColors.get("优");

            color = ((Number)defaultColor).intValue();
        } else {
            Integer qualityColor = (Integer)WeatherIconMapper.airQualityColors.get(airQuality);
            if (qualityColor != null) {
                color = qualityColor.intValue();
            } else {
                color = Color.parseColor("#FFA4E839");
            }
        }


        helper.setText(2131296362, WeatherIconMapper.INSTANCE.getAirQualityText(item.getAir_quality()));
        WeatherView weatherView = (WeatherView) helper.getView(2131297689);
        // Like the hourly chart, each row gets the full list and its own position.
        weatherView.setData(getData(), helper.getAdapterPosition());

        // Visibility is set both ways because holders are recycled; only the last row hides this
        // view.
        if (helper.getAdapterPosition() == this.getItemCount() - 1) {
            helper.getView(2131296457).setVisibility(View.GONE);
        } else {
            helper.getView(2131296457).setVisibility(View.VISIBLE);
        }

        View background = helper.getView(2131296355);
        background.setBackground(AppUtils.createShapeDrawable(DensityUtil.dp2px(1.0F), color));

    }

    public WeatherAdapter() {
        super(2131493284);
    }


}
