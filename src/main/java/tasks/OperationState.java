package tasks;

/**
 * State of an operation.
 */
public class OperationState {
    public final String name;

    public OperationState(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
