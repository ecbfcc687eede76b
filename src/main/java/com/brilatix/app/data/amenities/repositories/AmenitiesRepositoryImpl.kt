/*
 * Network-first repository for amenity categories. It writes each successful response to Room and,
 * when the call fails, reads the stored rows back for that building.
 */
package com.brilatix.app.data.amenities.repositories

import com.brilatix.app.data.amenities.database.dao.AmenityDao
import com.brilatix.app.data.amenities.database.entities.AmenityCategoryDb
import com.brilatix.app.data.amenities.services.AmenitiesApiService
import com.brilatix.services.AmenitiesRepository
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * This repository only adds or replaces rows and never deletes them, so a category the server
 * drops can still come back on a later fallback. An empty cache re-emits the original network
 * error instead of an empty list.
 */
class AmenitiesRepositoryImpl @Inject constructor(
    private val service: AmenitiesApiService,
    private val dao: AmenityDao
) : AmenitiesRepository {

    /** Fresh categories are cached; when the call fails the cached ones are returned. */
    override fun getAmenityCategories(buildingUuid: String): Single<List<AmenityCategoryDb>> =
        service.getAmenityCategories(buildingUuid)
            .doOnSuccess { dao.insertCategories(it) }
            .onErrorResumeNext { error ->
                Single.fromCallable { dao.getCategories(buildingUuid) }
                    .flatMap { if (it.isEmpty()) Single.error(error) else Single.just(it) }
            }
            .subscribeOn(Schedulers.io())
}
