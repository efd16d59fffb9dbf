package app.common;

import app.imageload.digest.DigestHolder;

/**
 * Makes the items of an ObjectPool when it has none spare; kind 5 makes SHA-256 digest holders.
 */
public final class ItemFactory {
    public final int kind;

    public ItemFactory(int kind) {
        this.kind = kind;
    }

    public Object create() {
        return new DigestHolder();
    }
}
