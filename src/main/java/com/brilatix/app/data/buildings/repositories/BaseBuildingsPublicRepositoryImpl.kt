/*
 * Caches building data from the remote API in Room and serves it as Rx streams. The
 * NetworkBoundResource base drives fetchResource: the remote binder fetches the list, and the
 * local binder writes it across the building, shuttle link and secondary content tables, then
 * reads it back through a join. Other methods bypass that flow: they read the cache directly,
 * fetch and store only building rows, or update the default building in user info and optionally
 * on the server. Most chains subscribe and observe on schedulers inherited from the base class.
 */
package com.brilatix.app.data.buildings.repositories

import com.brilatix.app.data.buildings.database.dao.BuildingDao
import com.brilatix.app.data.buildings.database.entities.SecondaryContentDb
import com.brilatix.app.data.buildings.database.entities.ShuttleJsonDb
import com.brilatix.app.data.buildings.entities.Building
import com.brilatix.app.data.buildings.services.BuildingsPublicApiService
import com.brilatix.app.data.userinfo.database.dao.UserInfoDao
import com.brilatix.app.data.userinfo.entities.UserUpdate
import com.brilatix.app.data.userinfo.services.UserInfoApiService
import com.brilatix.core.data.repository.LocalResourceBinder
import com.brilatix.core.data.repository.NetworkBoundResource
import com.brilatix.core.data.repository.RemoteResourceBinder
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.services.BuildingsPublicRepository

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

abstract class BaseBuildingsPublicRepositoryImpl(
    private val buildingsService: BuildingsPublicApiService,
    private val userInfoDao: UserInfoDao,
    internal val buildingsDao: BuildingDao,
    private val userInfoApiService: UserInfoApiService
) : NetworkBoundResource<Unit, List<Building>>(), BuildingsPublicRepository {

    /**
     * Turns the API's Single into a one-item Observable, the shape the base binder expects; the
     * Unit query carries nothing.
     */
    override val remoteResourceBinder: RemoteResourceBinder<Unit, List<Building>> get() =
        object : RemoteResourceBinder<Unit, List<Building>> {
            override fun getResourceObservable(query: Unit): Observable<List<Building>> =
                buildingsService.getBuildings().flatMapObservable { Observable.just(it) }
        }

    override val localResourceBinder: LocalResourceBinder<Unit, List<Building>> get() =
        object : LocalResourceBinder<Unit, List<Building>> {
            // All inserts run on subscription. Each building gets one shuttle row, with a null
            // endpoint when shuttleTracking is absent, plus one secondary content row per page. A
            // building with no pages gets no secondary content rows.
            override fun saveResource(query: Unit, resource: List<Building>): Single<Long> = Single.fromCallable {
                // Store buildings
                buildingsDao.insertBuildings(resource.map { it.toBuildingDb() }.toTypedArray())

                resource.forEach {
                    // Store ShuttleJson links in a separate table
                    buildingsDao.insertShuttleJsonLink(
                        ShuttleJsonDb(
                            it.uuid,
                            it.shuttleTracking?.shuttleEndpoint
                        )
                    )

                    // Store secondary content links in a separate table
                    it.secondaryContent?.pages?.forEach { page ->
                        buildingsDao.insertSecondaryContentLink(
                            SecondaryContentDb(
                                it.uuid,
                                page
                            )
                        )
                    }
                }
                // The emitted Long is this fixed value, not a count or a row id.
                Long.MAX_VALUE
            }

            // Reads through the join query so each building carries its links; the query runs
            // again on every subscription.
            override fun getResourceObservable(query: Unit): Observable<List<Building>> = Observable
                .fromCallable {
                    return@fromCallable buildingsDao.getBuildingWithShuttleLinks().map {
                        it.toEntity()
                    }
                }

        }


    /**
     * Maps the payload inside each Resource emitted by the base flow from API models to core
     * BuildingEntity.
     */
    override fun loadBuildings(): Observable<Resource<List<BuildingEntity>>> =
        fetchResource(Unit).map { resource -> resource.map { buildings -> buildings.map { it.toBuildingEntity() } } }

    override fun loadCachedBuildings(): Single<List<BuildingEntity>> {
        // defer makes the DAO query run at subscription time on subscribeOnScheduler, not on the
        // thread that calls this method.
        return Single.defer {
            Single.just(buildingsDao.getBuildingWithShuttleLinks().map { it.toEntity().toBuildingEntity() })
        }
            .subscribeOn(subscribeOnScheduler).observeOn(observeOnScheduler)
    }

    override fun loadRemoteBuildings(): Single<List<BuildingEntity>> {
        // Only building rows are written here. The shuttle and secondary content tables keep
        // whatever the last fetchResource save left. A failing insert fails the Single before
        // mapping.
        return buildingsService.getBuildings()
            .doOnSuccess { buildings: List<Building> ->
                buildingsDao.insertBuildings(
                    buildings.map { it.toBuildingDb() }.toTypedArray()
                )
            }
            .map { buildings: List<Building> ->
                buildings.map { it.toBuildingEntity() }
            }.subscribeOn(subscribeOnScheduler).observeOn(observeOnScheduler)
    }

    override fun updateDefaultBuildingUuid(buildingUuid: String, shouldUpdateRemote: Boolean): Completable {
        // The local value is written first. When shouldUpdateRemote is true, the profile is then
        // sent to the server, and on success the same value is written locally again. A server
        // error fails the Completable after the first local write has already happened.
        return Completable.fromAction { userInfoDao.updateDefaultBuildingUuid(buildingUuid) }
            .andThen(if (shouldUpdateRemote) {
                userInfoApiService
                    .updateUserProfile(UserUpdate(defaultBuildingUUID = buildingUuid), emptyMap())
                    .flatMapCompletable { Completable.fromAction { userInfoDao.updateDefaultBuildingUuid(buildingUuid) } }
            } else Completable.complete())
            .subscribeOn(subscribeOnScheduler).observeOn(observeOnScheduler)
    }

    override fun resetSelectedBuildingUuid(): Completable {
        // Completable drops the callable's return value; only success or error reaches
        // subscribers.
        return Completable.fromCallable { buildingsDao.deleteAllSelectedBuilding() }
            .subscribeOn(subscribeOnScheduler).observeOn(observeOnScheduler)
    }

    override fun getPrimaryBuilding(): Single<BuildingEntity> {
        // Reads the primary uuid from user info, loads that building by uuid, and converts it
        // twice: first to the API model, then to BuildingEntity.
        return Single.fromCallable { userInfoDao.getPrimaryBuildingUuid() }
            .map { buildingsDao.getBuilding(it) }
            .map { it.toEntity() }
            .map { it.toBuildingEntity() }
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
    }

    override fun getDefaultBuilding(): Single<BuildingEntity> {
        // Same chain as getPrimaryBuilding, keyed by the default building uuid instead.
        return Single.fromCallable { userInfoDao.getDefaultBuildingUuid() }
            .map { buildingsDao.getBuilding(it) }
            .map { it.toEntity() }
            .map { it.toBuildingEntity() }
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
    }

    override fun getBlockingDefaultBuildingUuid(): String? {
        // blockingGet holds the calling thread until the io-scheduler lookup finishes. The uuid
        // returned is the one read back from the stored building row.
        val uuid = Single.fromCallable { userInfoDao.getDefaultBuildingUuid() }
            .map { buildingsDao.getBuilding(it).uuid }
            .subscribeOn(Schedulers.io())
            .blockingGet()
        // A blank uuid means no default building is stored
        return if (uuid.isBlank()) null else uuid
    }
}
