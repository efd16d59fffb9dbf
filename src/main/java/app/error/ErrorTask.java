package app.error;

import app.notify.Notifier;

/**
 * Hands a failure code to a notifier when run.
 */
public final class ErrorTask implements Runnable {
    public final Notifier notifier;
    public final int code;
    public final int kind;

    public ErrorTask(Notifier notifier, int code, int kind) {
        this.notifier = notifier;
        this.code = code;
        this.kind = kind;
    }

    @Override
    public void run() {
        notifier.onFailure(code);
    }
}
