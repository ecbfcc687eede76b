/*
 * Fills in the home screen and spotlight loads of the base repository. Each one picks a category
 * type and calls the base class's remote or cached loader, with a null building uuid turned into
 * an empty string. Remote results arrive as an Observable whose failures become an error resource
 * instead of ending the stream. Cached results arrive as a Single of a success resource.
 */
package com.brilatix.app.data.homecontent.repositories

import android.content.SharedPreferences
import com.brilatix.app.data.homecontent.database.dao.HomeContentDao
import com.brilatix.app.data.homecontent.database.dao.HomeScreenContentDao
import com.brilatix.app.data.homecontent.database.dao.HomeScreenSpotlightContentDao
import com.brilatix.app.data.homecontent.services.HomeScreenContentApiService
import com.brilatix.core.data.repository.Resource
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.entities.homecontent.CategoryTypeEntity
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

/**
 * The home screen shows the audience content; the spotlight, when enabled, the secondary content.
 */
class HomeScreenContentRepositoryImpl @Inject constructor(
    sharedPreferences: SharedPreferences,
    service: HomeScreenContentApiService,
    homeScreenContentDao: HomeScreenContentDao,
    homeScreenSpotlightContentDao: HomeScreenSpotlightContentDao,
    homeContentDao: HomeContentDao
) : BaseHomeScreenContentRepositoryImpl(sharedPreferences, service, homeScreenContentDao, homeScreenSpotlightContentDao,
    homeContentDao) {

    /**
     * The spotlight flag plays no part here, so audience content is fetched whatever its value.
     */
    override fun loadRemoteHomeScreenContent(buildingUuid: String?, isSpotlightEnabled: Boolean) =
        loadRemoteContent(buildingUuid, CategoryTypeEntity.AudienceContent)

    /**
     * When spotlight is disabled, no request is made and the caller gets a success with an empty
     * list. An empty cache, by contrast, gives null data.
     */
    override fun loadRemoteSpotlightsHomeScreenContent(buildingUuid: String?, isSpotlightEnabled: Boolean) =
        if (isSpotlightEnabled) loadRemoteContent(buildingUuid, CategoryTypeEntity.SecondaryContent)
        else Observable.just(Resource.success(emptyList()))

    override fun loadCachedHomeScreenContent(buildingUuid: String?) =
        loadCachedContent(buildingUuid, CategoryTypeEntity.AudienceContent)

    /**
     * The cached spotlight load does not consult the flag.
     */
    override fun loadCachedSpotlightsHomeScreenContent(buildingUuid: String?) =
        loadCachedContent(buildingUuid, CategoryTypeEntity.SecondaryContent)

    /**
     * DEFAULT_OFFSET fills both offset slots of loadHomeContent.
     */
    private fun loadRemoteContent(buildingUuid: String?, type: CategoryTypeEntity): Observable<Resource<List<CategoryDataEntity>>> =
        loadHomeContent(buildingUuid.orEmpty(), type, DEFAULT_CATEGORIES_LIMIT, DEFAULT_OFFSET, DEFAULT_LIMIT, DEFAULT_OFFSET)
            .map { Resource.success(it) }
            .onErrorReturn { Resource.error(it) }
            .toObservable()

    // Nothing cached gives null data, so callers can tell it from cached content
    private fun loadCachedContent(buildingUuid: String?, type: CategoryTypeEntity): Single<Resource<List<CategoryDataEntity>>> =
        loadCachedHomeContent(buildingUuid.orEmpty(), listOf(type), DEFAULT_CATEGORIES_LIMIT)
            .map { Resource.success(it.ifEmpty { null }) }
}
