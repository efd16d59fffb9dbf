package factory;

import app.ui.NetworkUtils;

import request.RequestParams;

/** A request object started with one pair. */
public final class ParamsFactory {
    private ParamsFactory() {
    }

    public static RequestParams of(String key, String value) {
        return NetworkUtils.createParams(key, value);
    }
}
