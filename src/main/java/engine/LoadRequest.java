package engine;

import codec.ResourceKey;

import com.bumptech.glide.load.DataSource;

import fetch.Fetcher;

import modelload.LoadEntry;

/**
 * A load in progress: the entry being fetched, the requested key, the cache strategy and the
 * callback that learns how the fetch ended.
 */
public final class LoadRequest {
    public final CacheKey originalKey;
    public final Helper helper;
    public final Callback callback;
    public LoadEntry currentEntry;
    /** Data kept to be written to the cache when the load is rescheduled. */
    public Object pendingData;

    public LoadRequest(CacheKey originalKey, CacheStrategy cacheStrategy, Callback callback) {
        this.originalKey = originalKey;
        this.helper = new Helper(cacheStrategy);
        this.callback = callback;
    }

    public static final class Helper {
        public final CacheStrategy cacheStrategy;

        public Helper(CacheStrategy cacheStrategy) {
            this.cacheStrategy = cacheStrategy;
        }
    }

    public interface Callback {
        void reschedule();

        void onFetchReady(ResourceKey sourceKey, Object data, Fetcher fetcher, DataSource dataSource, CacheKey originalKey);

        void onFetchFailed(CacheKey originalKey, Exception exception, Fetcher fetcher, DataSource dataSource);
    }
}
