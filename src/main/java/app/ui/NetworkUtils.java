package app.ui;

import android.widget.EditText;

import com.google.gson.JsonObject;

/** Small request helpers: a request object started with one pair, and an input check. */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static JsonObject createParams(String key, String value) {
        JsonObject params = new JsonObject();
        params.addProperty(key, value);
        return params;
    }

    /** True when the input's text, trimmed, equals the given text. */
    public static boolean isEmptyInput(EditText input, String empty) {
        return input.getText().toString().trim().equals(empty);
    }
}
