/*
 * Calls onSuccess on notifier with the stored value; kind and flag are kept on the task, but run
 * does not read them.
 */
package app.task;

import app.notify.Notifier;

/**
 * Hands a value to a notifier when run.
 */
public final class CallbackTask implements Runnable {
    public final Notifier notifier;
    public final Object value;
    public final int kind;
    public final boolean flag;

    public CallbackTask(Notifier notifier, Object value, int kind, boolean flag) {
        this.notifier = notifier;
        this.value = value;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        notifier.onSuccess(value);
    }
}
