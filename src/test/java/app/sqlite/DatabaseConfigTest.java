/*
 * Opens a real SQLite database from the fields of a DatabaseConfig, passing them to the framework
 * open-helper factory, and checks that the config's callback created the table and set the
 * version. It also checks that a null name is accepted while a null context or callback is
 * refused.
 */
package app.sqlite;

import static org.junit.Assert.*;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import testing.StubSession;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class DatabaseConfigTest {
    @Before
    public void setUp() { StubSession.server(); }

    @Test
    public void configOpensADatabaseThroughItsCallbackAndRefusesNulls() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Version 3 is what getVersion must report once the database is created, and onCreate
        // builds the one table the test writes to.
        SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(3) {
            public void onCreate(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE notes (text TEXT)");
            }

            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        DatabaseConfig config = new DatabaseConfig(ctx, "notes.db", callback, false, true);
        // Only the config's context, name, callback and useNoBackupDirectory fields reach the
        // helper configuration.
        SupportSQLiteOpenHelper helper = new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration
                .builder(config.context).name(config.name).callback(config.callback).noBackupDirectory(config.useNoBackupDirectory).build());
        // Opening a new file runs onCreate and stamps version 3, so the insert below finds the
        // notes table.
        SupportSQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("INSERT INTO notes VALUES (?)", new Object[]{"first"});
        assertEquals("first", db.compileStatement("SELECT text FROM notes").simpleQueryForString());
        assertEquals(3, db.getVersion());
        helper.close();
        // A null name is kept as null rather than refused.
        assertNull(new DatabaseConfig(ctx, null, callback, true, false).name);
        // Null checks on context and callback throw NullPointerException whose message names the
        // parameter.
        assertEquals("Parameter specified as non-null is null: context",
                assertThrows(NullPointerException.class, () -> new DatabaseConfig(null, "x", callback, false, false)).getMessage());
        assertEquals("Parameter specified as non-null is null: callback",
                assertThrows(NullPointerException.class, () -> new DatabaseConfig(ctx, "x", null, false, false)).getMessage());
    }
}
