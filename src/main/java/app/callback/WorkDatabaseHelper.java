package app.callback;

import androidx.work.impl.WorkDatabase;

/**
 * The work database that MultiCallback mode 0 works on, with the kind of access it serves.
 */
public final class WorkDatabaseHelper {
    public final WorkDatabase database;
    public final int kind;

    public WorkDatabaseHelper(WorkDatabase database, int kind) {
        this.database = database;
        this.kind = kind;
    }
}
