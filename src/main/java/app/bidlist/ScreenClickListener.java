/*
 * A single click-listener class serving many screens. actionType picks the branch, and target is
 * cast to the class that branch expects. Most branches close something: they press back on an
 * activity, dismiss a dialog held by a wrapper, finish an action mode or collapse a toolbar's
 * action view. Branch 23 resends an OTP for a registration fragment, 24 checks a mobile number and
 * starts a login request, and 25 reports "true" to a result listener. Codes 2, 5, 6 and 16 have no
 * case, so they reach the default, which casts to FundWithdrawHistory.
 */
package app.bidlist;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.callback.DialogCallback;
import app.callback.MultiCallback;
import app.callback.PaymentCallback;
import app.callback.ResponseDispatcher;
import app.login.LoginRequest;
import app.login.RegisterFragment;
import app.ui.NetworkUtils;

import com.milavia.funmatka.Chart.ChartActivity;
import com.milavia.funmatka.HowtoPlyActivity;
import com.milavia.funmatka.NotificationActivity;
import com.milavia.funmatka.R;
import com.milavia.funmatka.apppages.VideosActivity;
import com.milavia.funmatka.dashbord.PopupDialog;
import com.milavia.funmatka.kingjackpot.JackpotDataScreen;
import com.milavia.funmatka.kingjackpot.KingJackporResultActivity;
import com.milavia.funmatka.loginactivity.LoginActivity;
import com.milavia.funmatka.mainproject.GameResultActivity;
import com.milavia.funmatka.point.BankChangesHistoryActiviy;
import com.milavia.funmatka.point.FundDepositHistory;
import com.milavia.funmatka.point.FundWithdrawHistory;
import com.milavia.funmatka.starline.StarlineDataScreen;
import com.milavia.funmatka.starline.StarlineResultActivity;
import com.milavia.funmatka.utils.ResultListener;
import com.milavia.funmatka.utils.SignatureUtils;

import app.dialog.EditDialogHolder;
import media.ImageDialogHolder;
import com.google.gson.JsonObject;
import app.api.ApiClient;
import app.dialog.InfoDialog;
import prefs.PrefUtils;
import records.BidDialog;
import records.ResultDialog;
import time.TimeUtils;

public final class ScreenClickListener implements View.OnClickListener {
    /**
     * actionType and target must agree: each branch casts target, and a mismatch throws
     * ClassCastException when clicked.
     */
    public final int actionType;
    public final Object target;

    public ScreenClickListener(int actionType, Object target) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0: {
                ((StarlineDataScreen) target).onBackPressed();
                return;
            }
            case 1: {
                ((StarlineResultActivity) target).onBackPressed();
                return;
            }
            case 3: {
                ((PopupDialog) target).dialog.dismiss();
                return;
            }
            case 4: {
                ((GameResultActivity) target).onBackPressed();
                return;
            }
            case 7: {
                ((androidx.appcompat.view.ActionMode) target).finish();
                return;
            }
            case 8: {
                // Collapses the toolbar's expanded action view, if any.
                ((Toolbar) target).collapseActionView();
                return;
            }
            case 9: {
                ((HowtoPlyActivity) target).onBackPressed();
                return;
            }
            case 10: {
                ((NotificationActivity) target).onBackPressed();
                return;
            }
            case 11: {
                ((ChartActivity) target).onBackPressed();
                return;
            }
            case 12: {
                ((Dialog) ((InfoDialog) target).dialog).dismiss();
                return;
            }
            case 13: {
                ((Dialog) ((ImageDialogHolder) target).dialog).dismiss();
                return;
            }
            case 14: {
                ((BidDialog) target).dialog.dismiss();
                return;
            }
            case 15: {
                ((ResultDialog) target).dialog.dismiss();
                return;
            }
            case 17: {
                ((Dialog) ((DialogCallback) target).dialog).dismiss();
                return;
            }
            case 18: {
                ((VideosActivity) target).onBackPressed();
                return;
            }
            case 19: {
                ((Dialog) ((EditDialogHolder) target).dialog).dismiss();
                return;
            }
            case 20: {
                ((ResultDialog) target).dialog.dismiss();
                return;
            }
            case 21: {
                ((JackpotDataScreen) target).onBackPressed();
                return;
            }
            case 22: {
                ((KingJackporResultActivity) target).onBackPressed();
                return;
            }
            case 23: {
                // The loading dialog is shown before the request. The same callback object is then
                // handed to ResponseDispatcher with code 17.
                MultiCallback callback = new MultiCallback(10);
                RegisterFragment fragment = (RegisterFragment) target;
                callback.showLoadingDialog(fragment.getActivity());
                JsonObject params = new JsonObject();
                params.addProperty("env_type", "Prod");
                params.addProperty("app_key", PrefUtils.getString(fragment.getActivity(), "appKey"));
                params.addProperty("device_id", PrefUtils.getString(fragment.getActivity(), ""));
                // The number comes from the fragment's field, not from an input view, so it is the
                // one the fragment already holds.
                params.addProperty("mobile", fragment.mobileNumber);
                String body = params.toString();
                // Signed the same way as other requests: a timestamp plus a signature over that
                // timestamp and the serialized body.
                String timestamp = TimeUtils.timestamp(1000L);
                String signature = SignatureUtils.sign(timestamp, body);
                ApiClient.getInstance(fragment.getActivity()).service.resendOtp(timestamp, signature, params)
                        .enqueue(new ResponseDispatcher(fragment, 17, callback));
                fragment.requireActivity();
                return;
            }
            case 24: {
                LoginActivity login = (LoginActivity) target;
                // An empty input or one shorter than 10 characters only sets an error and sends
                // nothing. For example, "98765" (5 characters) is rejected, while a 10-digit
                // number passes.
                if (login.mobileInput.getText().toString().equals(null) || login.mobileInput.getText().toString().equals("")
                        || login.mobileInput.getText().length() < 10) {
                    login.mobileInput.setError(login.getResources().getString(R.string.invalid_mobile));
                } else {
                    // The number is read once and passed both in the body and to LoginRequest, so
                    // the response handler sees the same value that was sent.
                    String mobile = login.mobileInput.getText().toString();
                    MultiCallback callback = new MultiCallback(10);
                    callback.showLoadingDialog(login);
                    JsonObject params = NetworkUtils.createParams("env_type", "Prod");
                    params.addProperty("app_key", PrefUtils.getPrefs(login).getString("appKey", ""));
                    params.addProperty("device_id", PrefUtils.getPrefs(login).getString("", ""));
                    params.addProperty("mobile", mobile);
                    String body = params.toString();
                    String timestamp = TimeUtils.timestamp(1000L);
                    String signature = SignatureUtils.sign(timestamp, body);
                    ApiClient.getInstance(login).service.login(timestamp, signature, params)
                            .enqueue(new LoginRequest(login, mobile, callback));
                }
                return;
            }
            case 25: {
                ((ResultListener) ((PaymentCallback) target).callback).onResult("true");
                return;
            }
            case 26: {
                ((BankChangesHistoryActiviy) target).onBackPressed();
                return;
            }
            case 27: {
                ((FundDepositHistory) target).onBackPressed();
                return;
            }
            default: {
                ((FundWithdrawHistory) target).onBackPressed();
                return;
            }
        }
    }
}
