package engine;

import com.bumptech.glide.load.Key;

/**
 * Key of the load as first requested.
 */
public interface CacheKey extends Key {
}
