/*
 * Caches universal content responses and reads one back by building and content uuid.
 */
package com.brilatix.app.data.homecontent.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brilatix.app.data.homecontent.entities.UniversalContentResponse

@Dao
interface UniversalContentDao {

    /**
     * Both uuids must match, so content stored for another building is not returned.
     */
    @Query("SELECT * FROM universal_content WHERE buildingUuid = :buildingUuid AND uuid = :contentUuid")
    fun getContentByUuid(buildingUuid: String, contentUuid: String): UniversalContentResponse?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(content: UniversalContentResponse): Long
}
