package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.milavia.funmatka.R;

import app.api.ApiClient;

/**
 * The app's preferences, file "MATKAFUN", and the payment
 * settings that the app-settings response fills in for the session.
 */
public final class PrefUtils {
    public static final String PREFS_NAME = "MATKAFUN";

    /** Payment page host (setting payment_base_url): the form posts to paymentUrl, and its success.html ends a payment. */
    public static String baseUrl = ApiClient.setting(null, "payment_base_url", R.string.payment_base_url);
    public static String paymentUrl = baseUrl + "page";
    public static String imbGatewayKey;
    public static String imbSuccessUrl;
    public static String razorpayKey;
    public static String razorpayApi;
    public static String razorpaySuccessUrl;
    public static String newDate;

    private PrefUtils() {
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The stored text, or "" when none is stored. */
    public static String get(Context context, String key) {
        return getPrefs(context).getString(key, "");
    }

    /** The stored text, or null when none is stored. */
    public static String getString(Context context, String key) {
        return getPrefs(context).getString(key, null);
    }

    public static void saveString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static void saveInt(int value, Context context, String key) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static <T> T checkNotNull(T value) {
        return checkNotNull(value, "Argument must not be null");
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static <T> T requireNonNull(T value, String message) {
        return checkNotNull(value, message);
    }
}
