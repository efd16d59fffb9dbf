/*
 * On each check change, sends the new notification setting to the server. It builds a JSON body
 * with the app key and unique token from preferences, a label chosen by mode and a status of 1 or
 * 0. It then signs that body with a timestamp and enqueues the call with a
 * NotificationStatusCallback given the same status. Mode 0 treats the owner as StarLineActivity
 * and uses the label "starline_notification". Any other mode treats it as KingJackpotActivity,
 * uses "jackpot_notification" and also logs the status.
 */
package app.bidlist;

import android.util.Log;
import android.widget.CompoundButton;

import prefs.PrefUtils;

import com.milavia.funmatka.kingjackpot.KingJackpotActivity;
import com.milavia.funmatka.starline.StarLineActivity;
import com.milavia.funmatka.utils.BaseActivity;
import com.milavia.funmatka.utils.SignatureUtils;

import com.google.gson.JsonObject;
import app.api.ApiClient;
import time.TimeUtils;

 public final class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Mode must agree with the owner's class, because each branch casts owner and a mismatch
     * throws ClassCastException.
     */
    public final int mode;
    public final BaseActivity owner;

        public NotificationToggleListener(BaseActivity activity, int mode) {
            this.mode = mode;
            this.owner = activity;
        }

        @Override
        public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
            switch (mode) {
                case 0: {
                    StarLineActivity activity = (StarLineActivity) owner;
                    JsonObject params = new JsonObject();
                    params.addProperty("env_type", "Prod");
                    // If a preference is missing, an empty string is sent instead of null.
                    params.addProperty("app_key", PrefUtils.getPrefs(activity).getString("appKey", ""));
                    params.addProperty("unique_token", PrefUtils.getPrefs(activity).getString("uniqueToken", ""));
                    params.addProperty("notification_label", "starline_notification");
                    // The checked state maps to 1 and unchecked to 0. The callback receives the
                    // same value, so it knows which state was requested.
                    params.addProperty("notification_status", isChecked ? 1 : 0);
                    String body = params.toString();
                    // The timestamp and the serialized body are signed together, and both go with
                    // the request alongside params.
                    String timestamp = TimeUtils.timestamp(1000L);
                    String signature = SignatureUtils.sign(timestamp, body);
                    ApiClient.getInstance(activity).service.setNotificationStatus(timestamp, signature, params)
                            .enqueue(new NotificationStatusCallback(activity, isChecked ? 1 : 0));
                    return;
                }
                default: {
                    KingJackpotActivity activity = (KingJackpotActivity) owner;
                    JsonObject params = new JsonObject();
                    params.addProperty("env_type", "Prod");
                    params.addProperty("app_key", PrefUtils.getPrefs(activity).getString("appKey", ""));
                    params.addProperty("unique_token", PrefUtils.getPrefs(activity).getString("uniqueToken", ""));
                    params.addProperty("notification_label", "jackpot_notification");
                    params.addProperty("notification_status", isChecked ? 1 : 0);
                    // Only the jackpot branch logs the status it sends.
                    Log.e("notificationstatus ", "" + (isChecked ? 1 : 0));
                    String body = params.toString();
                    String timestamp = TimeUtils.timestamp(1000L);
                    String signature = SignatureUtils.sign(timestamp, body);
                    ApiClient.getInstance(activity).service.setNotificationStatus(timestamp, signature, params)
                            .enqueue(new NotificationStatusCallback(activity, isChecked ? 1 : 0));
                    return;
                }
            }
        }
    }
