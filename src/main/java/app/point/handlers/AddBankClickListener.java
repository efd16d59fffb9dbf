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

/**
 * Click handler for the add-bank screen. Mode 0 goes back, 1 swaps the details form for the
 * loading layout, and any other value validates the form and submits it.
 */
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
                AddbankDetailsActivity bankActivity = activity;
                bankActivity.noDetailsLayout.setVisibility(View.VISIBLE);
                bankActivity.detailsLayout.setVisibility(View.GONE);
                break;
            default:
                AddbankDetailsActivity bankActivity0 = activity;
                // Checks run in order and stop at the first failing field, so each click shows at
                // most one error. Lengths count the raw text with nothing trimmed, so spaces count
                // toward a minimum. The name needs at least 6 characters.
                if (bankActivity0.nameInput.getText().toString().equals(null) || bankActivity0.nameInput.getText().toString().length() < 6) {
                    bankActivity0.nameInput.setError(bankActivity0.getResources().getString(R.string.MinLength_6));
                } else if (bankActivity0.accountNumberInput.getText().toString().equals(null) || bankActivity0.accountNumberInput.getText().toString().length() < 5) {
                    bankActivity0.accountNumberInput.setError(bankActivity0.getResources().getString(R.string.MinLength_5));
                } else if (!bankActivity0.ifscInput.getText().toString().equals(null) && bankActivity0.ifscInput.getText().toString().length() >= 11) {
                    if (bankActivity0.bankNameInput.getText().toString().equals("")) {
                        bankActivity0.bankNameInput.setError(bankActivity0.getResources().getString(R.string.FieldRequired));
                    } else if (bankActivity0.branchInput.getText().toString().equals("")) {
                        bankActivity0.branchInput.setError(bankActivity0.getResources().getString(R.string.FieldRequired));
                    } else {
                        // The same loader is shown here and handed to the response callback.
                        MultiCallback loader = new MultiCallback(10);
                        loader.show(bankActivity0);
                        JsonObject params = NetworkUtils.createParams("env_type", "Prod");
                        params.addProperty("app_key", PrefUtils.getPrefs(bankActivity0).getString("appKey", ""));
                        params.addProperty("unique_token", PrefUtils.getPrefs(bankActivity0).getString("uniqueToken", ""));
                        params.addProperty("bank_name", bankActivity0.bankNameInput.getText().toString());
                        params.addProperty("branch_address", bankActivity0.branchInput.getText().toString());
                        params.addProperty("ac_holder_name", bankActivity0.nameInput.getText().toString());
                        params.addProperty("ac_number", bankActivity0.accountNumberInput.getText().toString());
                        params.addProperty("ifsc_code", bankActivity0.ifscInput.getText().toString());
                        // The signature covers the timestamp and this exact serialized body, so no
                        // parameter may be added after this line.
                        String body = params.toString();
                        String timestamp = TimeUtils.timestamp(1000L);
                        String signature = SignatureUtils.sign(timestamp, body);
                        ApiClient.getInstance(bankActivity0).service.addBankDetails(timestamp, signature, params).enqueue(new MultiCallback(bankActivity0, 19, loader));
                    }
                } else {
                    bankActivity0.ifscInput.setError(bankActivity0.getResources().getString(R.string.MinLength_11));
                }
                break;
        }
    }
}
