package app.request;

import app.ui.NetworkUtils;

import request.RequestParams;

/** A request object started with one pair. */
public final class RequestFactory {
    private RequestFactory() {
    }

    public static RequestParams create(String key, String value) {
        return NetworkUtils.createParams(key, value);
    }
}
