/*
 * Stores home categories and their content rows per building, each with a sort_index, and reads
 * them back in that order. Other queries report a single row's or the highest sort_index. In
 * getCategories, IFNULL turns a null limit into -1, which SQLite treats as no limit.
 */
package com.brilatix.app.data.homecontent.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brilatix.app.data.homecontent.database.entities.HomeCategoryDb
import com.brilatix.app.data.homecontent.database.entities.HomeContentDb

@Dao
interface HomeContentDao {

    /**
     * With REPLACE, a category whose uuid already exists overwrites the old row. The returned Long
     * is the new rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCategory(category: HomeCategoryDb): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertContent(content: HomeContentDb): Long

    /** A null limit reads them all. */
    @Query("SELECT * FROM home_category WHERE building_uuid = :buildingUuid AND type IN (:typeNames) ORDER BY sort_index LIMIT IFNULL(:limit, -1)")
    fun getCategories(buildingUuid: String, typeNames: List<String>, limit: Int?): List<HomeCategoryDb>

    /**
     * Content is filtered by both building and category, so the same category uuid in two
     * buildings stays apart.
     */
    @Query("SELECT * FROM home_content WHERE building_uuid = :buildingUuid AND category_uuid = :categoryUuid ORDER BY sort_index")
    fun getContentForCategory(buildingUuid: String, categoryUuid: String): List<HomeContentDb>

    /**
     * MAX over no rows is NULL, so this returns null for a building with no categories. Only MAX
     * over an empty set gives null; an existing index is returned as is.
     */
    @Query("SELECT MAX(sort_index) FROM home_category WHERE building_uuid = :buildingUuid")
    fun getIndexOfLastCategory(buildingUuid: String): Long?

    @Query("SELECT sort_index FROM home_category WHERE uuid = :uuid")
    fun getIndexOfCategory(uuid: String): Long?

    @Query("SELECT sort_index FROM home_content WHERE uuid = :uuid LIMIT 1")
    fun getIndexOfContent(uuid: String): Long?

    @Query("SELECT MAX(sort_index) FROM home_content WHERE category_uuid = :categoryUuid")
    fun getIndexOfLastContent(categoryUuid: String): Long?
}
