/*
 * Handles the user name check for MpinEntryFragment, holding the mobile number, name and view
 * given at construction. Every outcome first closes the loader. A true status then moves
 * LoginActivity to OtpFragment, whose sendOtp answer (OtpSendCallback) later adds the typed MPIN
 * under the same two keys.
 */
package signup;

import android.os.Bundle;
import android.view.View;

import app.callback.MultiCallback;
import app.dialog.MessageDialog;
import app.login.MpinEntryFragment;
import app.login.OtpFragment;

import com.milavia.funmatka.loginactivity.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to checkUserId from the user name step: an accepted name goes on to the MPIN step
 * (OtpFragment); a false status shows the server's msg over the step's view.
 */
public final class CheckUserIdCallback implements Callback {
    public final MpinEntryFragment fragment;
    public final MultiCallback loader;
    public final String mobile;
    public final String userName;
    public final View view;

    public CheckUserIdCallback(MpinEntryFragment fragment, MultiCallback loader, String mobile, String userName, View view) {
        this.fragment = fragment;
        this.loader = loader;
        this.mobile = mobile;
        this.userName = userName;
        this.view = view;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        loader.dismissDialog();
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Dismissing before the body check keeps the loader from staying up on an empty reply,
        // which otherwise returns silently.
        loader.dismissDialog();
        if (response.body() == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(response.body().toString());
            if (json.getString("status").equals("true")) {
                Bundle args = new Bundle();
                // The keys mobile and user_name are the ones OtpSendCallback also writes, so the
                // values pass unchanged through each step.
                args.putString("mobile", mobile);
                args.putString("user_name", userName);
                ((LoginActivity) fragment.requireActivity()).showStep(new OtpFragment(), args);
            } else {
                // The dialog uses the stored view's context rather than requireActivity.
                new MessageDialog(json.getString("msg"), "false").show(view.getContext());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
