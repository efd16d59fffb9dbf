/*
 * Room insertion adapter for Dependency rows: createQuery supplies the SQL, and bind fills its two
 * placeholders from each entity, the work spec id first and then the id of the prerequisite it
 * waits on.
 */
package app.callback;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.Dependency;

import androidx.work.impl.WorkDatabase;

/**
 * Inserts dependency rows (work and the prerequisite it waits for) into the work database.
 */
public final class DependencyAdapter extends EntityInsertionAdapter<Dependency> {
    public final int kind;

    public DependencyAdapter(WorkDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        // OR IGNORE means a row that would break a uniqueness or key constraint is skipped instead
        // of failing the insert.
        return "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Dependency dependency) {
        statement.bindString(1, dependency.getWorkSpecId());
        statement.bindString(2, dependency.getPrerequisiteId());
    }
}
