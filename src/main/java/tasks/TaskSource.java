package tasks;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A task completion source that can be failed by name trySetError.
 */
public class TaskSource<T> extends TaskCompletionSource<T> {
    public boolean trySetError(Exception error) {
        return trySetException(error);
    }
}
