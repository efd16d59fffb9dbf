/*
 * Handles the three dashboard Retrofit replies, chosen by callbackType: 0 stores admin contact
 * numbers in prefs, 1 stores the wallet amount and shows it, and 2 rebuilds MainActivity's support
 * question list. Each reply body is read through toString as JSON text, and any JSONException is
 * rethrown as a RuntimeException. Failures route by the same code to handlers with empty bodies,
 * so a failed call changes nothing.
 */
package com.milavia.funmatka.dashbord;

import org.json.JSONException;
import org.json.JSONObject;

import pages.SupportQuestion;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import prefs.PrefUtils;

public final class ResponseCallback implements Callback {
    public final MainActivity activity;
    public final int callbackType;

    public ResponseCallback(MainActivity activity, int callbackType) {
        this.callbackType = callbackType;
        this.activity = activity;
    }

    private final void onAdminContactFailure(Call call, Throwable th) {
    }

    private final void onWalletFailure(Call call, Throwable th) {
    }

    private final void onSupportFailure(Call call, Throwable th) {
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        if (callbackType == 0) {
            onAdminContactFailure(call, th);
        } else if (callbackType == 1) {
            onWalletFailure(call, th);
        } else if (callbackType == 2) {
            onSupportFailure(call, th);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (callbackType) {
            case 0:
                try {
                    // Retrofit gives a null body for non-2xx responses, so toString here throws
                    // NullPointerException in that case.
                    JSONObject contactObject = new JSONObject(response.body().toString());
                    // getString throws on a missing key, so if mobile_no is stored but
                    // whatsapp_no1 is absent, the writes stop partway and the RuntimeException
                    // escapes.
                    PrefUtils.saveString(activity, "adminmobile", contactObject.getString("mobile_no"));
                    PrefUtils.saveString(activity, "whatsapp_no1", (new JSONObject(response.body().toString())).getString("whatsapp_no1"));
                    PrefUtils.saveString(activity, "whatsapp_no2", (new JSONObject(response.body().toString())).getString("whatsapp_no2"));
                    return;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            case 1:
                try {
                    final JSONObject walletObject = new JSONObject(response.body().toString());
                    // Android's getString coerces values, so both a JSON boolean true and the
                    // string "true" pass this test.
                    if (walletObject.getString("status").equals("true")) {
                        PrefUtils.saveString(activity, "wallet_amt", walletObject.getString("wallet_amt"));
                    }
                    // Runs whatever the status, so with "false" the text shows the amount stored
                    // earlier.
                    this.activity.walletAmountText.setText(PrefUtils.get(activity, "wallet_amt"));
                    return;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            default:
                try {
                    JSONObject supportObject = new JSONObject(response.body().toString());
                    // The old list is cleared only on a true status; any other status keeps the
                    // earlier questions.
                    if ((supportObject.getString("status")).equals("true")) {
                        activity.supportList.clear();
                        activity.supportData = supportObject.getJSONArray("support_data");
                        int i = 0;
                        while (i < activity.supportData.length()) {
                            JSONObject questionObject = activity.supportData.getJSONObject(i);
                            SupportQuestion question = new SupportQuestion();
                            question.id = (questionObject.getString("ques_id"));
                            question.title = (questionObject.getString("ques_title"));
                            question.answer = (questionObject.getString("ques_ans"));
                            // Every element must carry ques_id, ques_title, ques_ans and
                            // insert_date, or getString throws and the loop ends in a
                            // RuntimeException with the list only partly rebuilt.
                            questionObject.getString("insert_date");
                            activity.supportList.add(question);
                            i++;
                        }

                    }
                    return;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
        }
    }
}
