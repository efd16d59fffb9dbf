package responses;

import android.os.Bundle;

import app.callback.MultiCallback;
import app.dialog.MessageDialog;
import app.login.OtpFragment;
import app.login.RegisterFragment;

import com.milavia.funmatka.loginactivity.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to sendOtp from the MPIN step: the mobile number, user name (extra) and the MPIN typed in
 * the fragment go to the last step, RegisterFragment; a false status shows msg.
 */
public final class OtpSendCallback implements Callback {
    public OtpFragment fragment;
    public MultiCallback loader;
    public String mobile;
    public String extra;

    @Override
    public void onFailure(Call call, Throwable t) {
        loader.dismissDialog();
    }

    @Override
    public void onResponse(Call call, Response response) {
        loader.dismissDialog();
        if (response.body() == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(response.body().toString());
            if (json.getString("status").equals("true")) {
                Bundle args = new Bundle();
                args.putString("mobile", mobile);
                args.putString("user_name", extra);
                args.putString("pin", fragment.inputField.getText().toString());
                ((LoginActivity) fragment.requireActivity()).showStep(new RegisterFragment(), args);
            } else {
                new MessageDialog(json.getString("msg"), "false").show(fragment.requireActivity());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
