package modelload;

import codec.ResourceKey;

import fetch.Fetcher;

/**
 * One way to load a model: the source key and the fetcher for it.
 */
public final class LoadEntry {
    public final ResourceKey key;
    public final Fetcher fetcher;

    public LoadEntry(ResourceKey key, Fetcher fetcher) {
        this.key = key;
        this.fetcher = fetcher;
    }
}
