/*
 * Room DAO for the Push table: inserts one push message and reads back all stored rows in no set
 * order.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.push.entity.PushMessage

@Dao
interface AppDao {
    @Insert
    fun insert(push: PushMessage)

    @Query("SELECT * FROM Push")
    fun getAll(): List<PushMessage>
}
