package app.collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Collection helpers.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** A new list of the items, in iteration order. */
    public static List toList(Iterable items) {
        return CollectionsKt.toList(items);
    }
}
