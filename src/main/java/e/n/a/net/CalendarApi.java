/*
 * Retrofit interface of four GET endpoints for the calendar backend, each returning an RxJava 3
 * Observable of a BaseResponse wrapper. ApiClient.getCalendarApi supplies the implementation.
 * Paths begin with a slash, so Retrofit resolves them against the host root and ignores any path
 * in the base URL.
 */
package e.n.a.net;

import app.base.http.BaseResponse;

import com.jimi.kmwnl.module.calendar.bean.CalendarTabBean;
import com.jimi.kmwnl.module.calendar.bean.ConstellationBean;
import com.jimi.kmwnl.module.calendar.bean.HolidaysBean;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CalendarApi {

    /**
     * 日历tab接口
     */
    @GET("/calendar2/template/weather")
    Observable<BaseResponse<CalendarTabBean>> getWeatherTemplate(@QueryMap Map<String, String> parameter);

    /**
     * 星座列表接口
     */
    @GET("/calendar2/template/xz_lists")
    Observable<BaseResponse<CalendarTabBean>> getXzLists(@QueryMap Map<String, String> parameter);

    /**
     * Sends the sign as query parameter xz, e.g. getConstellation("leo") requests
     * /calendar2/calendar/constellation?xz=leo.
     */
    @GET("/calendar2/calendar/constellation")
    Observable<BaseResponse<ConstellationBean>> getConstellation(@Query("xz") String constellation);

    /**
     * Takes no parameters.
     */
    @GET("/calendar2/vacations/lists")
    Observable<BaseResponse<HolidaysBean>> getHolidays();

}
