/*
 * Fills the calendar tab from four calendar API requests: the weather template and constellation
 * list for the current area, the holidays, and the chosen sign's fortune. Every request goes
 * through request, which runs it on the io scheduler and delivers data on the main thread only
 * while the view exists. It also keeps each subscription so onDestroyView can cancel it. Answers
 * land in shared fields before the show methods render them, so they may arrive in any order. The
 * whole load repeats when the tab is shown again.
 */
package com.jimi.kmwnl.module.calendar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.dorromex.baselib.base.BaseFragment;
import com.evbenor.yztq.R;
import com.jimi.kmwnl.module.calendar.bean.CalendarTabBean;
import com.jimi.kmwnl.module.calendar.bean.ConstellationBean;
import com.jimi.kmwnl.module.calendar.bean.HolidaysBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.area.manager.AreaManager;
import app.base.http.BaseResponse;
import app.calendar.core.feature.settings.constellation.ConstellationManager;
import app.weather.common.log.AdLogger;
import e.n.a.d.settings.dialog.ConstellationDialog;
import e.n.a.d.settings.weather.CalendarWeatherData;
import e.n.a.net.ApiClient;
import e.n.a.net.CalendarApi;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import lib.app.weather.module.area.data.entity.AreaEntity;

/**
 * The calendar tab: today's date and the day's weather for the current area, the chosen
 * constellation's fortune (tap to choose another) and the coming holidays, from the calendar API.
 */
public class CalendarTabFragment extends BaseFragment {
    /**
     * Shared by the weather and constellation answers; it keeps the last lists so a later answer
     * can render with an earlier answer's data.
     */
    private final CalendarWeatherData data = new CalendarWeatherData();
    /**
     * Cleared rather than disposed when the view is destroyed, so it still accepts requests if the
     * view is created again.
     */
    private final CompositeDisposable requests = new CompositeDisposable();
    /**
     * Null until the fortune for the current sign arrives, and reset before each reload so an old
     * sign's summary is never shown.
     */
    private ConstellationBean fortune;
    private TextView weatherView;
    private TextView constellationView;
    private TextView holidaysView;

    public static CalendarTabFragment newInstance() {
        return new CalendarTabFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calendar_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        weatherView = view.findViewById(R.id.tv_calendar_weather);
        constellationView = view.findViewById(R.id.tv_calendar_constellation);
        holidaysView = view.findViewById(R.id.tv_calendar_holidays);
        // The date line is written once here; later loads do not refresh it.
        long now = TimeUtils.getNowMills();
        ((TextView) view.findViewById(R.id.tv_calendar_date)).setText(
                TimeUtils.millis2String(now, "yyyy年MM月dd日") + " " + TimeUtils.getChineseWeek(now));
        // After a choice only the fortune reloads; the dialog's argument is ignored and the sign
        // is read again from ConstellationManager.
        constellationView.setOnClickListener(v ->
                new ConstellationDialog().show(getActivity(), constellation -> loadConstellation()));
        loadCalendar();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // the area may have changed while another tab was shown
        if (!hidden && getView() != null) {
            loadCalendar();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping pending requests stops late answers from touching the views of a destroyed
        // layout.
        requests.clear();
    }

    private void loadCalendar() {
        AreaEntity area = AreaManager.getInstance().getCurrentArea();
        // Without a current area, the weather and constellation requests go out with no
        // parameters.
        Map<String, String> params = area != null ? area.getParams() : new HashMap<>();
        CalendarApi api = ApiClient.getInstance().getCalendarApi();
        request(api.getWeatherTemplate(params), bean -> {
            data.setWeatherList(bean.weatherList).setIndex(todayIndex(bean.weatherList));
            showWeather();
        });
        request(api.getXzLists(params), bean -> {
            data.setConstellations(bean.constellations);
            showConstellation();
        });
        // The holidays request takes no area parameters.
        request(api.getHolidays(), this::showHolidays);
        loadConstellation();
    }

    private void loadConstellation() {
        // Clearing first shows the bare title at once while the new answer is pending.
        fortune = null;
        showConstellation();
        String constellation = ConstellationManager.getInstance().getConstellation();
        if (!TextUtils.isEmpty(constellation)) {
            request(ApiClient.getInstance().getCalendarApi().getConstellation(constellation), bean -> {
                // an answer for a sign chosen before is dropped
                if (constellation.equals(ConstellationManager.getInstance().getConstellation())) {
                    fortune = bean;
                    showConstellation();
                }
            });
        }
    }

    /** Answers with data reach the consumer on the main thread; failures are logged. */
    private <T> void request(Observable<BaseResponse<T>> call, Consumer<T> consumer) {
        requests.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // An answer with no data, or one that arrives after the view is gone, is
                    // dropped; on an error too, the screen keeps its earlier text.
                    if (response != null && response.data != null && getView() != null) {
                        consumer.accept(response.data);
                    }
                }, throwable -> AdLogger.error("calendar: " + throwable.getMessage())));
    }

    private static int todayIndex(List<CalendarTabBean.CalendarWeatherFifteen> weatherList) {
        // Today is compared as yyyy-MM-dd text with each day's date. A list that starts yesterday
        // gives index 1; a list without today, or no list, gives 0.
        String today = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"));
        for (int i = 0; weatherList != null && i < weatherList.size(); i++) {
            if (today.equals(weatherList.get(i).date)) {
                return i;
            }
        }
        return 0;
    }

    private void showWeather() {
        List<CalendarTabBean.CalendarWeatherFifteen> list = data.getWeatherList();
        if (list == null || list.isEmpty()) {
            return;
        }
        CalendarTabBean.CalendarWeatherFifteen day = list.get(data.getIndex());
        // Shows the weather, then low to high, e.g. tempLow 12 and tempHigh 20 give "12~20°".
        weatherView.setText(day.weather + " " + day.tempLow + "~" + day.tempHigh + "°");
    }

    private void showConstellation() {
        String constellation = ConstellationManager.getInstance().getConstellation();
        if (TextUtils.isEmpty(constellation)) {
            constellationView.setText("点击选择星座");
            return;
        }
        // The raw key is the title until the constellation list arrives, or when the key is not in
        // the list; the last matching entry wins.
        String title = constellation;
        if (data.getConstellations() != null) {
            for (CalendarTabBean.Constellation sign : data.getConstellations()) {
                if (constellation.equals(sign.xz)) {
                    title = sign.name + " " + sign.date;
                }
            }
        }
        // The summary goes on a second line once the fortune has arrived.
        constellationView.setText(fortune == null ? title : title + "\n" + fortune.summary);
    }

    private void showHolidays(HolidaysBean bean) {
        StringBuilder lines = new StringBuilder();
        if (bean.list != null) {
            for (HolidaysBean.Holiday holiday : bean.list) {
                // Lines are joined with newlines, with none before the first; a null list empties
                // the view.
                lines.append(lines.length() > 0 ? "\n" : "").append(holiday.name).append(" ").append(holiday.date);
            }
        }
        holidaysView.setText(lines);
    }
}
