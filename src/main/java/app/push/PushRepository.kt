/*
 * Holds one Room database file named "push", built when the object is first used and shared by
 * both DAOs. Push messages are stored as given, while a news record is inserted only if its infoId
 * is not yet present. The DAO methods are synchronous, so callers block until each query finishes.
 */
package app.push

import androidx.room.Room
import app.push.entity.NewsRecord
import app.push.entity.PushMessage
import com.sensetime.aicity.AiCityApplication
import com.sensetime.aicity.db.AppDatabase

/**
 * 本地推送数据库
 */
object PushRepository {
    private val database = Room
        .databaseBuilder(AiCityApplication.instance, AppDatabase::class.java, "push")
        .build()

    fun insertPush(push: PushMessage) {
        database.getUserDao().insert(push)
    }

    fun getAllPush(): List<PushMessage> {
        return database.getUserDao().getAll()
    }

    fun insertNewsRecord(record: NewsRecord) {
        // Plain @Insert aborts on a duplicate primary key, so checking first keeps a repeated
        // infoId from throwing.
        if (!isNewsRecorded(record.infoId)) {
            database.getRecordDao().insert(record)
        }
    }

    fun isNewsRecorded(infoId: Long): Boolean {
        return database.getRecordDao().findByInfoId(infoId) != null
    }
}
