package util;

import app.ui.NetworkUtils;

import request.RequestParams;

/** A request object started with one pair, and header text joining. */
public final class RequestHelper {
    private RequestHelper() {
    }

    public static RequestParams newParams(String key, String value) {
        return NetworkUtils.createParams(key, value);
    }

    public static String join(String first, String second) {
        return first + second;
    }
}
