/*
 * Binds each hourly forecast item to an item_hourly_weather row, filling in time, text, icon and
 * degree. The curve view receives the whole list and this row's position, so it can draw the part
 * of the curve around that hour.
 */
package com.evbenor.yztq.ui.weather;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evbenor.yztq.net.entry.HoursDataListItem;
import com.evbenor.yztq.widget.weatherview.TemperatureView;
import com.evbenor.yztq.R;

import f.b.a.f.WeatherIconMapper;

public final class TemperatureAdapter extends BaseQuickAdapter {
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        HoursDataListItem hourItem = (HoursDataListItem) item;

        ((TemperatureView) helper.getView(R.id.weatherCurve)).setData(getData(), helper.getAdapterPosition());
        helper.setText(R.id.time, hourItem.getTime());
        helper.setText(R.id.tvHourlyText, hourItem.getText());
        helper.setImageResource(R.id.ivHourlyIcon, WeatherIconMapper.INSTANCE.getIconRes(hourItem.getCode()));
        Double degree = hourItem.getDegree();

        // A missing degree shows as 0°. The int cast drops the fraction toward zero, so 23.7 shows
        // 23° and -1.5 shows -1°.
        helper.setText(R.id.tvDegree, (int) (degree != null ? degree.doubleValue() : 0.0) + "°");
    }

    public TemperatureAdapter() {
        super(R.layout.item_hourly_weather);
    }


}
