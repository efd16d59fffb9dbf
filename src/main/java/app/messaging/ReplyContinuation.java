package app.messaging;

import android.os.Bundle;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Takes the reply of a resent request: a reply that again only names a messenger gives null.
 */
public enum ReplyContinuation implements Continuation<Bundle, Bundle> {
    INSTANCE;

    @Override
    public Bundle then(Task<Bundle> task) {
        Bundle reply = task.getResult();
        return reply != null && reply.containsKey("google.messenger") ? null : reply;
    }
}
