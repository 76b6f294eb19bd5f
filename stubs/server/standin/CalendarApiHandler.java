// Stand-in for the calendar API server (e.n.a.net.CalendarApi): answers under /calendar2/ on the same 127.0.0.1 server.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The weather template (fifteen days from today for the nearest city of cities.csv), the twelve
 * constellations, one constellation's fortune for today (derived from the sign and the date) and the
 * holidays of the coming year (fixed dates plus holidays.csv), in the envelope {code, msg, data}.
 * Points the app at itself with the system property "calendar.api".
 */
public final class CalendarApiHandler implements HttpHandler {
    public static final String PREFIX = "/calendar2/";
    private static final String[][] SIGNS = {
            {"capricorn", "摩羯座", "12.22-1.19"}, {"aquarius", "水瓶座", "1.20-2.18"}, {"pisces", "双鱼座", "2.19-3.20"},
            {"aries", "白羊座", "3.21-4.19"}, {"taurus", "金牛座", "4.20-5.20"}, {"gemini", "双子座", "5.21-6.21"},
            {"cancer", "巨蟹座", "6.22-7.22"}, {"leo", "狮子座", "7.23-8.22"}, {"virgo", "处女座", "8.23-9.22"},
            {"libra", "天秤座", "9.23-10.23"}, {"scorpio", "天蝎座", "10.24-11.22"}, {"sagittarius", "射手座", "11.23-12.21"}};
    private static final String[] LUCK = {"诸事顺遂", "稳中有进", "平平淡淡", "宜静不宜动"};

    private final WeatherServer server;
    private final List<String[]> holidays = new ArrayList<>();
    /** The paths asked for, in order, for tests to read. */
    public final List<String> paths = Collections.synchronizedList(new ArrayList<>());

    CalendarApiHandler(WeatherServer server, String url) throws IOException {
        this.server = server;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                CalendarApiHandler.class.getResourceAsStream("holidays.csv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.startsWith("#") && !line.isBlank()) holidays.add(line.split(","));
            }
        }
        System.setProperty("calendar.api", url);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        paths.add(path);
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        JsonObject body = new JsonObject();
        JsonObject data = new JsonObject();
        int code = server.failCode;
        switch (path) {
            case "/calendar2/template/weather":
                data.add("weatherList", days(query));
                break;
            case "/calendar2/template/xz_lists": {
                JsonArray list = new JsonArray();
                for (String[] sign : SIGNS) {
                    JsonObject constellation = new JsonObject();
                    constellation.addProperty("xz", sign[0]);
                    constellation.addProperty("name", sign[1]);
                    constellation.addProperty("date", sign[2]);
                    list.add(constellation);
                }
                data.add("constellations", list);
                break;
            }
            case "/calendar2/calendar/constellation":
                data = fortune(query.get("xz"));
                if (data == null) code = 404;
                break;
            case "/calendar2/vacations/lists":
                data.add("list", holidays(LocalDate.now()));
                break;
            default:
                code = 404;
                data = null;
        }
        body.addProperty("code", code);
        body.addProperty("msg", code == 0 ? "ok" : "error " + code);
        if (code == 0) body.add("data", data);
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonArray days(Map<String, String> query) {
        String[] city = query.containsKey("lat") && query.containsKey("lng")
                ? server.nearest(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lng")))
                : server.nearest(Double.NaN, Double.NaN);
        JsonArray list = new JsonArray();
        for (int i = 0; i < 15; i++) {
            LocalDate date = LocalDate.now().plusDays(i);
            int kind = WeatherServer.kind(city, date, 11);
            JsonObject day = new JsonObject();
            day.addProperty("date", date.toString());
            day.addProperty("week", "周" + "一二三四五六日".charAt(date.getDayOfWeek().getValue() - 1));
            day.addProperty("weather", WeatherServer.TEXTS[kind]);
            day.addProperty("code", WeatherServer.CODES[kind]);
            day.addProperty("tempHigh", WeatherServer.high(city, date));
            day.addProperty("tempLow", WeatherServer.low(city, date));
            list.add(day);
        }
        return list;
    }

    /** The sign's score for today, 60 to 99; null for an unknown sign. */
    public static JsonObject fortune(String xz) {
        for (String[] sign : SIGNS) {
            if (sign[0].equals(xz)) {
                int score = 60 + Math.abs((xz + LocalDate.now()).hashCode()) % 40;
                JsonObject fortune = new JsonObject();
                fortune.addProperty("xz", xz);
                fortune.addProperty("score", score);
                fortune.addProperty("summary", "今日运势 " + score + " 分，" + LUCK[(99 - score) / 10]);
                return fortune;
            }
        }
        return null;
    }

    /** The holidays from the given day to a year later, in date order. */
    public JsonArray holidays(LocalDate from) {
        TreeMap<LocalDate, String> dates = new TreeMap<>();
        for (int year = from.getYear(); year <= from.getYear() + 1; year++) {
            dates.put(LocalDate.of(year, 1, 1), "元旦");
            dates.put(LocalDate.of(year, 5, 1), "劳动节");
            dates.put(LocalDate.of(year, 10, 1), "国庆节");
        }
        for (String[] row : holidays) dates.put(LocalDate.parse(row[0]), row[1]);
        JsonArray list = new JsonArray();
        dates.subMap(from, true, from.plusYears(1), false).forEach((date, name) -> {
            JsonObject holiday = new JsonObject();
            holiday.addProperty("name", name);
            holiday.addProperty("date", date.toString());
            list.add(holiday);
        });
        return list;
    }
}
