package app.task;

import com.google.android.gms.tasks.Task;

/**
 * Turns a finished task into the result, or the next task, that follows it.
 */
public interface ResultListener {
    Object processResult(Task task);
}
