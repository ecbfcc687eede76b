/*
 * Declares the lookup of a building's amenity categories, which come back as database entities.
 */
package com.brilatix.services

import com.brilatix.app.data.amenities.database.entities.AmenityCategoryDb
import io.reactivex.Single

interface AmenitiesRepository {
    fun getAmenityCategories(buildingUuid: String): Single<List<AmenityCategoryDb>>
}
