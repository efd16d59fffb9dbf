package modelload;

import com.bumptech.glide.load.Key;

import fetch.Fetcher;

/**
 * One way to load a model: the source key and the fetcher for it.
 */
public final class LoadEntry {
    public final Key key;
    public final Fetcher fetcher;

    public LoadEntry(Key key, Fetcher fetcher) {
        this.key = key;
        this.fetcher = fetcher;
    }
}
