package app.ui;

import android.widget.EditText;

import request.RequestParams;

/** Small request helpers: a request object started with one pair, an input check, a header value. */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static RequestParams createParams(String key, String value) {
        RequestParams params = new RequestParams();
        params.put(key, value);
        return params;
    }

    public static RequestParams newParams(String key, String value) {
        return createParams(key, value);
    }

    public static RequestParams of(String key, String value) {
        return createParams(key, value);
    }

    public static RequestParams paramsOf(String key, String value) {
        return createParams(key, value);
    }

    /** True when the input's text, trimmed, equals the given text. */
    public static boolean isEmptyInput(EditText input, String empty) {
        return input.getText().toString().trim().equals(empty);
    }

    public static String buildAuthHeader(String scheme, String credentials) {
        return scheme + credentials;
    }
}
