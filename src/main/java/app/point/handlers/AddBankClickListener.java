/*
 * Handles three clicks on the bank-details screen, chosen by the mode fixed at construction: mode
 * 0 goes back, mode 1 swaps to the no-details layout, and any other mode validates the form and
 * submits it. Validation stops at the first failing field and sets an error on that field alone,
 * so at most one field shows a new error per click. When every field passes, the listener shows a
 * loading dialog and builds a JSON body from the stored app credentials and the form values. It
 * then signs that body with a timestamp and enqueues the add-bank request.
 */
package app.point.handlers;

import android.view.View;

import app.callback.MultiCallback;

import com.milavia.funmatka.R;
import com.milavia.funmatka.point.AddbankDetailsActivity;
import com.milavia.funmatka.utils.SignatureUtils;

import time.TimeUtils;

import prefs.PrefUtils;

import app.ui.NetworkUtils;

import com.google.gson.JsonObject;

import app.api.ApiClient;

public final class AddBankClickListener implements View.OnClickListener {
    public final int mode;
    public final AddbankDetailsActivity activity;

    public AddBankClickListener(AddbankDetailsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                activity.onBackPressed();
                break;
            case 1:
                // Shows the empty-state layout and hides the filled one; this handler does not
                // clear the form fields.
                activity.noDetailsLayout.setVisibility(View.VISIBLE);
                activity.detailsLayout.setVisibility(View.GONE);
                break;
            default:
                // Lengths are checked in this order: name (6), account number (5), IFSC (11). For
                // example, a 4-character name sets only the name error, and the later fields are
                // not looked at.
                if (activity.nameInput.getText().toString().equals(null) || activity.nameInput.getText().toString().length() < 6) {
                    activity.nameInput.setError(activity.getResources().getString(R.string.MinLength_6));
                } else if (activity.accountNumberInput.getText().toString().equals(null) || activity.accountNumberInput.getText().toString().length() < 5) {
                    activity.accountNumberInput.setError(activity.getResources().getString(R.string.MinLength_5));
                } else if (!activity.ifscInput.getText().toString().equals(null) && activity.ifscInput.getText().toString().length() >= 11) {
                    // Bank name and branch only need to be non-empty, and they are checked only
                    // once the IFSC has at least 11 characters.
                    if (activity.bankNameInput.getText().toString().equals("")) {
                        activity.bankNameInput.setError(activity.getResources().getString(R.string.FieldRequired));
                    } else if (activity.branchInput.getText().toString().equals("")) {
                        activity.branchInput.setError(activity.getResources().getString(R.string.FieldRequired));
                    } else {
                        MultiCallback loader = new MultiCallback(10);
                        loader.showLoadingDialog(activity);
                        JsonObject params = NetworkUtils.createParams("env_type", "Prod");
                        params.addProperty("app_key", PrefUtils.getPrefs(activity).getString("appKey", ""));
                        params.addProperty("unique_token", PrefUtils.getPrefs(activity).getString("uniqueToken", ""));
                        params.addProperty("bank_name", activity.bankNameInput.getText().toString());
                        params.addProperty("branch_address", activity.branchInput.getText().toString());
                        params.addProperty("ac_holder_name", activity.nameInput.getText().toString());
                        params.addProperty("ac_number", activity.accountNumberInput.getText().toString());
                        params.addProperty("ifsc_code", activity.ifscInput.getText().toString());
                        // The signature is computed over this serialized string, and params is not
                        // changed after this point, so the fields that are sent are the ones that
                        // were signed.
                        String body = params.toString();
                        String timestamp = TimeUtils.timestamp(1000L);
                        String signature = SignatureUtils.sign(timestamp, body);
                        // The response callback receives the loader shown above along with the
                        // activity.
                        ApiClient.getInstance(activity).service.addBankDetails(timestamp, signature, params).enqueue(new MultiCallback(activity, 19, loader));
                    }
                } else {
                    activity.ifscInput.setError(activity.getResources().getString(R.string.MinLength_11));
                }
                break;
        }
    }
}
