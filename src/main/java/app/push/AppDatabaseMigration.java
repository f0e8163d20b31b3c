/*
 * Room open-helper delegate for a schema of two tables, Push and NewsRecord. createAllTables
 * builds them along with the master table whose identity row Room checks when the database opens.
 * dropAllTables removes only the two entity tables. onCreate and onOpen forward to the database's
 * registered callbacks. validateMigration compares the live schema of each table with the expected
 * columns and throws on any mismatch, so it must stay in step with the CREATE statements.
 */
package app.push;

import com.sensetime.aicity.db.AppDatabase_Impl;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabaseMigration extends RoomOpenHelper.Delegate {
    public AppDatabaseMigration(AppDatabase_Impl database,
                                int version) {
        // The version given to the superclass is the schema version RoomOpenHelper compares with
        // the file's version to decide whether to create or migrate.
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // Only uid is NOT NULL; it is autoincremented, so rows inserted without a uid get a fresh
        // one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Push` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `content` TEXT, `time` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NewsRecord` (`infoId` INTEGER NOT NULL, PRIMARY KEY(`infoId`))");
        // The single row with id 42 holds the schema identity hash; INSERT OR REPLACE keeps
        // exactly one such row when tables are recreated.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '410246f324ec322bc7abf729992777b4')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        // room_master_table is left in place, so its identity row survives a drop and recreate.
        _db.execSQL("DROP TABLE IF EXISTS `Push`");
        _db.execSQL("DROP TABLE IF EXISTS `NewsRecord`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase _db) {
        // callbacks() may be null; otherwise each entry gets onCreate(_db) in list order.
        if (database.callbacks() != null) {
            for (int _i = 0, _size = database.callbacks().size(); _i < _size; _i++) {
                database.callbacks().get(_i).onCreate(_db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        // open(_db) sets the database and its invalidation tracker before the callbacks() entries
        // are called; keep that order.
        database.open(_db);
        if (database.callbacks() != null) {
            for (int _i = 0, _size = database.callbacks().size(); _i < _size; _i++) {
                database.callbacks().get(_i).onOpen(_db);
            }
        }
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room's FTS sync triggers are removed before migrations run, so schema changes are not
        // blocked by them.
        DBUtil.dropFtsSyncTriggers(_db);
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase _db) {
    }

    /**
     * These column, key and index sets must match the CREATE TABLE statements in createAllTables(); any
     * difference throws IllegalStateException that shows both shapes.
     */
    @Override
    public void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsPush = new HashMap<String, TableInfo.Column>(4);
        // Column arguments are name, type, notNull and primary-key position; uid is NOT NULL and
        // is the first key column, while a position of 0 marks a column outside the key.
        _columnsPush.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsPush.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsPush.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsPush.put("time", new TableInfo.Column("time", "INTEGER", false, 0));
        // Both sets stay empty because the CREATE statement declares no foreign keys or indices;
        // adding either to the table means adding it here too.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPush = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPush = new HashSet<TableInfo.Index>(0);

        // simple table info checking
        final TableInfo expectedInfo = new TableInfo("Push", _columnsPush, _foreignKeysPush, _indicesPush);

        // TableInfo.read builds the table's actual shape from the open database, and equals
        // compares it with the expected shape.
        final TableInfo existingInfo = TableInfo.read(_db, "Push");
        if (!expectedInfo.equals(existingInfo)) {
            throw new IllegalStateException("Migration didn't properly handle Push(com.sensetime.aicity.db.entity.Push).\n"
                    + " Expected:\n" + expectedInfo + "\n"
                    + " Found:\n" + existingInfo);
        }

        final HashMap<String, TableInfo.Column> _columnsNewsRecord = new HashMap<String, TableInfo.Column>(1);
        // infoId is NOT NULL and is the only primary-key column, as declared in createAllTables.
        _columnsNewsRecord.put("infoId", new TableInfo.Column("infoId", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsRecord = new HashSet<TableInfo.Index>(0);

        final TableInfo expectedInfo2 = new TableInfo("NewsRecord", _columnsNewsRecord, _foreignKeysNewsRecord, _indicesNewsRecord);

        final TableInfo existingInfo2 = TableInfo.read(_db, "NewsRecord");
        if (!expectedInfo2.equals(existingInfo2)) {
            throw new IllegalStateException("Migration didn't properly handle NewsRecord(com.sensetime.aicity.db.entity.NewsRecord).\n"
                    + " Expected:\n" + expectedInfo2 + "\n"
                    + " Found:\n" + existingInfo2);
        }
    }

    /**
     * The generated database whose open() and callbacks() are used by onCreate and onOpen.
     */
    public final AppDatabase_Impl database;
}
