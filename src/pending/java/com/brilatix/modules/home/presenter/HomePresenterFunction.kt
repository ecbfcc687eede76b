package com.brilatix.modules.home.presenter

import co.rallaro.sdk.services.DiagnosticClientLambda4

import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.mobileaccess.utils.UtilMethodsLambda0
import com.brilatix.modules.home.contract.HomeScreenContentData

import io.reactivex.functions.Function

// classId picks the mapping: 0 adds the default building to the home screen data,
// any other value loads the card status for a building.
class HomePresenterFunction(homePresenter: HomePresenter, i: Int) : Function<Any, Any> {
    val classId: Int = i
    val presenter: HomePresenter = homePresenter

    override fun apply(obj: Any): Any {
        // The input must match classId, or the cast throws.
        when (this.classId) {
            0 -> {
                val homeScreenContentData = obj as HomeScreenContentData
                // A failed default-building lookup is replaced by a fallback value instead of an
                // error, so the home screen data still gets emitted.
                return this.presenter.buildingsPublicRepository.getDefaultBuilding().map(HomePresenterLambda21.INSTANCE).onErrorReturn(DiagnosticClientLambda4.INSTANCE).toObservable().map(UtilMethodsLambda0(homeScreenContentData))
            }
            else -> {
                val buildingEntity = obj as BuildingEntity
                val homePresenter = this.presenter
                // A null uuid is passed as an empty string rather than skipping the card status
                // call.
                return homePresenter.mobileAccessRepository.getCardStatus(buildingEntity.uuid ?: "")
            }
        }
    }
}
