/*
 * Supplies Room with the parts it needs for AppDatabase: an open helper whose callbacks go to
 * AppDatabaseMigration at schema version 1, an invalidation tracker for the Push and NewsRecord
 * tables, table clearing, and lazily built DAOs. open and callbacks expose Room's database field
 * and callback list so the delegate can finish the open sequence. Each DAO is created once, with
 * double-checked locking on this instance.
 */
package com.sensetime.aicity.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import app.dao.AppDao;
import app.dao.AppDao_Impl;
import app.push.AppDatabaseMigration;
import app.push.dao.NewsRecordDao;
import app.push.dao.NewsRecordDao2;

/**
 * Room implementation of AppDatabase (written by hand: no annotation processor), joining
 * AppDatabaseMigration (open-helper delegate) and the DAO implementations.
 */
public final class AppDatabase_Impl extends AppDatabase {
    private volatile AppDao _appDao;
    private volatile NewsRecordDao _newsRecordDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // On open, RoomOpenHelper compares the stored identity hash with this one; the last
        // argument is the legacy hash.
        final SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(configuration,
                new AppDatabaseMigration(this, 1), "410246f324ec322bc7abf729992777b4", "");
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(openCallback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views; only the two named tables can be
        // observed.
        return new InvalidationTracker(this, new HashMap<String, String>(0),
                new HashMap<String, Set<String>>(0), "Push", "NewsRecord");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or neither is.
            super.beginTransaction();
            db.execSQL("DELETE FROM `Push`");
            db.execSQL("DELETE FROM `NewsRecord`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, the WAL is checkpointed and the file vacuumed to shrink
            // it; VACUUM cannot run inside a transaction, hence the check for one still open.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    /** Called by AppDatabaseMigration.onOpen. */
    public void open(SupportSQLiteDatabase db) {
        mDatabase = db;
        // Without this, Room's query methods have no database and table changes reach no
        // observers.
        internalInitInvalidationTracker(db);
    }

    public List<RoomDatabase.Callback> callbacks() {
        return mCallbacks;
    }

    @Override
    public AppDao getUserDao() {
        if (_appDao == null) {
            synchronized (this) {
                // The volatile field together with the second null check inside the lock means
                // concurrent callers share one instance.
                if (_appDao == null) _appDao = new AppDao_Impl(this);
            }
        }
        return _appDao;
    }

    @Override
    public NewsRecordDao getRecordDao() {
        if (_newsRecordDao == null) {
            synchronized (this) {
                if (_newsRecordDao == null) _newsRecordDao = new NewsRecordDao2(this);
            }
        }
        return _newsRecordDao;
    }
}
