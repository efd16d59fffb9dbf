package app.imageload;

/**
 * A buffer of items with a mark limit: how far a read may go before a mark is lost.
 */
public final class ObjectPool {
    public final byte[] items;
    public int limit;

    public ObjectPool(int size) {
        this.items = new byte[size];
    }
}
