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
    public final int mode;
    public final AddPointActivity activity;

    public AddPointCallback(AddPointActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    private void skipVideoFailure(Call call, Throwable th) {
    }

    private void skipBankFailure(Call call, Throwable th) {
    }

    private void skipGatewayFailure(Call call, Throwable th) {
    }

    private void skipDepositFailure(Call call, Throwable th) {
    }

    private void skipLimitFailure(Call call, Throwable th) {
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
                    JSONObject jo = new JSONObject(((JsonObject) response.body()).toString());
                    activity.selectedIndex = Integer.parseInt(jo.get("min_amt").toString());
                    activity.selectedOption = Integer.parseInt(jo.get("max_amt").toString());
                    activity.walletText.setText(PrefUtils.get(activity, "wallet_amt"));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                break;
            case 1:
                try {
                    JSONObject jo = new JSONObject(((JsonObject) response.body()).toString());
                    if (!jo.isNull("video_link")) {
                        this.activity.status = jo.getString("video_link").toString();
                    } else {
                        this.activity.fourthLayout.setVisibility(View.GONE);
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
                    status.equals("true");
                    JSONArray response2 = status.equals("true") ? jo.getJSONArray("bank_details") : new JSONArray();
                    for (int i = 0; i < response2.length(); i++) {
                        JSONObject eachJson = response2.getJSONObject(i);
                        eachJson.getString("ac_holder_name");
                        eachJson.getString("account_number");
                        eachJson.getString("ifsc_code");
                        eachJson.getString("upi_payment_id");
                        eachJson.getString("google_upi_payment_id");
                        eachJson.getString("phonepay_upi_payment_id");
                        this.activity.note = eachJson.getString("upi_payment_id");
                        this.activity.showFirst = eachJson.getInt("status");
                        if (this.activity.showFirst == 0) {
                            this.activity.firstLayout.setVisibility(View.GONE);
                        } else {
                            this.activity.firstLayout.setVisibility(View.VISIBLE);
                        }
                        if (this.activity.showSecond == 0) {
                            this.activity.secondLayout.setVisibility(View.GONE);
                        } else {
                            this.activity.secondLayout.setVisibility(View.VISIBLE);
                        }
                        if (this.activity.showThird == 0) {
                            this.activity.thirdLayout.setVisibility(View.GONE);
                        } else {
                            this.activity.thirdLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    status.equals("false");
                    this.activity.walletText.setText(PrefUtils.get(this.activity, "wallet_amt"));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                break;
            default:
                try {
                    JSONObject jo = new JSONObject(((JsonObject) response.body()).toString());
                    String status = jo.getString("status");
                    status.equals("true");
                    JSONArray response2 = status.equals("true") ? jo.getJSONArray("paymentGateway_details") : new JSONArray();
                    for (int i = 0; i < response2.length(); i++) {
                        JSONObject eachJson = response2.getJSONObject(i);
                        String gateway_name = eachJson.getString("gateway_name");
                        if (gateway_name.equals("Imbpay")) {
                            this.activity.showThird = eachJson.getInt("status");
                            if (this.activity.showThird == 0) {
                                this.activity.thirdLayout.setVisibility(View.GONE);
                            } else {
                                PrefUtils.imbGatewayKey = eachJson.getString("gatewaykey");
                                PrefUtils.imbSuccessUrl = eachJson.getString("successweburl");
                                this.activity.thirdLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        if (gateway_name.equals("Razorpay")) {
                            this.activity.showSecond = eachJson.getInt("status");
                            if (this.activity.showSecond == 0) {
                                this.activity.secondLayout.setVisibility(View.GONE);
                            } else {
                                PrefUtils.razorpayKey = eachJson.getString("gatewaykey");
                                PrefUtils.razorpayApi = eachJson.getString("gatewayapi");
                                PrefUtils.razorpaySuccessUrl = eachJson.getString("successweburl");
                                this.activity.secondLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        if (this.activity.showFirst == 0) {
                            this.activity.firstLayout.setVisibility(View.GONE);
                        } else {
                            this.activity.firstLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    status.equals("false");
                    this.activity.walletText.setText(PrefUtils.get(this.activity, "wallet_amt"));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                break;
        }
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        int mode = this.mode;
    }
}
