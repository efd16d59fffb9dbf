package tasks;

import com.milavia.funmatka.apppages.ChatActivity;

/**
 * A task posted to a screen's handler; kind 26 reloads ChatActivity's messages and posts itself
 * again, so the chat refreshes every POLL_INTERVAL_MS until onPause removes it.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ChatActivity activity = (ChatActivity) target;
        activity.loadMessages();
        activity.handler.postDelayed(this, activity.POLL_INTERVAL_MS);
    }
}
