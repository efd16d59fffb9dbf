/*
 * Contract for a helper that attaches a SqlProgram and reports its database name.
 */
package app.sqlite;

public interface SqlOpenHelper {
      void attach(SqlProgram database);

    String getDatabaseName();
}
