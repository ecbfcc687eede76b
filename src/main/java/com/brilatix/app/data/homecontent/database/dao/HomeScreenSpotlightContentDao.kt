/*
 * Mirrors the home-screen DAO for rows with spotlight = 1. The difference is that every save
 * replaces the building's whole spotlight list.
 */
package com.brilatix.app.data.homecontent.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.brilatix.app.data.homecontent.database.entities.HomeScreenCategoryDb
import com.brilatix.app.data.homecontent.entities.CategoryData

@Dao
abstract class HomeScreenSpotlightContentDao {

    @Query("SELECT * FROM home_screen_category WHERE building_uuid = :buildingUuid AND spotlight = 1 ORDER BY rowid")
    abstract fun getSpotlightContent(buildingUuid: String): List<HomeScreenCategoryDb>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(categories: List<HomeScreenCategoryDb>): List<Long>

    @Query("DELETE FROM home_screen_category WHERE building_uuid = :buildingUuid AND spotlight = 1")
    protected abstract fun deleteSpotlightContent(buildingUuid: String)

    @Transaction
    open fun insertSpotlightContent(buildingUuid: String, categories: List<CategoryData>) {
        // Delete and insert share one transaction. An empty list clears the spotlight, and a
        // failed insert leaves the old rows in place.
        deleteSpotlightContent(buildingUuid)
        insert(categories.map { HomeScreenCategoryDb(buildingUuid, it.uuid.orEmpty(), true, it) })
    }
}
