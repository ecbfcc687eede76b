/*
 * Function object that loads every page of one category's content and hands the category-content
 * pair to a SpotlightSuccessConsumer in LOAD mode before emitting it.
 */
package com.brilatix.modules.spotlight.presenter

import com.brilatix.entities.homecontent.CategoryDataEntity

import io.reactivex.Single

class CategoryContentLoader(private val presenter: SpotlightPresenter) :
    (String, CategoryDataEntity) -> Single<*> {

    /**
     * A category with a null uuid is requested with an empty string.
     */
    override fun invoke(buildingUuid: String, category: CategoryDataEntity): Single<*> =
        presenter.getAllContentForCategory(buildingUuid, category.uuid.orEmpty())
            .map { content -> category to content }
            .doOnSuccess(SpotlightSuccessConsumer(
                presenter = presenter,
                mode = BuildingUpdateMode.LOAD
            ))
}
