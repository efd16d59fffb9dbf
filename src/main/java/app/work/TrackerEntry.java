package app.work;

import app.callback.TrackerId;

/**
 * The token kept while the work run named by id is tracked.
 */
public final class TrackerEntry {
    public final TrackerId id;

    public TrackerEntry(TrackerId id) {
        this.id = id;
    }
}
