package app.bidlist;

import android.app.Dialog;
import android.os.Message;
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
import com.milavia.funmatka.utils.ActionCallback;
import com.milavia.funmatka.utils.SignatureUtils;
import com.google.android.material.internal.NavigationMenuItemView;

import editing.EditDialogHolder;
import k.i1_2;
import k.r1_2;
import media.ImageDialogHolder;
import n3.r_2;
import network.ApiClient;
import popups.DialogHelper;
import prefs.PrefUtils;
import records.BidDialog;
import records.ResultDialog;
import timing.TimeUtils;

/**
 * One listener class for many unrelated buttons. actionType picks the branch, and target must be
 * the exact type that branch casts to, or the click throws ClassCastException.
 */
public final class ScreenClickListener implements View.OnClickListener {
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
            case 2: {
                NavigationMenuItemView menuItemView = (NavigationMenuItemView) view;
                A2.s_2 menuPresenter = (A2.s_2) target;
                A2.k_2 callback = menuPresenter.l;
                // Sets e on the callback before handling and clears it afterwards, whether or not
                // the item was handled.
                int updated = 1;
                if (callback != null) {
                    callback.e = true;
                }
                j.m_2 itemData = menuItemView.getItemData();
                boolean handled = menuPresenter.j.q(itemData, menuPresenter, 0);
                // The presenter is refreshed only when a checkable item was handled.
                if (itemData != null && itemData.isCheckable() && handled) {
                    menuPresenter.l.i(itemData);
                } else {
                    updated = 0;
                }
                A2.k_2 callback2 = menuPresenter.l;
                if (callback2 != null) {
                    callback2.e = false;
                }
                if (updated != 0) {
                    menuPresenter.i();
                }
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
            case 5: {
                com.google.android.material.datepicker.j_2 picker = (com.google.android.material.datepicker.j_2) target;
                // Swaps d0 between 1 and 2. Any other value leaves the picker unchanged.
                int selection = picker.d0;
                if (selection == 2) {
                    picker.O(1);
                } else if (selection == 1) {
                    picker.O(2);
                }
                return;
            }
            case 6: {
                f.e_2 dialogHolder = (f.e_2) target;
                Message pending;
                Message message;
                // A copy of the pending message is sent only when the clicked view is k and a
                // message is pending.
                if (view == dialogHolder.k && (pending = dialogHolder.m) != null) {
                    message = Message.obtain(pending);
                } else {
                    message = null;
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Always posted, whether or not a pending message was sent.
                dialogHolder.D.obtainMessage(1, dialogHolder.b).sendToTarget();
                return;
            }
            case 7: {
                ((i.b_2) target).a();
                return;
            }
            case 8: {
                i1_2 menuHost = ((Toolbar) target).R;
                j.m_2 actionView;
                // There is nothing to collapse when the toolbar has no R or R holds no item.
                if (menuHost == null) {
                    actionView = null;
                } else {
                    actionView = menuHost.i;
                }
                if (actionView != null) {
                    actionView.collapseActionView();
                }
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
                ((Dialog) ((DialogHelper) target).dialog).dismiss();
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
            case 16: {
                ((ActionCallback) ((r1_2) target).g).onResult("true");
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
                // The loading dialog is shown before the request, and the dispatcher receives the
                // same callback.
                MultiCallback callback = new MultiCallback(10);
                RegisterFragment fragment = (RegisterFragment) target;
                callback.showLoadingDialog(fragment.h());
                r_2 params = new r_2();
                params.e("env_type", "Prod");
                params.e("app_key", PrefUtils.getString(fragment.h(), "appKey"));
                params.e("device_id", PrefUtils.getString(fragment.h(), ""));
                params.e("mobile", fragment.mobileNumber);
                String body = params.toString();
                String timestamp = TimeUtils.timestamp(1000L);
                String signature = SignatureUtils.sign(timestamp, body);
                ApiClient.getInstance(fragment.h()).api.resendOtp(timestamp, signature, params)
                        .enqueue(new ResponseDispatcher(fragment, 17, callback));
                fragment.O();
                return;
            }
            case 24: {
                LoginActivity login = (LoginActivity) target;
                // Numbers shorter than 10 characters are rejected before any request is made.
                // Longer input passes.
                if (login.mobileInput.getText().toString().equals(null) || login.mobileInput.getText().toString().equals("")
                        || login.mobileInput.getText().length() < 10) {
                    login.mobileInput.setError(login.getResources().getString(R.string.invalid_mobile));
                } else {
                    String mobile = login.mobileInput.getText().toString();
                    // The loading dialog goes up only after validation passes.
                    MultiCallback callback = new MultiCallback(10);
                    callback.showLoadingDialog(login);
                    r_2 params = NetworkUtils.createParams("env_type", "Prod");
                    params.e("app_key", PrefUtils.getPreferences(login).getString("appKey", ""));
                    params.e("device_id", PrefUtils.getPreferences(login).getString("", ""));
                    params.e("mobile", mobile);
                    String body = params.toString();
                    // Timestamp and signature come from the body string, matching the other signed
                    // requests.
                    String timestamp = TimeUtils.timestamp(1000L);
                    String signature = SignatureUtils.sign(timestamp, body);
                    ApiClient.getInstance(login).api.login(timestamp, signature, params)
                            .enqueue(new LoginRequest(login, mobile, callback));
                }
                return;
            }
            case 25: {
                ((ActionCallback) ((PaymentCallback) target).callback).onResult("true");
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
            // Any actionType above 27 lands here and assumes a FundWithdrawHistory target.
            default: {
                ((FundWithdrawHistory) target).onBackPressed();
                return;
            }
        }
    }
}
