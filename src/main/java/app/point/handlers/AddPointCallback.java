/*
 * Handles one Retrofit response for the add-point screen, choosing what to read by the mode given
 * at construction: amount limits, the video link, an updated wallet amount, bank and UPI details,
 * or payment gateway settings. Each mode parses the Gson body again as an org.json object, writes
 * what it finds into the activity's fields and views or into static PrefUtils fields, and then
 * shows the stored wallet amount. A JSON error is rethrown as a RuntimeException.
 */
package app.point.handlers;

import android.view.View;

import prefs.PrefUtils;

import com.milavia.funmatka.point.AddPointActivity;

import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AddPointCallback implements Callback {
    /**
     * Selects the branch in onResponse: 0 bank details, 1 video link, 2 wallet update, 3 amount
     * limits, any other value gateway details.
     */
    public final int mode;
    public final AddPointActivity activity;

    public AddPointCallback(AddPointActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onResponse(Call call, Response response) {
        AddPointActivity activity;
        // An HTTP error has no body and, like a failed call, changes nothing.
        if (response.body() == null) {
            return;
        }
        switch (mode) {
            case 3:
                try {
                    activity = this.activity;
                    // Each limit's text must parse as an int, so "100" and 100 both give 100;
                    // other text throws NumberFormatException, which is not caught here.
                    JSONObject jo = new JSONObject(((JsonObject) response.body()).toString());
                    activity.minAmount = Integer.parseInt(jo.get("min_amt").toString());
                    activity.maxAmount = Integer.parseInt(jo.get("max_amt").toString());
                    activity.walletText.setText(PrefUtils.get(activity, "wallet_amt"));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                break;
            case 1:
                try {
                    JSONObject jo = new JSONObject(((JsonObject) response.body()).toString());
                    // isNull is true for an absent key or a JSON null; then the video section is
                    // hidden and videoLink keeps whatever value it already had.
                    if (!jo.isNull("video_link")) {
                        this.activity.videoLink = jo.getString("video_link").toString();
                    } else {
                        this.activity.videoLayout.setVisibility(View.GONE);
                    }
                    this.activity.walletText.setText(PrefUtils.get(this.activity, "wallet_amt"));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                break;
            case 2:
                activity = this.activity;
                try {
                    JSONObject jo = new JSONObject(((JsonObject) response.body()).toString());
                    // The stored wallet amount is replaced only when status is exactly "true";
                    // otherwise the text shows the amount already stored.
                    if (jo.getString("status").equals("true")) {
                        PrefUtils.saveString(activity, "wallet_amt", jo.getString("wallet_amt"));
                    }
                    activity.walletText.setText(PrefUtils.get(activity, "wallet_amt"));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                break;
            case 0:
                try {
                    JSONObject jo = new JSONObject(((JsonObject) response.body()).toString());
                    String status = jo.getString("status");
                    // Any status other than "true" yields an empty array, so no layout is touched
                    // and only the wallet text is refreshed.
                    JSONArray bankDetails = status.equals("true") ? jo.getJSONArray("bank_details") : new JSONArray();
                    for (int i = 0; i < bankDetails.length(); i++) {
                        JSONObject eachJson = bankDetails.getJSONObject(i);
                        // These reads discard their values but still throw if a field is absent,
                        // so every entry must carry all six fields.
                        eachJson.getString("ac_holder_name");
                        eachJson.getString("account_number");
                        eachJson.getString("ifsc_code");
                        eachJson.getString("upi_payment_id");
                        eachJson.getString("google_upi_payment_id");
                        eachJson.getString("phonepay_upi_payment_id");
                        // Each entry overwrites upiId and upiStatus, so with several entries the
                        // last one wins.
                        this.activity.upiId = eachJson.getString("upi_payment_id");
                        this.activity.upiStatus = eachJson.getInt("status");
                        if (this.activity.upiStatus == 0) {
                            this.activity.upiLayout.setVisibility(View.GONE);
                        } else {
                            this.activity.upiLayout.setVisibility(View.VISIBLE);
                        }
                        // Order and gateway sections are re-applied from the statuses stored by
                        // the gateway-details branch, so their visibility here depends on whether
                        // that response was handled first.
                        if (this.activity.orderStatus == 0) {
                            this.activity.orderLayout.setVisibility(View.GONE);
                        } else {
                            this.activity.orderLayout.setVisibility(View.VISIBLE);
                        }
                        if (this.activity.gatewayStatus == 0) {
                            this.activity.gatewayLayout.setVisibility(View.GONE);
                        } else {
                            this.activity.gatewayLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    this.activity.walletText.setText(PrefUtils.get(this.activity, "wallet_amt"));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                break;
            default:
                try {
                    JSONObject jo = new JSONObject(((JsonObject) response.body()).toString());
                    String status = jo.getString("status");
                    // Gateways are matched by exact, case-sensitive name; an entry with any other
                    // name only re-applies the UPI section's visibility.
                    JSONArray gateways = status.equals("true") ? jo.getJSONArray("paymentGateway_details") : new JSONArray();
                    for (int i = 0; i < gateways.length(); i++) {
                        JSONObject eachJson = gateways.getJSONObject(i);
                        String gatewayName = eachJson.getString("gateway_name");
                        if (gatewayName.equals("Imbpay")) {
                            // Status 0 hides the section; any other value also saves the gateway
                            // key and success URL in static PrefUtils fields that the deposit
                            // action of AddPointClickListener reads.
                            this.activity.gatewayStatus = eachJson.getInt("status");
                            if (this.activity.gatewayStatus == 0) {
                                this.activity.gatewayLayout.setVisibility(View.GONE);
                            } else {
                                PrefUtils.imbGatewayKey = eachJson.getString("gatewaykey");
                                PrefUtils.imbSuccessUrl = eachJson.getString("successweburl");
                                this.activity.gatewayLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        if (gatewayName.equals("Razorpay")) {
                            // Same rule for the order section; its key and API value are later
                            // joined into the Basic auth header of the order request.
                            this.activity.orderStatus = eachJson.getInt("status");
                            if (this.activity.orderStatus == 0) {
                                this.activity.orderLayout.setVisibility(View.GONE);
                            } else {
                                PrefUtils.razorpayKey = eachJson.getString("gatewaykey");
                                PrefUtils.razorpayApi = eachJson.getString("gatewayapi");
                                PrefUtils.razorpaySuccessUrl = eachJson.getString("successweburl");
                                this.activity.orderLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        if (this.activity.upiStatus == 0) {
                            this.activity.upiLayout.setVisibility(View.GONE);
                        } else {
                            this.activity.upiLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    this.activity.walletText.setText(PrefUtils.get(this.activity, "wallet_amt"));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                break;
        }
    }

    @Override
    public void onFailure(Call call, Throwable th) {
    }
}
