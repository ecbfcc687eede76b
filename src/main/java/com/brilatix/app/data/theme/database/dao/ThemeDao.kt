/*
 * Room queries for cached themes by building: getTheme returns null when no row matches, and
 * insert replaces a conflicting row and returns its row id.
 */
package com.brilatix.app.data.theme.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brilatix.app.data.theme.database.entities.ThemeDb

@Dao
interface ThemeDao {

    @Query("SELECT * FROM theme WHERE building_uuid = :buildingUuid LIMIT 1")
    fun getTheme(buildingUuid: String): ThemeDb?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(theme: ThemeDb): Long
}
