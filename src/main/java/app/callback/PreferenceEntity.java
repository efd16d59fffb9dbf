package app.callback;

/**
 * A row of the work database's Preference table: a key and its long value.
 */
public final class PreferenceEntity {
    public final String key;
    public final Long value;

    public PreferenceEntity(String key, Long value) {
        this.key = key;
        this.value = value;
    }
}
