package app.dispatch;

/**
 * Outcome of a request: code 0 with its value, or a failure code.
 */
public final class DispatchResult {
    public final int code;
    public final Object value;

    public DispatchResult(int code, Object value) {
        this.code = code;
        this.value = value;
    }
}
