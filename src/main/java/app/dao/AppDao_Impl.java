/*
 * Stores and reads PushMessage rows through Room's runtime helpers. The insertion adapter is built
 * once per DAO; it holds the SQL and binds fields to its four placeholders. insert runs it inside
 * a transaction, and getAll maps every row back by column name. Both methods check that no
 * suspending transaction is open and run blocking on the calling thread.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.push.entity.PushMessage;

/**
 * Room implementation of AppDao (written by hand: no annotation processor), table `Push`.
 */
public final class AppDao_Impl implements AppDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<PushMessage> insertionAdapter;

    public AppDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<PushMessage>(database) {
            @Override
            public String createQuery() {
                // nullif turns a uid of 0 into NULL, so SQLite assigns the next rowid; any other
                // uid is stored as given, and a duplicate aborts with an exception.
                return "INSERT OR ABORT INTO `Push` (`uid`,`title`,`content`,`time`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PushMessage value) {
                stmt.bindLong(1, value.getUid());
                if (value.getTitle() == null) stmt.bindNull(2); else stmt.bindString(2, value.getTitle());
                if (value.getContent() == null) stmt.bindNull(3); else stmt.bindString(3, value.getContent());
                // A null time is bound as SQL NULL, not as 0.
                if (value.getTime() == null) stmt.bindNull(4); else stmt.bindLong(4, value.getTime());
            }
        };
    }

    @Override
    public void insert(PushMessage push) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(push);
            // If insert throws, this line is skipped, and endTransaction rolls the transaction
            // back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<PushMessage> getAll() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Push", 0);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // Indices are looked up by name once, so column order does not matter; a missing
            // column throws.
            final int iUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            final int iTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int iContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            final int iTime = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            final List<PushMessage> result = new ArrayList<PushMessage>(cursor.getCount());
            while (cursor.moveToNext()) {
                final PushMessage item = new PushMessage();
                item.setUid(cursor.getLong(iUid));
                item.setTitle(cursor.isNull(iTitle) ? null : cursor.getString(iTitle));
                item.setContent(cursor.isNull(iContent) ? null : cursor.getString(iContent));
                // The isNull checks keep SQL NULL as null, where getLong would return 0.
                item.setTime(cursor.isNull(iTime) ? null : cursor.getLong(iTime));
                result.add(item);
            }
            return result;
        } finally {
            // The cursor is closed and the pooled query released even when mapping throws.
            cursor.close();
            statement.release();
        }
    }
}
