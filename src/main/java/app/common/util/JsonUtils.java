/*
 * One shared Gson serves every call. The Type overload covers generic targets such as lists, which
 * a Class cannot express. Callers get null instead of an exception and must check for it.
 */
package app.common.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON conversion with Gson. Empty text and parse failures give null.
 */
public final class JsonUtils {
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
