package app.pooling;

import androidx.core.util.Pools;

import app.common.ItemFactory;

/**
 * A thread-safe pool that keeps up to size released items and makes new ones with its factory.
 */
public final class ObjectPool {
    private final Pools.SynchronizedPool<Object> pool;
    private final ItemFactory factory;

    public ObjectPool(int size, ItemFactory factory) {
        this.pool = new Pools.SynchronizedPool<>(size);
        this.factory = factory;
    }

    public Object acquire() {
        Object item = pool.acquire();
        return item != null ? item : factory.create();
    }

    public void release(Object item) {
        pool.release(item);
    }
}
