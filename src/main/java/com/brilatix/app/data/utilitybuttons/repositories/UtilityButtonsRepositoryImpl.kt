/*
 * Serves a building's utility buttons through AccountCacheDao, handing it a per-building key, a
 * type token and the suspend API call. getUtilityButtons adapts the resulting Flow to an Rx
 * Observable of plain lists. loadCachedUtilityButtons reads only the cache.
 */
package com.brilatix.app.data.utilitybuttons.repositories

import com.brilatix.app.data.account.database.AccountCacheDao
import com.brilatix.app.data.utilitybuttons.services.UtilityButtonsApiService
import com.brilatix.core.data.repository.Resource
import com.brilatix.entities.trait.TraitEntity
import com.brilatix.services.UtilityButtonsRepository
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.withContext
import javax.inject.Inject

class UtilityButtonsRepositoryImpl @Inject constructor(
    private val service: UtilityButtonsApiService,
    private val cacheDao: AccountCacheDao
) : UtilityButtonsRepository {

    /** One list: the building's buttons, or the cached ones when they can't be fetched. */
    override fun getUtilityButtons(buildingUuid: String): Observable<List<TraitEntity>> =
        loadUtilityButtons(buildingUuid)
            .filter { it.status != Resource.Status.LOADING }
            .map { it.data.orEmpty() }
            .asObservable()

    /**
     * The cache key and the request path treat a null building differently: the key becomes
     * utility_buttons/null, while the path gets an empty string.
     */
    override fun loadUtilityButtons(buildingUuid: String?): Flow<Resource<List<TraitEntity>>> =
        cacheDao.cachedThenRemote(key(buildingUuid), TRAITS) { service.getUtilityButtons(buildingUuid.orEmpty()) }

    /**
     * Reads the cached value on the IO dispatcher and wraps it as a success resource, making no
     * network call.
     */
    override suspend fun loadCachedUtilityButtons(buildingUuid: String?): Resource<List<TraitEntity>> =
        withContext(Dispatchers.IO) { Resource.success(cacheDao.get(key(buildingUuid), TRAITS)) }

    /** No screen of this build selects a trait's sub-categories: there are none to clear. */
    override fun clearSelectedSubCategoryIds() = Unit

    /**
     * A building uuid of abc gives the key utility_buttons/abc.
     */
    private fun key(buildingUuid: String?) = "utility_buttons/$buildingUuid"

    private companion object {
        /**
         * The anonymous subclass keeps List<TraitEntity> as a runtime type, which a plain class
         * reference would lose to erasure.
         */
        val TRAITS = object : TypeToken<List<TraitEntity>>() {}
    }
}
