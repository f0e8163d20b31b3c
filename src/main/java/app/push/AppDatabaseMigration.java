package app.push;

import com.sensetime.aicity.db.AppDatabase_Impl;

import c.w.b.c_2;
import c.w.o;
import c.w.p;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabaseMigration extends p.a_2 {
    public AppDatabaseMigration(AppDatabase_Impl database,
                                int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void a(c.z.a.b_2 _db) {
        c.z.a.a.b_2 frameworkDb = (c.z.a.a.b_2) _db;
        // IF NOT EXISTS lets this run against a file that already holds the tables.
        frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS `Push` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `content` TEXT, `time` INTEGER)");
        frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS `NewsRecord` (`infoId` INTEGER NOT NULL, PRIMARY KEY(`infoId`))");
        frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at id 42, overwriting any earlier hash.
        frameworkDb.b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '410246f324ec322bc7abf729992777b4')");
    }

    @Override
    public void b(c.z.a.b_2 _db) {
        ((c.z.a.a.b_2) _db).b.execSQL("DROP TABLE IF EXISTS `Push`");
        ((c.z.a.a.b_2) _db).b.execSQL("DROP TABLE IF EXISTS `NewsRecord`");
    }

    @Override
    public void c(c.z.a.b_2 _db) {
        // g may be null; otherwise each entry gets a(_db) in list order.
        if (database.g != null) {
            for (int _i = 0, _size = database.g.size(); _i < _size; _i++) {
                database.g.get(_i).a(_db);
            }
        }
    }

    @Override
    public void d(c.z.a.b_2 _db) {
        // database.a is assigned before database.a(_db) runs and before the g entries are called;
        // keep that order.
        o roomDatabase = database;
        roomDatabase.a = _db;
        roomDatabase.a(_db);
        if (database.g != null) {
            for (int _i = 0, _size = database.g.size(); _i < _size; _i++) {
                database.g.get(_i).b(_db);
            }
        }
    }

    @Override
    public void f(c.z.a.b_2 _db) {
        c.w.b.a_2.a(_db);
    }

    @Override
    public void e(c.z.a.b_2 _db) {
    }

    /**
     * These column, key and index sets must match the CREATE TABLE statements in a(); any
     * difference throws IllegalStateException that shows both shapes.
     */
    @Override
    public void g(c.z.a.b_2 _db) {
        final HashMap<String, c_2.a_2> _columnsPush = new HashMap<String, c_2.a_2>(4);
        // uid is INTEGER, not null, primary key position 1; the other columns are nullable.
        _columnsPush.put("uid", new c_2.a_2("uid", "INTEGER", true, 1));
        _columnsPush.put("title", new c_2.a_2("title", "TEXT", false, 0));
        _columnsPush.put("content", new c_2.a_2("content", "TEXT", false, 0));
        _columnsPush.put("time", new c_2.a_2("time", "INTEGER", false, 0));
        final HashSet<c_2.b_2> _foreignKeysPush = new HashSet<c_2.b_2>(0);
        final HashSet<c_2.d_2> _indicesPush = new HashSet<c_2.d_2>(0);

        // simple table info checking
        final c_2 expectedInfo = new c_2("Push", _columnsPush, _foreignKeysPush, _indicesPush);

        final c_2 existingInfo = c_2.a(_db, "Push");
        if (!expectedInfo.equals(existingInfo)) {
            throw new IllegalStateException("Migration didn't properly handle Push(com.sensetime.aicity.db.entity.Push).\n"
                    + " Expected:\n" + expectedInfo + "\n"
                    + " Found:\n" + existingInfo);
        }

        final HashMap<String, c_2.a_2> _columnsNewsRecord = new HashMap<String, c_2.a_2>(1);
        _columnsNewsRecord.put("infoId", new c_2.a_2("infoId", "INTEGER", true, 1));
        final HashSet<c_2.b_2> _foreignKeysNewsRecord = new HashSet<c_2.b_2>(0);
        final HashSet<c_2.d_2> _indicesNewsRecord = new HashSet<c_2.d_2>(0);

        final c_2 expectedInfo2 = new c_2("NewsRecord", _columnsNewsRecord, _foreignKeysNewsRecord, _indicesNewsRecord);

        final c_2 existingInfo2 = c_2.a(_db, "NewsRecord");
        if (!expectedInfo2.equals(existingInfo2)) {
            throw new IllegalStateException("Migration didn't properly handle NewsRecord(com.sensetime.aicity.db.entity.NewsRecord).\n"
                    + " Expected:\n" + expectedInfo2 + "\n"
                    + " Found:\n" + existingInfo2);
        }
    }

    public final AppDatabase_Impl database;
}
