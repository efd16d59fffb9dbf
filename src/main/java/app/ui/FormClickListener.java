/*
 * Sends a click into one of four flows chosen by action, casting target to the holder or fragment
 * that flow expects. The chart flow starts ChartActivity with text and extra as intent extras.
 * Each network flow first checks a fragment's input field and builds a JSON body. It then signs
 * the body's serialized form together with a timestamp and enqueues a Retrofit call whose callback
 * gets the fragment and related values. When the check fails, the flow sets an error on the field
 * and sends nothing.
 */
package app.ui;

import app.bidlist.ContextHolder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.milavia.funmatka.Chart.ChartActivity;
import com.milavia.funmatka.R;
import com.milavia.funmatka.utils.SignatureUtils;

import com.google.gson.JsonObject;

import retrofit2.Call;

import app.login.MpinEntryFragment;
import app.login.OtpFragment;
import app.login.RegisterFragment;

import app.callback.MultiCallback;

import signup.CheckUserIdCallback;

import responses.OtpSendCallback;
import responses.RegisterCallback;

import prefs.PrefUtils;

import time.TimeUtils;

import app.api.ApiClient;

public final class FormClickListener implements View.OnClickListener {

    /**
     * The meaning of text and extra depends on action. For 0 they are the chart URL and chart
     * name. For 1 they are the mobile number and a String passed on to OtpSendCallback. For 2 they
     * are the user's name and the security pin. Otherwise text is the mobile number and extra a
     * View.
     */
    public final int action;
    public final Object target;
    public final String text;
    public final Object extra;

    public FormClickListener(Object target, String text, Object extra, int action) {
        this.action = action;
        this.target = target;
        this.text = text;
        this.extra = extra;
    }

