/*
 * Room database, schema version 1, storing push messages and news records and exposing a DAO for
 * each.
 */
package com.sensetime.aicity.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.dao.AppDao
import app.push.entity.NewsRecord
import app.push.entity.PushMessage
import app.push.dao.NewsRecordDao

@Database(entities = [PushMessage::class, NewsRecord::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract fun getUserDao(): AppDao
    abstract fun getRecordDao(): NewsRecordDao
}
