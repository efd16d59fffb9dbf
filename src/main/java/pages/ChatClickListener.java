/*
 * Sends a chat message after trimming it, signing the JSON body with a fresh timestamp;
 * ChatCallback mode 1 then clears the box and reloads the thread. Any mode other than 0 sends.
 */
package pages;

import android.view.View;

import app.api.ApiClient;

import com.milavia.funmatka.apppages.ChatActivity;
import com.milavia.funmatka.utils.SignatureUtils;

import app.ui.NetworkUtils;
import prefs.PrefUtils;
import com.google.gson.JsonObject;
import time.TimeUtils;

/**
 * ChatActivity's buttons: mode 0 goes back, mode 1 sends the typed message to the ticket.
 */
public final class ChatClickListener implements View.OnClickListener {
    public final ChatActivity activity;
    public final int mode;

    public ChatClickListener(ChatActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 0) {
            activity.onBackPressed();
            return;
        }
        // Trimming makes a whitespace-only message count as empty.
        String message = activity.messageInput.getText().toString().trim();
        // An empty message is not sent.
        if (message.isEmpty()) {
            return;
        }
        JsonObject params = NetworkUtils.createParams("env_type", "Prod");
        params.addProperty("app_key", PrefUtils.get(activity, "appKey"));
        params.addProperty("unique_token", PrefUtils.get(activity, "uniqueToken"));
        // ticketId is read from ChatActivity and ties the message to that ticket's thread.
        params.addProperty("ticket_id", activity.ticketId);
        params.addProperty("message", message);
        String timestamp = TimeUtils.timestamp(1000L);
        // Signed after the last property is added, because the signature covers this exact body.
        String signature = SignatureUtils.sign(timestamp, params.toString());
        ApiClient.getInstance(activity).service.sendTicketMessage(timestamp, signature, params).enqueue(new ChatCallback(activity, 1));
    }
}
