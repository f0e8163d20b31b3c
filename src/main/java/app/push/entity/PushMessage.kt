package app.push.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.sensetime.aicity.utils.TimeUtils

@Entity(tableName = "Push")
class PushMessage {
    /**
     * Left at 0 so that Room assigns a new id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var uid: Long = 0

    @ColumnInfo(name = "title")
    var title: String? = null

    @ColumnInfo(name = "content")
    var content: String? = null

    @ColumnInfo(name = "time")
    var time: Long? = null

    override fun toString(): String {
        return "Push(uid=$uid, title=$title, content=$content, time=${TimeUtils.millis2String(time)})"
    }
}
