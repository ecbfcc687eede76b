/*
 * Loads building themes through NetworkBoundResource, keyed by a building identifier string, with
 * a DAO-backed local binder and an API-backed remote binder. The local binder reads and stores
 * ThemeDb rows under the query key, and the remote binder fetches from ThemeApiService. loadTheme
 * maps fetchResource emissions to domain entities, while loadCachedTheme reads only the database.
 */
package com.brilatix.app.data.theme.repositories

import com.brilatix.app.data.theme.database.dao.ThemeDao
import com.brilatix.app.data.theme.database.entities.ThemeDb
import com.brilatix.app.data.theme.entities.Theme
import com.brilatix.app.data.theme.services.ThemeApiService
import com.brilatix.core.data.repository.LocalResourceBinder
import com.brilatix.core.data.repository.NetworkBoundResource
import com.brilatix.core.data.repository.RemoteResourceBinder
import com.brilatix.core.data.repository.Resource
import com.brilatix.entities.theme.ThemeEntity
import com.brilatix.services.ThemeRepository

import io.reactivex.Observable
import io.reactivex.Single

abstract class BaseThemeRepositoryImpl constructor(
    private val service: ThemeApiService,
    private val themesDb: ThemeDao
) : NetworkBoundResource<String, Theme>(), ThemeRepository {

    /**
     * The getter builds a new binder object on every access; the state they share lives in
     * themesDb.
     */
    override val localResourceBinder: LocalResourceBinder<String, Theme>? get() =
        object : LocalResourceBinder<String, Theme> {
            override fun getResourceObservable(query: String): Observable<Theme> =
                Observable.fromCallable {
                    // When no row exists this returns null, and RxJava 2's fromCallable turns a
                    // null into an error instead of emitting nothing.
                    themesDb.getTheme(query)?.toDataEntity()
                }

            override fun saveResource(query: String, resource: Theme): Single<Long> =
                Single.fromCallable {
                    themesDb.insert(ThemeDb(resource, query))
                }
        }

    override val remoteResourceBinder: RemoteResourceBinder<String, Theme>? get() =
        object : RemoteResourceBinder<String, Theme> {
            override fun getResourceObservable(query: String): Observable<Theme> =
                service.getTheme(query).toObservable()
        }

    /**
     * defer makes the DAO read happen at subscription time on subscribeOnScheduler, and a missing
     * row yields success with null data.
     */
    override fun loadCachedTheme(buildingUuid: String?): Single<Resource<ThemeEntity>> =
        Single.defer { Single.just(Resource.success(themesDb.getTheme(buildingUuid.orEmpty())?.toDomainEntity())) }
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)

    /**
     * A null uuid becomes the empty-string key, and each emitted resource has its data converted
     * while asNullable carries it onward.
     */
    override fun loadTheme(buildingUuid: String?): Observable<Resource<ThemeEntity>> =
        fetchResource(buildingUuid.orEmpty())
            .map { resource ->
                val domainEntity = resource.data?.toDomainEntity()
                resource.asNullable(domainEntity)
            }
}
