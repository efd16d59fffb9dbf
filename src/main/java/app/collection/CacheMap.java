package app.collection;

import androidx.collection.ArrayMap;

/**
 * A small memory-efficient map used as a cache.
 */
public final class CacheMap extends ArrayMap<Object, Object> {
}
