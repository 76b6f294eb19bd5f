// Stand-in for the weather API server (WeatherService) that cannot be had: answers on 127.0.0.1.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers the app's endpoints from the request and cities.csv (real places with coordinates): the nearest
 * city to lat/lng, days and hours counted from today, values derived from the city and the date. It
 * records push registrations and feedback; the ad, banner and app configs, home ads and the latest version are
 * its data, which a test or run may change. The base URL goes to the system properties "weather.api", "weather.alarm" (the weather page's warning request) and "policy.host" (the agreement page it serves).
 */
public final class WeatherServer {
    public static final String[] TEXTS = {"晴", "多云", "阴", "小雨", "中雨", "大雨", "雷阵雨", "小雪"};
    public static final int[] CODES = {0, 3, 5, 9, 10, 11, 7, 15};
    static final String[] QUALITY = {"优", "良", "轻度污染", "中度污染", "重度污染"};
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    public final List<Map<String, String>> pushes = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> feedbacks = Collections.synchronizedList(new ArrayList<>());
    public final List<String> paths = Collections.synchronizedList(new ArrayList<>());
    /** The results of /weather/config/get_ad_config: slot name -> {id, posids, ...}. */
    public JsonObject adConfig = new JsonObject();
    /** The results of /weather/config/get_banner_config: the pages' banner and feed slots, as the ad config's. */
    public JsonObject bannerConfig = new JsonObject();
    /** The results of /weather/config/get_app_config: the news tab, its page and four H5 entries on this server. */
    public JsonObject appConfig = new JsonObject();
    /** The results of /weather/ads/get_home_ads. */
    public JsonArray homeAds = new JsonArray();
    /** The active weather warnings, city name -> {title, content}: /weather/alarm/index answers the nearest city's. */
    public final Map<String, String[]> warnings = new ConcurrentHashMap<>();
    /** The weather now that a test sets for a city, city name -> index into TEXTS and CODES; the others' is derived. */
    public final Map<String, Integer> weatherNow = new ConcurrentHashMap<>();
    /** What /weather/update answers. */
    public String latestVersion = "1.2.0";
    public int must = 0;
    /** When set, every endpoint answers this code (non-zero: a server-side error). */
    public int failCode = 0;
    /** When set, every request's connection is closed unanswered, as by a server out of reach. */
    public volatile boolean down;

    final List<String[]> cities = new ArrayList<>();
    private final HttpServer http;
    private final Gson gson = new Gson();
    public final OtherVersionApi otherVersionApi;
    public final CalendarApiHandler calendarApi;

    private WeatherServer() throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                WeatherServer.class.getResourceAsStream("cities.csv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.startsWith("#") && !line.isBlank()) cities.add(line.split(","));
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        otherVersionApi = new OtherVersionApi(this, url());
        http.createContext(OtherVersionApi.PREFIX, otherVersionApi);
        http.createContext(CalendarApiHandler.PREFIX, calendarApi = new CalendarApiHandler(this, url()));
        appConfig.addProperty("tab_show", 1);
        appConfig.addProperty("bai_du_h5", url() + "/news");
        JsonArray h5 = new JsonArray();
        for (String text : new String[]{"万年历", "星座运势", "天气视频", "生活指数"}) {
            JsonObject entry = new JsonObject();
            entry.addProperty("img", url() + "/img/h5-" + (h5.size() + 1) + ".png?size=96x96");
            entry.addProperty("text", text);
            entry.addProperty("url", url() + "/h5/" + (h5.size() + 1));
            h5.add(entry);
        }
        appConfig.add("h5", h5);
    }

    private static WeatherServer shared;

    /**
     * The one server of this run (started on first use): RetrofitClient reads "weather.api" once,
     * so the test classes that go through it share this server.
     */
    public static synchronized WeatherServer shared() throws IOException {
        if (shared == null) {
            shared = start();
        }
        return shared;
    }

    /** Starts a server and points the app at it. */
    public static WeatherServer start() throws IOException {
        WeatherServer server = new WeatherServer();
        server.http.start();
        System.setProperty("weather.api", server.url());
        System.setProperty("weather.alarm", server.url());
        System.setProperty("policy.host", server.url());
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        if (down) {
            ex.close();
            return;
        }
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        if ("POST".equals(ex.getRequestMethod())) {
            q.putAll(query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        String path = ex.getRequestURI().getPath();
        paths.add(path);
        if (path.startsWith("/agreement") || path.equals("/news") || path.startsWith("/h5/")) {
            String title = path.startsWith("/agreement") ? "用户协议与隐私政策" : path.equals("/news") ? "天气资讯" : "H5 " + path.substring(4);
            send(ex, 200, "<html><body><h1>" + title + "</h1></body></html>", "text/html; charset=utf-8");
            return;
        }
        if (path.startsWith("/img/")) {
            // the H5 entries' and the feed's pictures: solid-colour images, as the ad server's
            send(ex, 200, AdServer.image(path.substring(5), q.getOrDefault("size", "240x160")), "image/png");
            return;
        }
        JsonElement results;
        try {
            results = answer(path, q);
        } catch (RuntimeException e) {
            send(ex, 400, e.toString(), "text/plain");
            return;
        }
        if (results == null) {
            send(ex, 404, "no such endpoint", "text/plain");
            return;
        }
        if (path.startsWith("/weather/update")) {
            send(ex, 200, gson.toJson(results), "application/json; charset=utf-8");
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", failCode);
        body.addProperty("message", failCode == 0 ? "ok" : "error " + failCode);
        body.add("results", results);
        send(ex, 200, gson.toJson(body), "application/json; charset=utf-8");
    }

    private JsonElement answer(String path, Map<String, String> q) {
        switch (path) {
            case "/weather/config/get_ad_config":
                return adConfig;
            case "/weather/config/get_banner_config":
                return bannerConfig;
            case "/weather/config/get_app_config":
                return appConfig;
            case "/weather/push/request_push":
                pushes.add(q);
                return gson.toJsonTree("");
            case "/weather/feedback":
                feedbacks.add(q);
                return gson.toJsonTree("");
            case "/weather/ads/get_home_ads":
                return homeAds;
            case "/weather/get_weather_detail/home":
                return detail(city(q));
            case "/weather/get_daily/daily":
            case "/weather/get_daily/bydate": {
                String[] city = city(q);
                JsonArray days = new JsonArray();
                int start = intOf(q.get("start"), 0);
                for (int i = 0; i < intOf(q.get("days"), 15); i++) days.add(daily(city, start + i, path.endsWith("bydate")));
                return days;
            }
            case "/weather/get_hourly/hourly":
                return hours(city(q), intOf(q.get("hours"), 24));
            case "/weather/get_air_quality/air_quality":
                return airQuality(city(q), LocalDate.now());
            case "/weather/get_air_quality_daily/air_quality_daily": {
                String[] city = city(q);
                JsonArray list = new JsonArray();
                for (int i = 0; i < 5; i++) {
                    LocalDate date = LocalDate.now().plusDays(i);
                    int aqi = aqi(city, date);
                    JsonObject o = new JsonObject();
                    o.addProperty("aqi", aqi);
                    o.addProperty("date", DAY.format(date));
                    o.addProperty("date_text", date.getMonthValue() + "/" + date.getDayOfMonth());
                    o.addProperty("quality", QUALITY[Math.min(4, aqi / 50)]);
                    list.add(o);
                }
                return list;
            }
            case "/weather/getSuggestion/suggestion":
                return suggestions(city(q));
            case "/weather/temperature_locations": {
                JsonArray list = new JsonArray();
                for (String entry : q.getOrDefault("locations", "").split(";")) {
                    if (entry.isEmpty()) continue;
                    String[] nameAndPoint = entry.split("\\|");
                    String[] point = nameAndPoint.length > 1 ? nameAndPoint[1].split(":") : new String[]{"", ""};
                    String[] city = nearest(doubleOf(point[0]), doubleOf(point.length > 1 ? point[1] : ""));
                    JsonObject day = daily(city, 0, false);
                    JsonObject o = new JsonObject();
                    o.addProperty("loaction", nameAndPoint[0]);
                    o.add("high", day.get("high"));
                    o.add("low", day.get("low"));
                    o.add("text_day", day.get("text_day"));
                    o.add("code_day", day.get("code_day"));
                    list.add(o);
                }
                return list;
            }
            case "/weather/alarm/index":
                return alarm(city(q));
            case "/weather/feed/get_list":
                return feed(intOf(q.get("start"), 0), intOf(q.get("num"), 10));
            case "/weather/update":
            case "/weather/update/update2": {
                JsonObject r = new JsonObject();
                boolean newer = !latestVersion.equals(q.getOrDefault("version", ""));
                r.addProperty("des", "版本 " + latestVersion);
                r.addProperty("down_address", url() + "/download/app-" + latestVersion + ".apk");
                r.addProperty("address", url() + "/download/app-" + latestVersion + ".apk");
                r.addProperty("must", must);
                r.addProperty("need", newer ? 1 : 0);
                r.addProperty("version", latestVersion);
                JsonObject o = new JsonObject();
                o.addProperty("code", "0");
                o.addProperty("message", "ok");
                o.add("results", r);
                return o;
            }
            default:
                return null;
        }
    }

    // ---- values derived from the city and the date ----

    private String[] city(Map<String, String> q) {
        return nearest(doubleOf(q.get("lat")), doubleOf(q.get("lng")));
    }

    /** The nearest city of cities.csv; the first one when no point is given. */
    public String[] nearest(double lat, double lng) {
        if (Double.isNaN(lat) || Double.isNaN(lng)) return cities.get(0);
        String[] best = cities.get(0);
        double bestD = Double.MAX_VALUE;
        for (String[] c : cities) {
            double dLat = Double.parseDouble(c[2]) - lat;
            double dLng = (Double.parseDouble(c[3]) - lng) * Math.cos(Math.toRadians(lat));
            double d = dLat * dLat + dLng * dLng;
            if (d < bestD) {
                bestD = d;
                best = c;
            }
        }
        return best;
    }

    private static int seed(String[] city, LocalDate date, int salt) {
        int h = (city[0] + DAY.format(date) + salt).hashCode();
        return Math.abs(h ^ (h >>> 16));
    }

    /** Daily high: warmer in the south and in summer, a few degrees of day-to-day change. */
    public static int high(String[] city, LocalDate date) {
        double lat = Double.parseDouble(city[2]);
        double season = Math.cos(2 * Math.PI * (date.getDayOfYear() - 200) / 365.0);
        return (int) Math.round(22 - 0.55 * (lat - 25) + 11 * season + seed(city, date, 1) % 5 - 2);
    }

    public static int low(String[] city, LocalDate date) {
        return high(city, date) - 6 - seed(city, date, 2) % 5;
    }

    public static int kind(String[] city, LocalDate date, int salt) {
        return seed(city, date, salt) % TEXTS.length;
    }

    static int aqi(String[] city, LocalDate date) {
        return 20 + seed(city, date, 3) % 180;
    }

    private JsonObject detail(String[] city) {
        LocalDate today = LocalDate.now();
        int hour = LocalDateTime.now().getHour();
        int high = high(city, today);
        int low = low(city, today);
        int kind = weatherNow.getOrDefault(city[0], kind(city, today, 10 + hour));
        int aqi = aqi(city, today);
        JsonObject now = new JsonObject();
        now.addProperty("temperature", String.valueOf(low + (high - low) * (12 - Math.abs(14 - hour)) / 12));
        now.addProperty("code", CODES[kind]);
        now.addProperty("text", TEXTS[kind]);
        now.addProperty("air_quality", QUALITY[Math.min(4, aqi / 50)]);
        now.addProperty("airQuality", QUALITY[Math.min(4, aqi / 50)] + " " + aqi);
        now.addProperty("humidity", String.valueOf(40 + seed(city, today, 4) % 50));
        now.addProperty("pressure", String.valueOf(1000 + seed(city, today, 5) % 25));
        now.addProperty("feels_like", String.valueOf(high - 1));
        now.addProperty("visibily", String.valueOf(5 + seed(city, today, 6) % 20));
        now.addProperty("wind_direction", new String[]{"东", "南", "西", "北"}[seed(city, today, 7) % 4]);
        now.addProperty("wind_scale", String.valueOf(1 + seed(city, today, 8) % 5));
        now.addProperty("uv", String.valueOf(1 + seed(city, today, 9) % 10));
        JsonArray list = new JsonArray();
        for (int i = 0; i < 2; i++) {
            JsonObject day = daily(city, i, false);
            JsonObject w = new JsonObject();
            w.add("date", day.get("date"));
            w.addProperty("text_date", i == 0 ? "今天" : "明天");
            w.add("text_day", day.get("text_day"));
            w.add("code_day", day.get("code_day"));
            w.add("high", day.get("high"));
            w.add("low", day.get("low"));
            list.add(w);
        }
        JsonObject d = new JsonObject();
        d.addProperty("des_weather", city[0] + "今天" + TEXTS[kind] + "，" + low + "~" + high + "℃");
        d.addProperty("last_update", String.format(Locale.ROOT, "%02d:00", hour));
        d.add("now", now);
        d.add("weather_list", list);
        return d;
    }

    private JsonObject daily(String[] city, int offset, boolean withHours) {
        LocalDate date = LocalDate.now().plusDays(offset);
        int day = kind(city, date, 11);
        int night = kind(city, date, 12);
        int aqi = aqi(city, date);
        JsonObject o = new JsonObject();
        o.addProperty("date", DAY.format(date));
        o.addProperty("date_week", "周" + "一二三四五六日".charAt(date.getDayOfWeek().getValue() - 1));
        o.addProperty("high", String.valueOf(high(city, date)));
        o.addProperty("low", String.valueOf(low(city, date)));
        o.addProperty("text_day", TEXTS[day]);
        o.addProperty("code_day", CODES[day]);
        o.addProperty("text_night", TEXTS[night]);
        o.addProperty("code_night", CODES[night]);
        o.addProperty("precip", String.valueOf(day >= 3 ? 60 + seed(city, date, 13) % 40 : seed(city, date, 13) % 20));
        o.addProperty("rainfall", String.valueOf(day >= 3 ? day * 2.5 : 0.0));
        o.addProperty("wind_scale", String.valueOf(1 + seed(city, date, 14) % 5));
        o.addProperty("wind_direction", new String[]{"东", "南", "西", "北"}[seed(city, date, 15) % 4]);
        o.addProperty("air_quality", QUALITY[Math.min(4, aqi / 50)]);
        // sunrise earlier in summer and in the east
        double lng = Double.parseDouble(city[3]);
        double season = Math.cos(2 * Math.PI * (date.getDayOfYear() - 172) / 365.0);
        int rise = (int) Math.round(6 * 60 + (120 - lng) * 4 - 50 * season);
        int set = (int) Math.round(18 * 60 + (120 - lng) * 4 + 50 * season);
        o.addProperty("sunrise", String.format(Locale.ROOT, "%02d:%02d", rise / 60, rise % 60));
        o.addProperty("sunset", String.format(Locale.ROOT, "%02d:%02d", set / 60, set % 60));
        o.addProperty("pressure", String.valueOf(1000 + seed(city, date, 16) % 25));
        o.addProperty("humidity", String.valueOf(40 + seed(city, date, 17) % 50));
        if (withHours) o.add("hourly", hours(city, date, 0, 24));
        return o;
    }

    private JsonArray hours(String[] city, int count) {
        LocalDateTime now = LocalDateTime.now();
        return hours(city, now.toLocalDate(), now.getHour(), count);
    }

    private JsonArray hours(String[] city, LocalDate date, int fromHour, int count) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < count; i++) {
            int h = fromHour + i;
            LocalDate d = date.plusDays(h / 24);
            int hour = h % 24;
            int high = high(city, d);
            int low = low(city, d);
            int kind = kind(city, d, 10 + hour);
            JsonObject o = new JsonObject();
            o.addProperty("time", String.format(Locale.ROOT, "%02d:00", hour));
            o.addProperty("temperature", (double) (low + (high - low) * (12 - Math.abs(14 - hour)) / 12));
            o.addProperty("code", CODES[kind]);
            o.addProperty("text", TEXTS[kind]);
            list.add(o);
        }
        return list;
    }

    private JsonObject airQuality(String[] city, LocalDate date) {
        int aqi = aqi(city, date);
        JsonObject o = new JsonObject();
        o.addProperty("aqi", String.valueOf(aqi));
        o.addProperty("quality", QUALITY[Math.min(4, aqi / 50)]);
        o.addProperty("des_air_quality", city[0] + "空气" + QUALITY[Math.min(4, aqi / 50)]);
        o.addProperty("last_update", DAY.format(date));
        String[] names = {"co", "no2", "o3", "pm10", "pm25", "so2"};
        for (int i = 0; i < names.length; i++) {
            int n = seed(city, date, 20 + i) % (aqi + 1);
            JsonObject p = new JsonObject();
            p.addProperty("level", 1 + n / 50);
            p.addProperty("level_des", QUALITY[Math.min(4, n / 50)]);
            p.addProperty("num", (double) n);
            p.addProperty("tip", names[i]);
            o.add(names[i], p);
        }
        return o;
    }

    private JsonArray suggestions(String[] city) {
        LocalDate today = LocalDate.now();
        int high = high(city, today);
        int kind = kind(city, today, 11);
        String[][] rows = {
                {"穿衣", high >= 28 ? "炎热" : high >= 18 ? "舒适" : high >= 8 ? "较冷" : "寒冷"},
                {"紫外线", kind == 0 ? "强" : "弱"},
                {"洗车", kind >= 3 ? "不宜" : "适宜"},
                {"运动", kind >= 3 ? "较不宜" : "适宜"},
                {"感冒", high - low(city, today) >= 9 ? "较易发" : "少发"},
                {"旅游", kind >= 4 ? "一般" : "适宜"},
        };
        JsonArray list = new JsonArray();
        for (int i = 0; i < rows.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("type", i);
            o.addProperty("title", rows[i][0]);
            o.addProperty("des", rows[i][1]);
            o.addProperty("details", city[0] + rows[i][0] + "指数：" + rows[i][1]);
            o.addProperty("icon", "");
            o.addProperty("jump_url", "");
            list.add(o);
        }
        return list;
    }

    /** The city's active warning, or an empty object when it has none. */
    private JsonObject alarm(String[] city) {
        JsonObject o = new JsonObject();
        String[] warning = warnings.get(city[0]);
        if (warning != null) {
            o.addProperty("title", warning[0]);
            o.addProperty("content", warning[1]);
        }
        return o;
    }

    /** Fifty articles in pages from the cursor; every third has three thumbnails. */
    private JsonObject feed(int start, int num) {
        JsonArray list = new JsonArray();
        int end = Math.min(50, start + num);
        for (int i = start; i < end; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("title", "天气资讯 第" + (i + 1) + "条");
            o.addProperty("date", DAY.format(LocalDate.now().minusDays(i / 10)));
            o.addProperty("category", "天气");
            o.addProperty("url", url() + "/article/" + (i + 1));
            o.addProperty("author_name", "天气频道");
            JsonArray thumbs = new JsonArray();
            for (int t = 0; t < (i % 3 == 2 ? 3 : 1); t++) {
                JsonObject th = new JsonObject();
                th.addProperty("src", url() + "/img/" + (i + 1) + "_" + t + ".png");
                th.addProperty("imgwidth", 240);
                th.addProperty("imgheight", 160);
                thumbs.add(th);
            }
            o.add("thumbnail_pic", thumbs);
            list.add(o);
        }
        JsonObject r = new JsonObject();
        r.addProperty("nextPage", String.valueOf(end));
        r.addProperty("hasNext", end < 50);
        r.add("list", list);
        return r;
    }

    // ---- plumbing ----

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            out.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static int intOf(String s, int def) {
        try {
            return s == null || s.isEmpty() ? def : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static double doubleOf(String s) {
        try {
            return s == null || s.isEmpty() ? Double.NaN : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static void send(HttpExchange ex, int status, String body, String type) throws IOException {
        send(ex, status, body.getBytes(StandardCharsets.UTF_8), type);
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Reads JSON for a test's or run's change of the data. */
    public static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }
}
