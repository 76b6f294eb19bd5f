/*
 * A horizontal RecyclerView wraps one WeatherAdapter; setData replaces its days, and item taps are
 * forwarded to whichever action was set last.
 */
package com.evbenor.yztq.widget.home;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evbenor.yztq.net.entry.DailyWeatherData;
import com.evbenor.yztq.ui.weather.WeatherAdapter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The 15-day forecast in a horizontal row; a tap on a day hands its index to the item click action.
 */
public class FifteenDailyView extends RecyclerView {
    private final WeatherAdapter dailyAdapter = new WeatherAdapter();
    private Function1<Integer, Unit> itemClickAction;

    public FifteenDailyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        setAdapter(dailyAdapter);
        // Reads the action field when the tap happens, so an action set after construction is
        // still used.
        dailyAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (itemClickAction != null) {
                // The index is the adapter position, so it follows the order of the list passed to
                // setData.
                itemClickAction.invoke(position);
            }
        });
    }

    public void setData(List<DailyWeatherData> list) {
        dailyAdapter.setList(list);
    }

    public void setItemClickAction(Function1<Integer, Unit> action) {
        this.itemClickAction = action;
    }
}
