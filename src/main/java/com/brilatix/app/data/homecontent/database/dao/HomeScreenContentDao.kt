/*
 * Keeps the home-screen categories of each building in the table it shares with the spotlight DAO.
 * It touches only rows with spotlight = 0. Rows are read in rowid order.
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
abstract class HomeScreenContentDao {

    /**
     * ORDER BY rowid gives insertion order. REPLACE deletes and re-inserts a row, so a category
     * written again moves behind those already stored.
     */
    @Query("SELECT * FROM home_screen_category WHERE building_uuid = :buildingUuid AND spotlight = 0 ORDER BY rowid")
    abstract fun getHomeScreenContent(buildingUuid: String): List<HomeScreenCategoryDb>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(categories: List<HomeScreenCategoryDb>): List<Long>

    @Query("DELETE FROM home_screen_category WHERE building_uuid = :buildingUuid AND spotlight = 0")
    protected abstract fun deleteHomeScreenContent(buildingUuid: String)

    /** Returns how many categories were stored. A first page replaces the building's stored categories. */
    @Transaction
    open fun insertHomeScreenContent(buildingUuid: String, categories: List<CategoryData>, firstPage: Boolean = true): Long {
        // The delete runs inside the @Transaction, so readers never see the list emptied but not
        // yet refilled. Later pages skip the delete and append.
        if (firstPage) deleteHomeScreenContent(buildingUuid)
        // A category without a uuid is stored under an empty one. Two such categories in one call
        // share a key, and the later replaces the earlier.
        return insert(categories.map { HomeScreenCategoryDb(buildingUuid, it.uuid.orEmpty(), false, it) }).size.toLong()
    }
}