    // action picks the handler: 0 opens a chart, 1 sends an OTP, 2 registers, otherwise checks the user id
    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                // If target is not the type this action expects, the cast throws
                // ClassCastException.
                ContextHolder holder = (ContextHolder) target;
                Context context = holder.context;
                Intent intent = new Intent(context, ChartActivity.class);
                intent.putExtra("chrturl", text);
                intent.putExtra("chartname", (String) extra);
                // A new-task flag lets the launch work even when the held context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                holder.context.startActivity(intent);
                return;
            }
            case 1: {
                OtpFragment fragment = (OtpFragment) target;
                // The field's length is checked without trimming, so "123" is rejected while
                // "1234" and "123 " pass. The field only gates the request; the body carries text
                // as the mobile number.
                if (!fragment.inputField
                        .getText()
                        .toString()
                        .equals("")
                        && !fragment.inputField
                                .getText()
                                .toString()
                                .equals(null)
                        && fragment.inputField
                                .getText()
                                .toString()
                                .length()
                                >= 4) {
                    fragment.inputField.getText().toString();
                    MultiCallback callback =
                            new MultiCallback(
                                    10);
                    // The loading dialog appears before the request. The same MultiCallback is
                    // handed to OtpSendCallback as its loader.
                    callback.showLoadingDialog(
                            fragment.requireActivity());
                    JsonObject params = new JsonObject();
                    params.addProperty("env_type",
                            "Prod");
                    params.addProperty("app_key",
                            PrefUtils.get(fragment.requireActivity(), "appKey"));
                    params.addProperty("device_id",
                            PrefUtils.get(fragment.requireActivity(), ""));
                    params.addProperty("mobile", text);
                    // This serialized string is what gets signed. Any property added to params
                    // after this point would not be covered by the signature.
                    String body =
                            params.toString();
                    long unit = 1000;
                    // The signature and the request must carry this one timestamp string. Calling
                    // timestamp again would give a value the signature does not match.
                    String timestamp =
                            TimeUtils.timestamp(unit);
                    String signature =
                            SignatureUtils.sign(timestamp, body);
                    Call call =
                            ApiClient.getInstance(fragment.requireActivity())
                                    .service
                                    .sendOtp(
                                            timestamp,
                                            signature,
                                            params);
                    // Here extra must be a String, or the cast throws ClassCastException.
                    String extraText = (String) extra;
                    OtpSendCallback sendCallback = new OtpSendCallback();
                    sendCallback.fragment = fragment;
                    sendCallback.loader = callback;
                    sendCallback.mobile = text;
                    sendCallback.extra = extraText;
                    // enqueue returns at once and the response is handled later in
                    // OtpSendCallback, so onClick finishes before the server replies.
                    call.enqueue(sendCallback);
                } else {
                    EditText editText = fragment.inputField;
                    Activity activity = fragment.getActivity();
                    editText.setError(activity.getString(R.string.invalid_mpin));
                }
                return;
            }
            case 2: {
                RegisterFragment fragment = (RegisterFragment) this.target;
                // Registration requires a non-empty entry at least 4 characters long, else the
                // error is shown; the server checks the OTP itself.
                if (!fragment.inputField.getText().toString().equals("") && !fragment.inputField.getText().toString().equals(null) && fragment.inputField.getText().toString().length() >= 4) {
                    // The mobile number comes from the fragment rather than from text. In this
                    // flow text holds the name, extra the security pin, and the input field the
                    // OTP.
                    String mobile = fragment.mobileNumber;
                    String deviceId = PrefUtils.get(fragment.requireActivity(), "");
                    if (deviceId.equals(null)) {
                        PrefUtils.saveString(fragment.requireActivity(), "", deviceId);
                    }
                    JsonObject params = NetworkUtils.createParams("env_type", "Prod");
                    params.addProperty("app_key", PrefUtils.get(fragment.requireActivity(), "appKey"));
                    params.addProperty("name", this.text);
                    params.addProperty("email", "");
                    params.addProperty("password", "PASSWORD_PLACEHOLDER");
                    params.addProperty("mobile", mobile);
                    params.addProperty("security_pin", (String) this.extra);
                    params.addProperty("otp", fragment.inputField.getText().toString());
                    String jsonBody = params.toString();
                    long timeout = 1000L;
                    String timestamp = TimeUtils.timestamp(timeout);
                    String signature = SignatureUtils.sign(timestamp, jsonBody);
                    // Unlike the other two network flows, this one shows no loading dialog, and
                    // RegisterCallback receives only the fragment.
                    ApiClient.getInstance(fragment.requireActivity()).service.register(timestamp, signature, params).enqueue(new RegisterCallback(17, fragment));
                    return;
                }
                // Reached only when the OTP entry is empty or shorter than 4 characters.
                EditText inputField = fragment.inputField;
                Activity host = fragment.getActivity();
                inputField.setError(host.getString(R.string.invalid_code));
                return;
            }
            default: {
                MpinEntryFragment fragment = (MpinEntryFragment) target;
                // Only emptiness is checked here, with no minimum length, so a one-character name
                // such as "a" is sent.
                if (!fragment.userNameField
                        .getText()
                        .toString()
                        .equals("")
                        && !fragment.userNameField
                                .getText()
                                .toString()
                                .equals(null)) {
                    String userName = fragment.userNameField.getText().toString();
                    String deviceId =
                            PrefUtils.get(fragment.requireActivity(), "");
                    if (deviceId.equals(null)) {
                        PrefUtils.saveString(fragment.requireActivity(),
                                "",
                                deviceId);
                    }
                    MultiCallback callback =
                            new MultiCallback(
                                    10);
                    callback.showLoadingDialog(
                            fragment.requireActivity());
                    JsonObject params = new JsonObject();
                    params.addProperty("env_type",
                            "Prod");
                    params.addProperty("app_key",
                            PrefUtils.get(fragment.requireActivity(), "appKey"));
                    params.addProperty("device_id",
                            deviceId);
                    params.addProperty("mobile", text);
                    params.addProperty("user_name", userName);
                    String body =
                            params.toString();
                    long unit = 1000;
                    String timestamp =
                            TimeUtils.timestamp(unit);
                    String signature =
                            SignatureUtils.sign(timestamp, body);
                    Call checkUserId =
                            ApiClient.getInstance(fragment.requireActivity())
                                    .service
                                    .checkUserId(
                                            timestamp,
                                            signature,
                                            params);
                    // In this flow extra must be a View. Passing a String, as the other flows use,
                    // would throw ClassCastException.
                    View view = (View) extra;
                    // CheckUserIdCallback gets the fragment, the loader, the mobile number, the
                    // typed user name and the view, so it can act on the response without reading
                    // the fields again.
                    checkUserId.enqueue(
                            new CheckUserIdCallback(
                                    fragment,
                                    callback,
                                    text,
                                    userName,
                                    view));
                    return;
                } else {
                    EditText editText = fragment.userNameField;
                    Activity activity =
                            fragment.getActivity();
                    editText.setError(activity.getString(R.string.enter_user_name));
                    return;
                }
            }
        }
    }
}
