package app.sqlite;

import android.content.Context;

import checks.NullChecks;

import db.DatabaseCallback;

public final class DatabaseConfig {
    public final Context context;
    public final String name;
    public final DatabaseCallback callback;
    public final boolean multiInstance;
    public final boolean useNoBackupDirectory;

    /**
     * Context and callback must be non-null; name is stored without a check and may be null.
     */
    public DatabaseConfig(Context context, String name, DatabaseCallback callback, boolean multiInstance, boolean useNoBackupDirectory) {
        NullChecks.checkParameter(context, "context");
        NullChecks.checkParameter(callback, "callback");
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.multiInstance = multiInstance;
        this.useNoBackupDirectory = useNoBackupDirectory;
    }
}
