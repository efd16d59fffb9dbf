package util;

import app.ui.NetworkUtils;

import com.google.gson.JsonObject;

/** A request object started with one pair, and header text joining. */
public final class RequestHelper {
    private RequestHelper() {
    }

    public static JsonObject newParams(String key, String value) {
        return NetworkUtils.createParams(key, value);
    }

    public static String join(String first, String second) {
        return first + second;
    }
}
