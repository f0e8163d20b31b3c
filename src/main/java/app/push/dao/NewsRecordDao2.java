/*
 * Data access for NewsRecord rows through Room. insert writes one record inside a transaction
 * using the insertion adapter. findByInfoId runs a bound single-argument query and maps the first
 * row, if any, to a record.
 */
package app.push.dao;

import android.database.Cursor;

import app.push.entity.NewsRecord;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class NewsRecordDao2 implements NewsRecordDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<NewsRecord> insertionAdapter;

    public NewsRecordDao2(RoomDatabase db) {
        this.database = db;
        this.insertionAdapter = new NewsRecordInsertAdapter(this, db);
    }

    public void insert(NewsRecord record) {
        database.assertNotSuspendingTransaction();
        // endTransaction in finally commits only if setTransactionSuccessful was reached; if
        // insert throws, for example on a duplicate infoId under INSERT OR ABORT, the transaction
        // rolls back.
        database.beginTransaction();
        try {
            insertionAdapter.insert(record);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public NewsRecord findByInfoId(long id) {
        final String query = "SELECT * FROM NewsRecord WHERE infoId=?";
        // The statement comes from Room's pool and is released in the finally block, so it can be
        // reused after the cursor is closed.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 1);
        int argIndex = 1;
        statement.bindLong(argIndex, id);

        database.assertNotSuspendingTransaction();

        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            final int _cursorIndexOfInfoId = CursorUtil.getColumnIndexOrThrow(cursor, "infoId");
            final NewsRecord result;
            // infoId is the primary key, so at most one row matches; with none, null is returned.
            if (cursor.moveToFirst()) {
                final long _tmpInfoId;
                _tmpInfoId = cursor.getLong(_cursorIndexOfInfoId);
                result = new NewsRecord(_tmpInfoId);
            } else {
                result = null;
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
