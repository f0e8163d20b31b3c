package app.push.dao;

import app.push.entity.NewsRecord;

import c.w.o;
import c.z.a.f_2;

public class NewsRecordInsertAdapter extends c.w.b_2 {
    public NewsRecordInsertAdapter(NewsRecordDao2 dao, o database) {
        super(database);
    }

    @Override
    public String c() {
        // OR ABORT makes a duplicate infoId fail instead of replacing the existing row.
        return "INSERT OR ABORT INTO `NewsRecord`(`infoId`) VALUES (?)";
    }

    @Override
    public void a(f_2 statement, Object value) {
        // Index 1 matches the single placeholder; value must be a NewsRecord or the cast throws.
        statement.a(1, ((NewsRecord) value).getInfoId());
    }
}
