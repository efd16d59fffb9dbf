/*
 * Handles both chat replies. A status other than the string "true" is ignored, a send reply clears
 * the input and starts a fresh fetch, and a messages reply replaces the whole list and scrolls to
 * its end.
 */
package pages;

import com.milavia.funmatka.apppages.ChatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Replies for ChatActivity: mode 0 is ticketMessages (fills the message list), mode 1 is
 * sendTicketMessage (clears the input and reloads the messages).
 */
public final class ChatCallback implements Callback {
    public final ChatActivity activity;
    public final int mode;

    public ChatCallback(ChatActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            JSONObject body = new JSONObject(response.body().toString());
            if (!body.getString("status").equals("true")) {
                return;
            }
            // Any mode other than 1 is handled as a message-list reply.
            if (mode == 1) {
                activity.messageInput.setText("");
                activity.loadMessages();
                return;
            }
            JSONArray messages = body.getJSONArray("messages");
            // Cleared before refilling, so each reply shows exactly the server's list without
            // duplicates.
            activity.mList.clear();
            for (int i = 0; i < messages.length(); i++) {
                JSONObject item = messages.getJSONObject(i);
                ChatMessage message = new ChatMessage();
                message.type = item.getString("message_type");
                message.text = item.getString("message");
                // A missing key throws JSONException, which is rethrown below as an unchecked
                // exception.
                message.time = item.getString("insert_date");
                activity.mList.add(message);
            }
            activity.adapter.notifyDataSetChanged();
            // Guarded because an empty list would ask to scroll to position -1.
            if (!activity.mList.isEmpty()) {
                activity.messageList.scrollToPosition(activity.mList.size() - 1);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /** A failed call leaves the messages as they are; the next poll tries again. */
    @Override
    public void onFailure(Call call, Throwable t) {
    }
}
