package operation;

import tasks.OperationState;

/** The operation finished. */
public final class SuccessState extends OperationState {
    public SuccessState() {
        super("SUCCESS");
    }
}
