// Stand-in for Bigkoo Android-PickerView TimePickerBuilder (not served): builds the platform time picker.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private Calendar date = Calendar.getInstance();

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /** The columns year..second; the platform picker shows hours and minutes whatever is asked. */
    public TimePickerBuilder setType(boolean[] type) {
        // The array is ignored here, unlike Android-PickerView, which shows one wheel for each
        // true entry.
        return this;
    }

    /** The units shown after year..second; the platform picker has its own. */
    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, date, listener);
    }
}
