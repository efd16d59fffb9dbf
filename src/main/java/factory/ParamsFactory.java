package factory;

import app.ui.NetworkUtils;

import com.google.gson.JsonObject;

/** A request object started with one pair. */
public final class ParamsFactory {
    private ParamsFactory() {
    }

    public static JsonObject of(String key, String value) {
        return NetworkUtils.createParams(key, value);
    }
}
