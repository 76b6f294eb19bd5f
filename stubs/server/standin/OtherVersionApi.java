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
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/**
 * Decodes the request parameters as the app's CryptoUtils encodes them (URL-safe Base64 of UTF-8 JSON)
 * and answers each area with today's weather of the nearest city of cities.csv, in the envelope
 * {code, msg, data}. Points the app at itself with the system property "weather.api2".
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
    public void handle(HttpExchange ex) throws IOException {
        String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String params = "";
        for (String pair : form.split("&")) {
            if (pair.startsWith("params=")) {
                params = URLDecoder.decode(pair.substring(7), StandardCharsets.UTF_8);
            }
        }
        JsonObject body = new JsonObject();
        int status = 200;
        if ("/api/weather/city_list".equals(ex.getRequestURI().getPath())) {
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
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject cityList(JsonArray areas) {
        LocalDate today = LocalDate.now();
        JsonArray list = new JsonArray();
        for (JsonElement e : areas) {
            JsonObject area = e.getAsJsonObject();
            String[] city = server.nearest(area.get("lat").getAsDouble(), area.get("lng").getAsDouble());
            int kind = WeatherServer.kind(city, today, 11);
            JsonObject o = new JsonObject();
            o.add("areaFullName", area.get("location"));
            o.addProperty("weatherText", WeatherServer.TEXTS[kind]);
            o.addProperty("weatherCode", WeatherServer.CODES[kind]);
            o.addProperty("tempHigh", WeatherServer.high(city, today));
            o.addProperty("tempLow", WeatherServer.low(city, today));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }
}
