/*
 * Keeps one Retrofit for the payment order API, rebuilt whenever the payment_base_url setting
 * stops matching its base URL.
 */
package app.api;

import com.milavia.funmatka.R;

import retrofit2.Retrofit;

/** Retrofit for the payment order API at the setting payment_base_url. */
public final class RetrofitClient {
    private static Retrofit retrofit;

    private RetrofitClient() {
    }

    public static synchronized Retrofit getClient() {
        // A null context makes setting read through the last context ApiClient saw, or use its
        // local fallback before any.
        String url = ApiClient.setting(null, "payment_base_url", R.string.payment_base_url);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            retrofit = ApiClient.retrofit(url);
        }
        return retrofit;
    }
}
