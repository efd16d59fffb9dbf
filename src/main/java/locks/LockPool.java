package locks;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Spare LockEntry objects kept for reuse; callers synchronize on queue.
 */
public final class LockPool {
    public final int kind;
    public final Queue<LockEntry> queue = new ArrayDeque<>();

    public LockPool(int kind) {
        this.kind = kind;
    }
}
