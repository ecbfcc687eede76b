/*
 * Two RxJava functions for the splash flow. One maps a building to a cache-availability check; the
 * other records incoming segment data on the presenter and pairs it with the default building.
 */
package com.brilatix.modules.splash.presenter

import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.modules.main.presenter.SegmentDataBuildingMapper
import io.reactivex.SingleSource
import io.reactivex.Single
import io.reactivex.functions.Function

class SplashCacheCheckFunction(private val presenter: SplashPresenter) : Function<BuildingEntity, Single<Boolean>> {
    /**
     * A building with a null uuid is checked under an empty string.
     */
    override fun apply(it: BuildingEntity): Single<Boolean> = presenter.isCacheAvailable(it.uuid ?: "")
}

class SplashFlowFunction(private val presenter: SplashPresenter) : Function<SplashPresenter.SegmentData, SingleSource<Pair<BuildingEntity, SplashPresenter.SegmentData>>> {
    override fun apply(data: SplashPresenter.SegmentData): SingleSource<Pair<BuildingEntity, SplashPresenter.SegmentData>> {
        // This is stored when apply runs, before the default-building load starts, so the
        // presenter keeps the data even if that load fails.
        presenter.currentSegmentData = data
        return presenter.buildingsPublicRepository
            .getDefaultBuilding()
            .map(SegmentDataBuildingMapper(data))
    }
}
