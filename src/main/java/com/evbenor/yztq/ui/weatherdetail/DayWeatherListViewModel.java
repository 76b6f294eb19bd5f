/*
 * Builds 15 two-line labels once, at construction, for today and the next 14 days, and exposes
 * them as LiveData. Each first line is 今天, 明天 or the Chinese weekday, drawn at 16sp. Each second
 * line is the date as MM/dd.
 */
package com.evbenor.yztq.ui.weatherdetail;

import android.text.Spannable;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.weather.core.util.DateUtils;
import base.weather.app.util.DensityUtil;
import com.blankj.utilcode.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public final class DayWeatherListViewModel extends ViewModel {
    public final MutableLiveData<List<Spannable>> spannedLines;

    public DayWeatherListViewModel() {
        super();

        ArrayList<String> lines = new ArrayList<>();
        long now = TimeUtils.getNowMills();


        // day runs from 0 to 14 inclusive, giving 15 entries. Each step adds 86,400,000 ms, which
        // is one day, to the time read once before the loop.
        for(int day = 0; day <= 14; ++day) {
            long millis = now + 86400000L * (long)day;
            String dateText = TimeUtils.millis2String(millis, "MM/dd");
            // Refreshes the reference day on every pass, before the today and tomorrow checks
            // compare against it.
            DateUtils.refreshToday();
            Object label;
            if (DateUtils.isToday(millis)){
                label = "今天";
            }else if (DateUtils.isTomorrow(millis)){
                label = "明天";
            }else {
                label = TimeUtils.getChineseWeek(millis);
            }


            // For day 0 the line is 今天, a newline, then the date, so the first line ends at index
            // 2.
            String line = label + "\n" + dateText;
            lines.add(line);
        }

        List<Spannable> spans = new ArrayList<>(lines.size());

        for (String line : lines) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.clear();
            builder.append(line);
            // 16sp for the label; the span is exclusive at both ends, so text inserted at
            // either edge is not enlarged.
            Object sizeSpan = new AbsoluteSizeSpan(DensityUtil.sp2pxInt(16));
            // enlarge the first line (the day label)
            builder.setSpan(sizeSpan, 0, line.indexOf("\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Each line gets its own builder, and that builder is stored directly as the
            // Spannable.
            spans.add(builder);
        }

        // Set once here and never posted again, so the labels keep the day the view model was
        // created.
        this.spannedLines = new MutableLiveData<>(spans);
    }
}
