/*
 * An RxJava mapping step. It writes each building it receives into the one SegmentData it was
 * built with, replacing the previous one, and emits the building paired with that same data
 * object.
 */
package com.brilatix.modules.main.presenter

import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.modules.splash.presenter.SplashPresenter
import io.reactivex.functions.Function

/** Stores the default building in the segment data and pairs them. */
class SegmentDataBuildingMapper(private val data: SplashPresenter.SegmentData) :
    Function<BuildingEntity, Pair<BuildingEntity, SplashPresenter.SegmentData>> {

    override fun apply(building: BuildingEntity): Pair<BuildingEntity, SplashPresenter.SegmentData> {
        data.defaultBuildingEntity = building
        return building to data
    }
}
