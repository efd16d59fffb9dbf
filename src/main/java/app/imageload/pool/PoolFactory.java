package app.imageload.pool;

import app.common.ItemFactory;
import app.pooling.ObjectPool;

/**
 * Makes object pools.
 */
public final class PoolFactory {
    private PoolFactory() {
    }

    public static ObjectPool create(int size, ItemFactory factory) {
        return new ObjectPool(size, factory);
    }
}
