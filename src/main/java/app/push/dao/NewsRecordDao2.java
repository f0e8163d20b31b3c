package app.push.dao;

import android.database.Cursor;

import app.push.entity.NewsRecord;

import c.b.a.A;
import c.w.o;
import c.w.q;

public final class NewsRecordDao2 implements NewsRecordDao {
    public final o database;
    public final c.w.b_2 insertionAdapter;

    public NewsRecordDao2(o db) {
        this.database = db;
        this.insertionAdapter = new NewsRecordInsertAdapter(this, db);
    }

    /**
     * Returns null when no row matches; infoId is the primary key, so at most one row exists.
     */
    public NewsRecord findByInfoId(long id) {
        final String query = "SELECT * FROM NewsRecord WHERE infoId=?";
        final q statement = q.a(query, 1);
        int argIndex = 1;
        // Slots are 1-based, matching the single ? in the query.
        statement.g[argIndex] = 2;
        statement.c[argIndex] = id;

        final o db = database;
        db.b();

        final Cursor cursor = c.w.b.a_2.a(db, statement, false);
        try {
            final int _cursorIndexOfInfoId = A.a(cursor, "infoId");
            final NewsRecord result;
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
            statement.b();
        }
    }
}
