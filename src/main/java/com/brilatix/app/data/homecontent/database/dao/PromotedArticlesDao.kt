/*
 * Keeps at most one promoted article per building, because building_uuid is the table's primary
 * key. Saving again replaces it.
 */
package com.brilatix.app.data.homecontent.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brilatix.app.data.homecontent.database.entities.DBPromotedArticle

@Dao
interface PromotedArticlesDao {

    /**
     * Returns null when the building has no promoted article.
     */
    @Query("SELECT * FROM promoted_article WHERE building_uuid = :buildingUuid")
    fun getPromotedArticle(buildingUuid: String): DBPromotedArticle?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun savePromotedArticle(article: DBPromotedArticle): Long
}
