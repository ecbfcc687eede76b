/*
 * Loads the first home-screen content page for buildingUuid as an Observable. A failed load
 * becomes a successful Resource holding an empty page, so subscribers receive no error.
 */
package com.brilatix.modules.splash.presenter

import com.brilatix.core.data.repository.Resource
import com.brilatix.core.entities.PagedResponseEntity
import com.brilatix.entities.homecontent.HomeCategoryContentEntity

class RemoteFirstHomeContentSource(private val presenter: SplashPresenter, private val buildingUuid: String) :
    () -> Any? {
    override fun invoke(): Any? {
        return presenter.homeScreenContentRepository.loadFirstHomeScreenContent(buildingUuid)
            .onErrorReturn { Resource.success(PagedResponseEntity<HomeCategoryContentEntity>(listOf())) }
            .toObservable()
    }
}
