package e.n.a.net;

import app.base.lib.bean.response.BaseResponse;

import com.jimi.kmwnl.module.calendar.bean.CalendarTabBean;
import com.jimi.kmwnl.module.calendar.bean.ConstellationBean;
import com.jimi.kmwnl.module.calendar.bean.HolidaysBean;

import java.util.Map;

import l.b0.e_2;
import l.b0.q;
import l.b0.r;

/**
 * The weather template and constellation list both return CalendarTabBean.
 */
public interface CalendarApi {

    /**
     * 日历tab接口
     */
    @e_2("/calendar2/template/weather")
    f.a.a.b.e_2<BaseResponse<CalendarTabBean>> getWeatherTemplate(@r Map<String, String> parameter);

    /**
     * 星座列表接口
     */
    @e_2("/calendar2/template/xz_lists")
    f.a.a.b.e_2<BaseResponse<CalendarTabBean>> getXzLists(@r Map<String, String> parameter);

    /**
     * Takes one of the lowercase names offered by ConstellationDialog, bound to the key "xz".
     */
    @e_2("/calendar2/calendar/constellation")
    f.a.a.b.e_2<BaseResponse<ConstellationBean>> getConstellation(@q("xz") String constellation);

    @e_2("/calendar2/vacations/lists")
    f.a.a.b.e_2<BaseResponse<HolidaysBean>> getHolidays();

}
