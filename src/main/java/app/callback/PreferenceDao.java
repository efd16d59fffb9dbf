/*
 * Room insertion adapter for Preference rows keyed by key. OR REPLACE means that writing an
 * existing key overwrites its long_value rather than failing.
 */
package app.callback;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.Preference;

/**
 * Inserts or replaces Preference rows of the work database.
 */
public final class PreferenceDao extends EntityInsertionAdapter<Preference> {
    public final int kind;

    public PreferenceDao(WorkDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Preference preference) {
        statement.bindString(1, preference.getKey());
        // A null value is stored as SQL NULL, because bindLong takes a primitive long and unboxing
        // null would throw.
        if (preference.getValue() == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, preference.getValue());
        }
    }
}
