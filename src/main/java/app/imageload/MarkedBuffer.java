package app.imageload;

/**
 * A read buffer with a mark limit: how far a read may go before a mark is lost.
 */
public final class MarkedBuffer {
    public final byte[] bytes;
    public int markLimit;

    public MarkedBuffer(int size) {
        this.bytes = new byte[size];
    }
}
