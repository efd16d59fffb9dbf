package app.callback;

/**
 * Identifies one run of a piece of work: its work spec id and generation.
 */
public final class TrackerId {
    public final String workSpecId;
    public final int generation;

    public TrackerId(String workSpecId, int generation) {
        this.workSpecId = workSpecId;
        this.generation = generation;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TrackerId)) {
            return false;
        }
        TrackerId id = (TrackerId) other;
        return workSpecId.equals(id.workSpecId) && generation == id.generation;
    }

    @Override
    public int hashCode() {
        return workSpecId.hashCode() * 31 + generation;
    }

    @Override
    public String toString() {
        return "TrackerId(workSpecId=" + workSpecId + ", generation=" + generation + ")";
    }
}
