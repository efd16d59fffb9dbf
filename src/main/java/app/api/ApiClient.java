package app.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.milavia.funmatka.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The game's API client. Its base URL is the string resource base_url, or the Java system property
 * base_url when one is set; the client is rebuilt when that value changes.
 */
public final class ApiClient {
    private static ApiClient instance;
    private static Context appContext;

    public final String baseUrl;
    public final ApiService service;

    private ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        this.service = retrofit(baseUrl).create(ApiService.class);
    }

    public static synchronized ApiClient getInstance(Context context) {
        String url = setting(context, "base_url", R.string.base_url);
        if (instance == null || !instance.baseUrl.equals(url)) {
            instance = new ApiClient(url);
        }
        return instance;
    }

    /**
     * A Retrofit whose Gson converter sends a JsonObject as exactly its toString() text (nulls kept,
     * nothing HTML-escaped), the text the request is signed over.
     */
    public static Retrofit retrofit(String baseUrl) {
        Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
        // Answers are handed to the main thread, as Retrofit does on a device, wherever it runs.
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder().baseUrl(baseUrl).callbackExecutor(main::post)
                .addConverterFactory(GsonConverterFactory.create(gson)).build();
    }

    /**
     * The system property of that name if set, else the string resource, read through the last
     * context seen (before any, the resources' default, this machine's stub server).
     */
    public static String setting(Context context, String name, int resId) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        String value = System.getProperty(name);
        if (value != null && !value.isEmpty()) {
            return value;
        }
        if (appContext != null) {
            return appContext.getString(resId);
        }
        return name.equals("base_url") ? "http://127.0.0.1:8080/" : "http://127.0.0.1:8080/pay/";
    }
}
