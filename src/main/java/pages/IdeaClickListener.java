/*
 * Checks the idea text, then sends it as a signed JSON body with the stored app key and token
 * while a loading dialog is shown; any mode other than 0 goes back.
 */
package pages;

import android.view.View;

import app.api.ApiClient;
import app.callback.MultiCallback;
import app.list.ItemHolder;

import com.milavia.funmatka.R;
import com.milavia.funmatka.apppages.SublitIdeaActivity;
import com.milavia.funmatka.utils.SignatureUtils;

import app.ui.NetworkUtils;
import prefs.PrefUtils;
import com.google.gson.JsonObject;
import time.TimeUtils;

/**
 * SublitIdeaActivity's buttons: mode 0 submits the idea (MultiCallback 14 shows the reply and
 * closes the form on success), mode 1 goes back.
 */
public final class IdeaClickListener implements View.OnClickListener {
    public final SublitIdeaActivity activity;
    public final int mode;

    public IdeaClickListener(SublitIdeaActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode != 0) {
            activity.onBackPressed();
            return;
        }
        String idea = activity.maleIdea.getText().toString().trim();
        // Whitespace-only input is empty after the trim; the field shows the enter-idea error and
        // nothing is sent.
        if (idea.isEmpty()) {
            activity.maleIdea.setError(activity.getString(R.string.enter_idea));
            return;
        }
        // This MultiCallback only shows the loading dialog; it is handed to the reply callback
        // below as its loader.
        MultiCallback loader = new MultiCallback(10);
        loader.showLoadingDialog(activity);
        JsonObject params = NetworkUtils.createParams("env_type", "Prod");
        params.addProperty("app_key", PrefUtils.get(activity, "appKey"));
        params.addProperty("unique_token", PrefUtils.get(activity, "uniqueToken"));
        params.addProperty("idea", idea);
        String timestamp = TimeUtils.timestamp(1000L);
        // Signed after the idea is added, because the signature covers params.toString() exactly.
        String signature = SignatureUtils.sign(timestamp, params.toString());
        ApiClient.getInstance(activity).service.submitIdea(timestamp, signature, params)
                .enqueue(new MultiCallback(new ItemHolder(activity), 14, loader));
    }
}
