/*
 * Loads the secondary home content for buildingUuid with fixed paging arguments and returns it as
 * an Observable. Any load failure becomes a successful Resource holding an empty page, so no error
 * reaches subscribers.
 */
package com.brilatix.modules.splash.presenter

import com.brilatix.core.data.repository.Resource
import com.brilatix.core.entities.PagedResponseEntity
import com.brilatix.entities.homecontent.CategoryTypeEntity
import com.brilatix.entities.homecontent.HomeCategoryContentEntity

class RemoteSpotlightHomeContentSource(private val presenter: SplashPresenter, private val buildingUuid: String) :
    () -> Any? {
    override fun invoke(): Any? {
        return presenter.homeScreenContentRepository.loadHomeContent(
            buildingUuid,
            CategoryTypeEntity.SecondaryContent,
            10,
            0,
            4,
            0
        ).onErrorReturn { Resource.success(PagedResponseEntity<HomeCategoryContentEntity>(listOf())) }.toObservable()
    }
}
