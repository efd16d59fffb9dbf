package operation;

import tasks.OperationState;

/** The operation failed with cause. */
public final class ErrorState extends OperationState {
    public final Throwable cause;

    public ErrorState(Throwable cause) {
        super("FAILURE");
        this.cause = cause;
    }
}
