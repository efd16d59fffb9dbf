package operation;

import tasks.OperationState;

/**
 * An operation that reports its states; it starts PENDING.
 */
public interface StateListener {
    OperationState PENDING = new OperationState("IN_PROGRESS");
}
