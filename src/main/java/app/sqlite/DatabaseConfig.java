/*
 * Immutable settings for opening a SQLite database: a context, an open-helper callback, a database
 * name and two flags. The constructor rejects a missing context or callback before any field is
 * assigned.
 */
package app.sqlite;

import android.content.Context;

import checks.NullChecks;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class DatabaseConfig {
    public final Context context;
    public final String name;
    public final SupportSQLiteOpenHelper.Callback callback;
    public final boolean multiInstance;
    public final boolean useNoBackupDirectory;

    public DatabaseConfig(Context context, String name, SupportSQLiteOpenHelper.Callback callback, boolean multiInstance, boolean useNoBackupDirectory) {
        NullChecks.checkParameter(context, "context");
        NullChecks.checkParameter(callback, "callback");
        this.context = context;
        // The name is not checked, so it may be null.
        this.name = name;
        this.callback = callback;
        this.multiInstance = multiInstance;
        this.useNoBackupDirectory = useNoBackupDirectory;
    }
}
