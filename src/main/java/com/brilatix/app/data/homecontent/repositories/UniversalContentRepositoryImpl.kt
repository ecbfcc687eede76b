/*
 * Provides building-specific universal content and the list of tags to sanitize for a building.
 * Content loads through the inherited fetchResource, keyed by a UniversalContentRequest. The
 * request's buildingUuid and contentUuid select both the DAO row and the API call, and results are
 * mapped to UniversalContentEntity. Sanitized tags come from SanitizedTagDao first and from the
 * API only when that read yields nothing, and network results are written back to the DAO. Each
 * tag method turns failures into an empty list rather than an error.
 */
package com.brilatix.app.data.homecontent.repositories

import com.brilatix.app.data.homecontent.database.dao.UniversalContentDao
import com.brilatix.app.data.homecontent.entities.UniversalContentRequest
import com.brilatix.app.data.homecontent.entities.UniversalContentResponse
import com.brilatix.app.data.homecontent.services.HomeScreenContentApiService
import com.brilatix.app.data.richtext.database.dao.SanitizedTagDao
import com.brilatix.core.data.repository.LocalResourceBinder
import com.brilatix.core.data.repository.NetworkBoundResource
import com.brilatix.core.data.repository.RemoteResourceBinder
import com.brilatix.core.data.repository.Resource
import com.brilatix.entities.homecontent.UniversalContentEntity
import com.brilatix.entities.richtext.SanitizedTagEntity
import com.brilatix.services.UniversalContentRepository

import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

class UniversalContentRepositoryImpl @Inject constructor(
    private val service: HomeScreenContentApiService,
    private val dao: UniversalContentDao,
    private val sanitizedTagDao: SanitizedTagDao
) : NetworkBoundResource<UniversalContentRequest, UniversalContentResponse>(),
    UniversalContentRepository {
    /**
     * A new binder is created on each access. The DAO read and insert run lazily inside
     * fromCallable, so they happen only on subscription, and a thrown exception becomes an error
     * signal.
     */
    override val localResourceBinder: LocalResourceBinder<UniversalContentRequest, UniversalContentResponse>? get() = object : LocalResourceBinder<UniversalContentRequest, UniversalContentResponse> {
        override fun getResourceObservable(query: UniversalContentRequest): Observable<UniversalContentResponse> = Observable.fromCallable {
            dao.getContentByUuid(query.buildingUuid, query.contentUuid)
        }
        override fun saveResource(query: UniversalContentRequest, resource: UniversalContentResponse): Single<Long> = Single.fromCallable {
            dao.insert(resource)
        }
    }

    override val remoteResourceBinder: RemoteResourceBinder<UniversalContentRequest, UniversalContentResponse>? get() = object : RemoteResourceBinder<UniversalContentRequest, UniversalContentResponse> {
        // The single network result is converted to a one-item Observable to fit the binder
        // interface.
        override fun getResourceObservable(query: UniversalContentRequest): Observable<UniversalContentResponse> = service.getContentByUuid(query.buildingUuid, query.contentUuid).toObservable()
    }

    /**
     * Keeps each Resource from fetchResource and maps only its payload to UniversalContentEntity.
     */
    override fun loadContent(request: UniversalContentRequest): Observable<Resource<UniversalContentEntity>> {
        return fetchResource(request).map { resource ->
            resource.map { content -> content.toEntity() }
        }
    }

    /**
     * Tags are saved in their network form, under the building UUID, before they are mapped to
     * entities. A network failure or a failed save yields an empty list instead of an error, so
     * callers cannot tell a failure from a building with no tags.
     */
    override fun loadSanitizedTags(buildingUuid: String): Single<List<SanitizedTagEntity>> {
        return service.getTagsToSanitize(buildingUuid)
            .doOnSuccess { tags -> sanitizedTagDao.saveTags(buildingUuid, tags) }
            .map { tags -> tags.map { it.toEntity() } }
            .onErrorReturn { emptyList() }
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
    }

    /**
     * The DAO read runs on subscription. A read failure becomes an empty list, which
     * getSanitizedTagsForBuilding treats the same as an empty cache.
     */
    override fun loadCachedSanitizedTags(buildingUuid: String): Single<List<SanitizedTagEntity>> {
        return Single.fromCallable { sanitizedTagDao.findAllByBuildingUuid(buildingUuid) }
            .map { tags -> tags.map { it.toEntity() } }
            .onErrorReturn { emptyList() }
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
    }

    /**
     * Example: if three tags are cached, they are returned with no network call. If zero tags are
     * cached, or the cache read fails, loadSanitizedTags runs, and its result is returned,
     * possibly as an empty list.
     */
    override fun getSanitizedTagsForBuilding(buildingUuid: String): Single<List<SanitizedTagEntity>> {
        return loadCachedSanitizedTags(buildingUuid)
            // Fall back to the network when nothing is cached for the building
            .flatMap { cached ->
                if (cached.isEmpty()) loadSanitizedTags(buildingUuid) else Single.just(cached)
            }
            .onErrorReturn { emptyList() }
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
    }
}
