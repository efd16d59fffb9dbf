/*
 * Handles the registration reply for RegisterFragment, reading the hosting activity afresh in each
 * callback. A true status hands the whole reply to LoginRequest.saveSession and then replaces the
 * task with LoginWithMpinActivity.
 */
package responses;

import android.app.Activity;
import android.content.Intent;

import app.dialog.MessageDialog;
import app.login.LoginRequest;
import app.login.RegisterFragment;

import com.milavia.funmatka.R;
import com.milavia.funmatka.loginactivity.LoginWithMpinActivity;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to register: the new user's session is saved and MPIN login opens; a false status shows
 * the server's msg.
 */
public final class RegisterCallback implements Callback {
    public final int mode;
    public final RegisterFragment fragment;

    public RegisterCallback(int mode, RegisterFragment fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Activity activity = fragment.getActivity();
        // A network failure shows the generic server_error text, since the server's own msg only
        // arrives with a reply.
        new MessageDialog(activity.getString(R.string.server_error), "false").show(activity);
    }

    @Override
    public void onResponse(Call call, Response response) {
        Activity activity = fragment.getActivity();
        if (response.body() == null) {
            // No body means no dialog and no navigation, so the user stays on the form.
            return;
        }
        try {
            JSONObject json = new JSONObject(response.body().toString());
            if (json.getString("status").equals("true")) {
                LoginRequest.saveSession(activity, json);
                Intent intent = new Intent(activity, LoginWithMpinActivity.class);
                // CLEAR_TASK together with NEW_TASK empties the existing task, so Back cannot
                // return to the registration steps; finish then ends this activity as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
            } else {
                new MessageDialog(json.getString("msg"), "false").show(activity);
            }
        } catch (JSONException e) {
            // A reply without status or msg only prints a stack trace, and the user sees nothing.
            e.printStackTrace();
        }
    }
}
