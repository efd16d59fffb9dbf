/*
 * Handles the server's reply to a mobile-number request in one of two modes, fixed by which
 * constructor built it; the two constructors differ only in argument order. Each reply first
 * dismisses the shared loader. Then status "true" moves forward, and anything else shows the
 * server's msg. On a failed network call the loader is dismissed and nothing else is shown.
 */
package app.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.callback.MultiCallback;
import app.callback.PaymentCallback;
import app.dialog.MessageDialog;

import com.milavia.funmatka.loginactivity.LoginActivity;
import com.milavia.funmatka.loginactivity.LoginWithMpinActivity;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PrefUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to the sign-in by mobile number. login: a registered number saves the session and goes
 * on to MPIN login; otherwise the server's msg offers registration, and OK (MultiCallback) sends
 * the number to sendMobile. sendMobile: the registration starts with the user name step.
 */
public final class LoginRequest implements Callback {
    public final LoginActivity activity;
    public final String mobile;
    public final MultiCallback loader;
    public final boolean registering;

    public LoginRequest(LoginActivity activity, String mobile, MultiCallback loader) {
        this.activity = activity;
        this.mobile = mobile;
        this.loader = loader;
        this.registering = false;
    }

    public LoginRequest(LoginActivity activity, MultiCallback loader, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
        this.loader = loader;
        this.registering = true;
    }

    /** Keeps the signed-in user's session under the names the other screens read. */
    public static void saveSession(Context context, JSONObject json) throws JSONException {
        // Keys are saved one at a time, so if a later key such as refresh_token is missing, the
        // JSONException comes after the earlier values are already stored.
        PrefUtils.saveString(context, "usermobile", json.getString("mobile"));
        PrefUtils.saveString(context, "uniqueToken", json.getString("unique_token"));
        PrefUtils.saveString(context, "userName", json.getString("user_name"));
        PrefUtils.saveString(context, "jwt_token", json.getString("token"));
        PrefUtils.saveString(context, "refresh_token", json.getString("refresh_token"));
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        loader.dismissDialog();
    }

    @Override
    public void onResponse(Call call, Response response) {
        loader.dismissDialog();
        if (response.body() == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(response.body().toString());
            if (json.getString("status").equals("true")) {
                if (registering) {
                    Bundle args = new Bundle();
                    args.putString("mobile", mobile);
                    // The mobile number goes along as the step's argument so the next step
                    // receives it.
                    activity.showStep(new MpinEntryFragment(), args);
                } else {
                    saveSession(activity, json);
                    // Finishing the login screen keeps it off the back stack once the session is
                    // saved.
                    activity.startActivity(new Intent(activity, LoginWithMpinActivity.class));
                    activity.finish();
                }
            } else if (registering) {
                new MessageDialog(json.getString("msg"), "false").show(activity);
            } else {
                PaymentCallback confirm = new PaymentCallback(json.getString("msg"));
                confirm.show(activity);
                // The callback is attached after show. MultiCallback mode 17 is given this
                // request, which holds the mobile number.
                confirm.callback = new MultiCallback(confirm, this, 17, false);
            }
        } catch (JSONException e) {
            // A malformed or incomplete reply is only logged, and since the loader is already
            // gone, the screen stays as it was.
            e.printStackTrace();
        }
    }
}
