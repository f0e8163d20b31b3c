/*
 * Supplies Room with the insert statement for NewsRecord and binds the record's infoId to its only
 * placeholder; inserting an existing infoId aborts with a constraint error.
 */
package app.push.dao;

import app.push.entity.NewsRecord;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public class NewsRecordInsertAdapter extends EntityInsertionAdapter<NewsRecord> {
    public NewsRecordInsertAdapter(NewsRecordDao2 dao, RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "INSERT OR ABORT INTO `NewsRecord`(`infoId`) VALUES (?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, NewsRecord value) {
        // Index 1 matches the single placeholder.
        statement.bindLong(1, value.getInfoId());
    }
}
