/*
 * Retrofit description of the amenity-categories call. It decodes straight into the Room entity
 * AmenityCategoryDb, so the repository can store the response unchanged.
 */
package com.brilatix.app.data.amenities.services

import com.brilatix.app.data.amenities.database.entities.AmenityCategoryDb
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface AmenitiesApiService {

    @GET("buildings/{buildingUuid}/amenity-categories")
    fun getAmenityCategories(@Path("buildingUuid") buildingUuid: String): Single<List<AmenityCategoryDb>>
}
