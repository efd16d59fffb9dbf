/*
 * Immutable pair of a result value and whether it succeeded.
 */
package app.coroutine;

public final class Outcome {
    public final boolean success;
    public final Object value;

    public Outcome(Object value, boolean success) {
        this.success = success;
        this.value = value;
    }
}
