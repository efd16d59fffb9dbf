package testing;

import android.content.Context;
import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Response;

import app.api.ApiClient;
import app.login.LoginRequest;
import com.milavia.funmatka.utils.SignatureUtils;
import prefs.PrefUtils;
import com.google.gson.JsonObject;
import stubs.StubServer;
import time.TimeUtils;

/** Test support: one stand-in server for the JVM, the app's hosts pointed at it, a looper pump. */
public final class StubSession {
    private static StubServer server;

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        // The stand-in's time of day, fixed at noon: the seeded games are open whatever the clock says.
        System.setProperty("stub_time", "12:00 PM");
        System.setProperty("base_url", server.baseUrl());
        System.setProperty("payment_base_url", server.baseUrl() + "pay/");
        System.setProperty("imb_base_url", server.baseUrl() + "pay/");
        return server;
    }

    /** Runs the main looper until done() holds (answers arrive on OkHttp threads), at most 5 s. */
    public static boolean pump(BooleanSupplier done) {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    /** Lets the answers still on their way reach the main thread, so that none lands in the next test. */
    public static void settle() {
        pump(() -> server().quietFor(200));
    }

    /** What Retrofit hands a callback for an HTTP error: no body. */
    public static Response<JsonObject> httpError() {
        return Response.error(500, ResponseBody.create(null, ""));
    }

    /** Saves the app key as the launcher would; the server accepts calls from then on. */
    public static void appKey(Context context) {
        PrefUtils.saveString(context, "appKey", server().appKey());
    }

    /** Registers a user on the server with the OTP texted to its mobile and keeps its session in the prefs, as sign-in leaves it. */
    public static JSONObject signUp(Context context, String mobile, String name, String mpin) throws Exception {
        appKey(context);
        JsonObject ask = new JsonObject();
        ask.addProperty("app_key", server().appKey());
        ask.addProperty("mobile", mobile);
        String sent = TimeUtils.timestamp(1000L);
        ApiClient.getInstance(context).service.sendOtp(sent, SignatureUtils.sign(sent, ask.toString()), ask).execute();
        JsonObject params = new JsonObject();
        params.addProperty("env_type", "Prod");
        params.addProperty("app_key", server().appKey());
        params.addProperty("name", name);
        params.addProperty("email", "");
        params.addProperty("password", mpin);
        params.addProperty("mobile", mobile);
        params.addProperty("security_pin", mpin);
        params.addProperty("otp", server().sentOtp(mobile));
        String body = params.toString();
        String ts = TimeUtils.timestamp(1000L);
        JSONObject json = new JSONObject(ApiClient.getInstance(context).service.register(ts, SignatureUtils.sign(ts, body), params).execute().body().toString());
        LoginRequest.saveSession(context, json);
        PrefUtils.saveString(context, "mPin", mpin);
        return json;
    }
}
