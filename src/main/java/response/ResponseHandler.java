/*
 * Parses the reply body as JSON and, only when status is the text "true", sets each flag on the
 * activity from whether its field is present. optString gives "" for a missing key, so an absent
 * or empty bank_name yields "0". Any other status leaves the activity untouched, and a failed call
 * does nothing.
 */
package response;

import com.milavia.funmatka.point.WithdrawPointActivity;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to getWithdrawOptions (mode 18): marks bankName and accountNumber "1" when the user's
 * bank details hold them, which a withdraw request needs.
 */
public final class ResponseHandler implements Callback {
    public final int mode;
    public final WithdrawPointActivity activity;

    public ResponseHandler(int mode, WithdrawPointActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // A null body becomes the text "null", which is not a JSON object, so it ends in the
            // RuntimeException below, as does a missing status.
            JSONObject body = new JSONObject(String.valueOf(response.body()));
            if (body.getString("status").equals("true")) {
                activity.bankName = body.optString("bank_name").isEmpty() ? "0" : "1";
                activity.accountNumber = body.optString("ac_number").isEmpty() ? "0" : "1";
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
    }
}
