package com.evbenor.yztq.ui.weather;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evbenor.yztq.net.entry.HoursDataListItem;
import com.evbenor.yztq.widget.weatherview.TemperatureView;
import com.evbenor.yztq.R;

import f.b.a.f.WeatherIconMapper;

/**
 * Hourly forecast rows; each row's TemperatureView receives the whole data list plus its own
 * position.
 */
public final class TemperatureAdapter extends BaseQuickAdapter {
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        HoursDataListItem hourItem = (HoursDataListItem) item;

        ((TemperatureView) helper.getView(2131297689)).setData(getData(), helper.getAdapterPosition());
        helper.setText(R.id.time, hourItem.getTime());
        helper.setText(2131297688, hourItem.getText());
        helper.setImageResource(2131297685, WeatherIconMapper.INSTANCE.getIconRes(hourItem.getCode()));
        Double degree = hourItem.getDegree();

        // A missing degree shows as 0°; the cast truncates toward zero, so 21.9 shows 21° and -3.7
        // shows -3°.
        helper.setText(2131297381, (int) (degree != null ? degree.doubleValue() : 0.0) + "°");
    }

    public TemperatureAdapter() {
        super(2131493200);
    }


}
