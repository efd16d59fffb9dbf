package app.messaging;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.cloudmessaging.Rpc;
import com.google.android.gms.tasks.Task;

/**
 * Sends a request bundle to the messaging service and gives a task for its reply.
 */
public class TaskSource {
    private final Rpc rpc;

    public TaskSource(Context context) {
        this.rpc = new Rpc(context);
    }

    public Task<Bundle> send(Bundle data) {
        return rpc.send(data);
    }
}
