// Stand-in for Bigkoo Android-PickerView TimePickerView (not served): hands the picking to TimePickerDialog.
package com.bigkoo.pickerview.view;

import android.app.TimePickerDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final Calendar date;
    private final OnTimeSelectListener listener;

    public TimePickerView(Context context, Calendar date, OnTimeSelectListener listener) {
        this.context = context;
        this.date = date;
        this.listener = listener;
    }

    /** Opens at the given time; the time picked goes to the listener as a date of that day. */
    public void show() {
        new TimePickerDialog(context, (view, hour, minute) -> {
            Calendar picked = (Calendar) date.clone();
            picked.set(Calendar.HOUR_OF_DAY, hour);
            picked.set(Calendar.MINUTE, minute);
            // Passes the dialog's TimePicker as the view, where Android-PickerView passes the view
            // given to show(View), or null after plain show().
            listener.onTimeSelect(picked.getTime(), view);
        }, date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), true).show();
    }
}
