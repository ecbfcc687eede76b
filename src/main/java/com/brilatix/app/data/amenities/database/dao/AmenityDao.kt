/*
 * Room access to cached amenity categories. Inserts overwrite rows with the same uuid, and reads
 * return one building's categories.
 */
package com.brilatix.app.data.amenities.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brilatix.app.data.amenities.database.entities.AmenityCategoryDb

@Dao
interface AmenityDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCategories(categories: List<AmenityCategoryDb>)

    /**
     * Returns an empty list, not null, when the building has nothing cached.
     * AmenitiesRepositoryImpl treats empty as no cache.
     */
    @Query("SELECT * FROM amenity_categories WHERE buildingUuid = :buildingUuid")
    fun getCategories(buildingUuid: String): List<AmenityCategoryDb>
}
