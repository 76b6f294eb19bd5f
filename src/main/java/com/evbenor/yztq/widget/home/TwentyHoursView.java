package com.evbenor.yztq.widget.home;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evbenor.yztq.net.entry.HoursDataListItem;
import com.evbenor.yztq.ui.weather.TemperatureAdapter;

import java.util.List;

/**
 * The next 24 hours in a horizontal row: time, weather, icon and a column of the temperature curve.
 */
public class TwentyHoursView extends RecyclerView {
    private final TemperatureAdapter hoursAdapter = new TemperatureAdapter();

    public TwentyHoursView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        setAdapter(hoursAdapter);
    }

    public void setData(List<HoursDataListItem> list) {
        hoursAdapter.setList(list);
    }
}
