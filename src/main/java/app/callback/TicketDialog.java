/*
 * Builds a support question picker with AlertDialog. open lists the question titles, and a pick
 * opens a second dialog with that question's answer, whose positive button calls createTicket.
 * createTicket posts a signed request through ApiClient. On a "true" status it starts ChatActivity
 * with the returned ticket id; otherwise a toast shows the server's message, or a server error
 * when the call fails.
 */
package app.callback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Toast;

import app.api.ApiClient;

import com.milavia.funmatka.R;
import com.milavia.funmatka.apppages.ChatActivity;
import com.milavia.funmatka.utils.SignatureUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.NetworkUtils;
import pages.SupportQuestion;
import prefs.PrefUtils;
import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import time.TimeUtils;

/**
 * Shown when the user has no support ticket: the support questions; picking one shows its answer,
 * from where a ticket on that question can be opened (createTicket), which opens its chat.
 */
public final class TicketDialog {
    /**
     * Holds only the question list dialog; the answer dialog is not kept.
     */
    public AlertDialog dialog;

    public void open(Activity activity, ArrayList<SupportQuestion> questions) {
        // titles follows questions index by index, so the clicked position which picks the same
        // SupportQuestion in the answer dialog and in createTicket.
        String[] titles = new String[questions.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = questions.get(i).title;
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.support_questions)
                .setItems(titles, (d, which) -> new AlertDialog.Builder(activity)
                        .setTitle(questions.get(which).title)
                        .setMessage(questions.get(which).answer)
                        .setPositiveButton(R.string.open_ticket, (answer, button) -> createTicket(activity, questions.get(which)))
                        .setNegativeButton(android.R.string.ok, null)
                        .show())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void createTicket(Activity activity, SupportQuestion question) {
        // Every field is added before signing, because the signature is computed over
        // params.toString(); a property added after signing would not be covered by it.
        JsonObject params = NetworkUtils.createParams("env_type", "Prod");
        params.addProperty("app_key", PrefUtils.get(activity, "appKey"));
        params.addProperty("unique_token", PrefUtils.get(activity, "uniqueToken"));
        params.addProperty("ques_id", question.id);
        params.addProperty("ques_title", question.title);
        // The question title is sent both as the ticket's question title and as its first message.
        params.addProperty("message", question.title);
        String timestamp = TimeUtils.timestamp(1000L);
        String signature = SignatureUtils.sign(timestamp, params.toString());
        // The timestamp and signature are sent along with the params. On Android, Retrofit
        // delivers the callbacks on the main thread, so they can show toasts and start activities
        // directly.
        ApiClient.getInstance(activity).service.createTicket(timestamp, signature, params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    JSONObject body = new JSONObject(response.body().toString());
                    if (body.getString("status").equals("true")) {
                        // The new ticket id read from ticketid is passed to ChatActivity under the
                        // extra name ticketId.
                        activity.startActivity(new Intent(activity, ChatActivity.class).putExtra("ticketId", body.getString("ticketid")));
                    } else {
                        Toast.makeText(activity, body.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(activity, R.string.server_error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
