package app.imageload.util;

import com.bumptech.glide.util.LruCache;

/**
 * A least-recently-used cache holding at most maxSize entries.
 */
public final class SizedCache extends LruCache<Object, Object> {
    public SizedCache(long maxSize) {
        super(maxSize);
    }
}
