package app.task;

import com.google.gson.Gson;

/**
 * Objects to and from JSON whose keys are the field names (Gson).
 */
public final class JsonHelper {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            AdLogger.logError("fromJson error", e);
            return null;
        }
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
