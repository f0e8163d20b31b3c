/*
 * Room DAO for NewsRecord rows keyed by infoId: inserts a record or looks one up, returning null
 * when the id is absent.
 */
package app.push.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.push.entity.NewsRecord

@Dao
interface NewsRecordDao {
    @Insert
    fun insert(record: NewsRecord)

    @Query("SELECT * FROM NewsRecord WHERE infoId = :infoId")
    fun findByInfoId(infoId: Long): NewsRecord?
}
