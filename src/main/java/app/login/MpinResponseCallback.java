/*
 * Handles replies to the MPIN requests. The action code picks the branch: 0 for a login attempt,
 * anything else for the forgot-MPIN request that MpinClickHandler sends. Both branches dismiss the
 * shared loading dialog first, and onFailure does only that. In the login branch, a 401 becomes a
 * signed token refresh if a refresh token is stored, or a fresh LoginActivity task if not.
 * Successful bodies are parsed as JSON, and their status field decides whether the activity moves
 * on.
 */
package app.login;

import app.api.ApiClient;
import app.callback.MultiCallback;
import app.callback.ResponseHandler;
import time.TimeUtils;
import prefs.PrefUtils;

import app.actions.DialogAction;

import android.content.Intent;

import com.milavia.funmatka.R;
import com.milavia.funmatka.dashbord.MainActivity;
import com.milavia.funmatka.loginactivity.LoginActivity;
import com.milavia.funmatka.loginactivity.LoginWithMpinActivity;
import com.milavia.funmatka.loginactivity.RecoverMpinLogin;
import com.milavia.funmatka.utils.SignatureUtils;

import app.dialog.MessageDialog;

import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callbacks for the MPIN login and "recover MPIN" flows.
 *
 * action 0 — MPIN verification response: logs in on success, refreshes the session on
 *            HTTP 401, or shows an error dialog.
 * any other action — recover-MPIN "send OTP" response: opens RecoverMpinLogin for the mobile.
 */
public final class MpinResponseCallback implements Callback {

    public final LoginWithMpinActivity activity;
    public final MultiCallback loader;
    public final String mobile;
    public final int action;

    public MpinResponseCallback(LoginWithMpinActivity activity, MultiCallback loader, String mobile, int action) {
        this.action = action;
        this.activity = activity;
        this.loader = loader;
        this.mobile = mobile;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // A network or conversion failure only closes the dialog; no message appears and the user
        // stays on this screen.
        loader.dismissDialog();
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (action) {
            case 0: {
                loader.dismissDialog();
                if (!response.isSuccessful()) {
                    int statusCode = response.code();
                    String message = "Unknown error";
                    try {
                        // If the error body is absent or reading it throws, the dialog falls back
                        // to "Unknown error".
                        if (response.errorBody() != null) {
                            message = response.errorBody().string();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (statusCode == 401) {
                        String refreshToken = PrefUtils.getString(activity, "refresh_token");
                        // The refresh request is signed the same way, over its serialized params.
                        // Its reply goes to ResponseHandler with action 18 and the mobile number.
                        if (refreshToken != null) {
                            JsonObject params = new JsonObject();
                            params.addProperty("refresh_token", refreshToken);
                            String dataString = params.toString();
                            String timeStamp = TimeUtils.timestamp(1000L);
                            String actionVal = SignatureUtils.sign(timeStamp, dataString);
                            ApiClient.getInstance(activity).service
                                .refreshToken(timeStamp, actionVal, params)
                                .enqueue(new ResponseHandler(activity, 18, mobile));
                        } else {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot
                            // return to the MPIN screen once the session is lost.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    } else {
                        // For example, a 500 whose body reads "server down" shows a dialog titled
                        // "Error 500" with that text.
                        new MessageDialog("Error " + statusCode, message).show(activity);
                    }
                } else if (response.body() != null) {
                    try {
                        // The body is parsed again from its toString() form. A JSONException here,
                        // including a missing status key, is only printed, and the user stays on
                        // the screen with the dialog already gone.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        // org.json's getBoolean also accepts the strings "true" and "false",
                        // ignoring case.
                        if (jsonObject.getBoolean("status")) {
                            PrefUtils.saveString(activity, "mPin", mobile);
                            activity.startActivity(new Intent(activity, MainActivity.class));
                            activity.finish();
                        } else {
                            MessageDialog dialog = new MessageDialog(activity.getString(R.string.invalid_mpin), jsonObject.getString("msg"));
                            dialog.show(activity);
                            dialog.listener = new DialogAction(15, dialog);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            default: {
                loader.dismissDialog();
                if (response.body() == null) {
                    break;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    // Comparing the string form lets a JSON boolean true or any casing of "true"
                    // pass. Any other status leaves the user here without a message.
                    if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                        Intent intent = new Intent(activity, RecoverMpinLogin.class);
                        intent.putExtra("mobile", mobile);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
