/*
 * Room entity that stores one news infoId as its primary key, marking that item as recorded.
 */
package app.push.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "NewsRecord")
data class NewsRecord(@PrimaryKey(autoGenerate = false) val infoId: Long)
