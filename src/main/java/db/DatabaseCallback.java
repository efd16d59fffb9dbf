package db;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Callback of a database opened through app.sqlite.DatabaseConfig: the schema version and the
 * create/upgrade hooks of androidx.sqlite's open helper callback.
 */
public abstract class DatabaseCallback extends SupportSQLiteOpenHelper.Callback {
    protected DatabaseCallback(int version) {
        super(version);
    }
}
