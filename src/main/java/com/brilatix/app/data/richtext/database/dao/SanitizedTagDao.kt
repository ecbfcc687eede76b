/*
 * Room access to sanitized tags stored per building.
 */
package com.brilatix.app.data.richtext.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brilatix.app.data.richtext.database.entities.SanitizedTagDb

@Dao
abstract class SanitizedTagDao {

    @Query("SELECT * FROM sanitized_tag WHERE buildingUuid = :buildingUuid")
    abstract fun findAllByBuildingUuid(buildingUuid: String): List<SanitizedTagDb>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(tags: List<SanitizedTagDb>): List<Long>

    /**
     * Stamps each tag with buildingUuid before inserting; REPLACE overwrites a row with the same
     * building and uuid, and stored rows missing from the list are kept.
     */
    fun saveTags(buildingUuid: String, tags: List<SanitizedTagDb>) {
        insert(tags.map { it.copy(buildingUuid = buildingUuid) })
    }
}
