package futures;

import androidx.concurrent.futures.AbstractResolvableFuture;

/**
 * A future completed from outside, with a value or an error.
 */
public final class SettableResult extends AbstractResolvableFuture<Object> {
    @Override
    public boolean set(Object value) {
        return super.set(value);
    }

    public boolean setError(Throwable error) {
        return super.setException(error);
    }
}
