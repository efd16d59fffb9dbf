package engine;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.ModelLoader.LoadData;

/**
 * A load in progress: the entry being fetched, the requested key, the cache strategy and the
 * callback that learns how the fetch ended.
 */
public final class LoadRequest {
    public final Key originalKey;
    public final Helper helper;
    public final Callback callback;
    public LoadData currentEntry;
    /** Data kept to be written to the cache when the load is rescheduled. */
    public Object pendingData;

    public LoadRequest(Key originalKey, DiskCacheStrategy cacheStrategy, Callback callback) {
        this.originalKey = originalKey;
        this.helper = new Helper(cacheStrategy);
        this.callback = callback;
    }

    public static final class Helper {
        public final DiskCacheStrategy cacheStrategy;

        public Helper(DiskCacheStrategy cacheStrategy) {
            this.cacheStrategy = cacheStrategy;
        }
    }

    public interface Callback {
        void reschedule();

        void onFetchReady(Key sourceKey, Object data, DataFetcher fetcher, DataSource dataSource, Key originalKey);

        void onFetchFailed(Key originalKey, Exception exception, DataFetcher fetcher, DataSource dataSource);
    }
}
