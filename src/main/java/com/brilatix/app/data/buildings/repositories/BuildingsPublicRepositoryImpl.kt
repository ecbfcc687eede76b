/*
 * Selects a building and loads the current one on top of the shared base repository. Selecting
 * writes the building uuid through the building DAO. It runs on the base class's subscribe
 * scheduler and completes on its observe scheduler. The current building is the base class's
 * default building.
 */
package com.brilatix.app.data.buildings.repositories

import com.brilatix.app.data.buildings.database.dao.BuildingDao
import com.brilatix.app.data.buildings.services.BuildingsPublicApiService
import com.brilatix.app.data.userinfo.database.dao.UserInfoDao
import com.brilatix.app.data.userinfo.services.UserInfoApiService
import com.brilatix.core.entities.building.BuildingEntity
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class BuildingsPublicRepositoryImpl @Inject constructor(
    buildingsService: BuildingsPublicApiService,
    userInfoDao: UserInfoDao,
    buildingsDao: BuildingDao,
    userInfoApiService: UserInfoApiService
) : BaseBuildingsPublicRepositoryImpl(buildingsService, userInfoDao, buildingsDao, userInfoApiService) {

    /**
     * fromAction defers the DAO write until subscription, so nothing is stored unless the
     * Completable is subscribed. A DAO exception arrives as onError.
     */
    override fun setSelectedBuildingUuid(buildingUuid: String): Completable =
        Completable.fromAction { buildingsDao.selectBuilding(buildingUuid) }
            .subscribeOn(subscribeOnScheduler).observeOn(observeOnScheduler)

    override fun loadCurrentBuilding(): Single<BuildingEntity> = getDefaultBuilding()
}
