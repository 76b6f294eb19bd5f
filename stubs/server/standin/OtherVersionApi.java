// Stand-in for the other version's weather API server (app.weather.api.WeatherApi): answers under /api/ on the same 127.0.0.1 server.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Decodes the request parameters as the app's CryptoUtils encodes them (URL-safe Base64 of UTF-8 JSON)
 * and answers each area with today's weather of the nearest city of cities.csv, in the envelope
 * {code, msg, data}; the air quality and the rain line of the area of the query (lat, lng) come from
 * the nearest city and the time, and fail with HTTP 500 while failCode is set. Points the app at
 * itself with the system property "weather.api2".
 */
public final class OtherVersionApi implements HttpHandler {
    public static final String PREFIX = "/api/";

    private final WeatherServer server;
    /** The decoded requests, in order, for tests to read. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    OtherVersionApi(WeatherServer server, String url) {
        this.server = server;
        System.setProperty("weather.api2", url);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String params = "";
        for (String pair : form.split("&")) {
            if (pair.startsWith("params=")) {
                params = URLDecoder.decode(pair.substring(7), StandardCharsets.UTF_8);
            }
        }
        JsonObject body = new JsonObject();
        int status = 200;
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/api/weather/aqi") || path.equals("/api/weather/rain")) {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            String[] city = server.nearest(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lng")));
            requests.add(path + " " + query.get("location"));
            status = server.failCode == 0 ? 200 : 500;
            body.addProperty("code", server.failCode);
            body.addProperty("msg", server.failCode == 0 ? "ok" : "error " + server.failCode);
            if (path.endsWith("aqi")) {
                body.add("data", aqi(city, LocalDateTime.now()));
            } else {
                body.addProperty("data", rain(city, LocalDateTime.now()));
            }
        } else if ("/api/weather/city_list".equals(path)) {
            String json = new String(Base64.getUrlDecoder().decode(params), StandardCharsets.UTF_8);
            requests.add(json);
            body.addProperty("code", server.failCode);
            body.addProperty("msg", server.failCode == 0 ? "ok" : "error " + server.failCode);
            body.add("data", cityList(JsonParser.parseString(json).getAsJsonArray()));
        } else {
            status = 404;
            body.addProperty("code", 404);
            body.addProperty("msg", "no such endpoint");
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject cityList(JsonArray areas) {
        LocalDate today = LocalDate.now();
        JsonArray list = new JsonArray();
        for (JsonElement element : areas) {
            JsonObject area = element.getAsJsonObject();
            String[] city = server.nearest(area.get("lat").getAsDouble(), area.get("lng").getAsDouble());
            int kind = WeatherServer.kind(city, today, 11);
            JsonObject weather = new JsonObject();
            weather.add("areaFullName", area.get("location"));
            weather.addProperty("weatherText", WeatherServer.TEXTS[kind]);
            weather.addProperty("weatherCode", WeatherServer.CODES[kind]);
            weather.addProperty("tempHigh", WeatherServer.high(city, today));
            weather.addProperty("tempLow", WeatherServer.low(city, today));
            list.add(weather);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private static JsonObject item(String name, int aqi) {
        JsonObject entry = new JsonObject();
        entry.addProperty("name", name);
        entry.addProperty("aqi", aqi);
        entry.addProperty("quality", WeatherServer.QUALITY[Math.min(4, aqi / 50)]);
        return entry;
    }

    /** The index now, 24 hours, 5 days, the rank among the cities of cities.csv and 3 stations. */
    public JsonObject aqi(String[] city, LocalDateTime now) {
        LocalDate today = now.toLocalDate();
        int aqi = WeatherServer.aqi(city, today);
        JsonObject info = new JsonObject();
        info.addProperty("aqi", aqi);
        info.addProperty("quality", WeatherServer.QUALITY[Math.min(4, aqi / 50)]);
        JsonObject aqiData = new JsonObject();
        aqiData.add("aqiInfo", info);
        aqiData.addProperty("suggest", aqi <= 100 ? "空气质量可以接受，适宜户外活动" : "敏感人群应减少户外活动");
        JsonArray hours = new JsonArray();
        for (int i = 0; i < 24; i++) {
            int hour = (now.getHour() + i) % 24;
            hours.add(item(String.format("%02d:00", hour), Math.max(0, aqi + (hour * 7) % 21 - 10)));
        }
        aqiData.add("aqiHours", hours);
        JsonArray days = new JsonArray();
        for (int i = 0; i < 5; i++) {
            LocalDate date = today.plusDays(i);
            days.add(item(date.toString(), WeatherServer.aqi(city, date)));
        }
        aqiData.add("aqiDays", days);
        int rank = 1;
        for (String[] other : server.cities) {
            if (WeatherServer.aqi(other, today) < aqi) rank++;
        }
        JsonObject cityRank = new JsonObject();
        cityRank.addProperty("rank", rank);
        cityRank.addProperty("total", server.cities.size());
        aqiData.add("cityRank", cityRank);
        JsonArray stations = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            stations.add(item(city[0] + "监测站" + i, Math.max(0, aqi + 6 * i - 12)));
        }
        aqiData.add("stationData", stations);
        return aqiData;
    }

    /** Rain in the hour now or in the next two, by the hourly weather of the city. */
    public static String rain(String[] city, LocalDateTime now) {
        for (int i = 0; i < 3; i++) {
            LocalDateTime time = now.plusHours(i);
            int kind = WeatherServer.kind(city, time.toLocalDate(), 10 + time.getHour());
            if (kind >= 3 && kind <= 6) {
                return i == 0 ? "正在下" + WeatherServer.TEXTS[kind] : i + "小时后有" + WeatherServer.TEXTS[kind];
            }
        }
        return "未来两小时不会下雨";
    }
}
