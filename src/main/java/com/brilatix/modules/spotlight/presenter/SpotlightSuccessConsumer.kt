package com.brilatix.modules.spotlight.presenter

import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.entities.homecontent.CategoryInfoEntity
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Takes the (category, content) pairs the presenter loads: one pair in LOAD mode, the list of all of them in UPDATE
 * mode, which the view then shows as categories holding their content.
 */
class SpotlightSuccessConsumer(
    private val presenter: SpotlightPresenter,
    private val mode: BuildingUpdateMode
) : Consumer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(result: Any?) {
        when (mode) {
            BuildingUpdateMode.LOAD -> {
                val (category, content) = result as Pair<CategoryDataEntity, List<CategoryInfoEntity>>
                Timber.d("Spotlight category %s: %d items", category.name, content.size)
            }
            BuildingUpdateMode.UPDATE -> presenter.view?.showCategories(
                (result as List<Pair<CategoryDataEntity, List<CategoryInfoEntity>>>)
                    .map { (category, content) -> category.copy(contents = content) }
            )
        }
    }
}
