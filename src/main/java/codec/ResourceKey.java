package codec;

import com.bumptech.glide.load.Key;

/**
 * Key of the source that a fetcher loads.
 */
public interface ResourceKey extends Key {
}
