package app.request;

import app.ui.NetworkUtils;

import com.google.gson.JsonObject;

/** A request object started with one pair. */
public final class RequestFactory {
    private RequestFactory() {
    }

    public static JsonObject create(String key, String value) {
        return NetworkUtils.createParams(key, value);
    }
}
