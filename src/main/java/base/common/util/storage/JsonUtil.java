/*
 * Holds one Gson with default settings, and fromJson and toJson delegate to it so every caller
 * reads and writes JSON the same way.
 */
package base.common.util.storage;

import com.google.gson.Gson;

/**
 * The app's one Gson.
 */
public final class JsonUtil {
    public static final Gson gson = new Gson();

    private JsonUtil() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(Object value) {
        return gson.toJson(value);
    }
}
