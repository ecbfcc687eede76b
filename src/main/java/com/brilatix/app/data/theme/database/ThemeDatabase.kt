/*
 * Room database holding only the theme table, at schema version 1; ThemeModule builds it with a
 * destructive fallback for when migrations are missing.
 */
package com.brilatix.app.data.theme.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.brilatix.app.data.theme.database.dao.ThemeDao
import com.brilatix.app.data.theme.database.entities.ThemeDb

@Database(entities = [ThemeDb::class], exportSchema = false, version = 1)
abstract class ThemeDatabase : RoomDatabase() {

    abstract fun themeDao(): ThemeDao
}
