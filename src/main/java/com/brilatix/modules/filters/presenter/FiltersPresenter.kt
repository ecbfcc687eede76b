/*
 * Keeps the set of categories chosen on the filters screen and returns it as the screen's result.
 * Once a view is bound, onViewCreated loads the default building's audience-content categories
 * into it and requests its localized strings. Taps toggle categories and retitle the header, and
 * applyFilters hands the set to the router. Destroying the view disposes a pending load.
 */
package com.brilatix.modules.filters.presenter

import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.services.LocalizedStringsProvider
import com.brilatix.core.utils.extensions.withDefaultProgressObserver
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.entities.homecontent.CategoryTypeEntity
import com.brilatix.modules.filters.contract.FiltersContract
import com.brilatix.services.BuildingsPublicRepository
import com.brilatix.services.HomeScreenContentRepository
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class FiltersPresenter @Inject constructor(
    @VisibleForTesting val router: FiltersContract.Router,
    @VisibleForTesting val homeScreenContentRepository: HomeScreenContentRepository,
    @VisibleForTesting val buildingsPublicRepository: BuildingsPublicRepository,
    @VisibleForTesting val localizationProvider: LocalizedStringsProvider
) : FiltersContract.Presenter {

    private var view: FiltersContract.View? = null

    private var categoriesLoad: Disposable? = null

    /**
     * A set, so each category is held at most once, compared by the entity's equality.
     */
    private val selectedCategories = mutableSetOf<CategoryDataEntity>()

    override fun <ViewType : BaseView> bindView(view: ViewType) {
        this.view = view as FiltersContract.View
    }

    override fun unbindView() {
        view = null
    }

    override fun onViewCreated() {
        // A missing building uuid becomes an empty string, and the progress observer gets whatever
        // view is bound at this point.
        categoriesLoad = buildingsPublicRepository.defaultBuilding.flatMap { defaultBuilding ->
            homeScreenContentRepository.loadHomeScreenCategories(defaultBuilding.uuid.orEmpty(), CategoryTypeEntity.AudienceContent)
        }.withDefaultProgressObserver(view)
            .subscribe({ categories ->
                view?.setFiltersItems(categories)
            }, {})

        // Runs right after subscribing, without waiting for the categories to arrive.
        loadLocalization(view?.getLocalizationKeys())
    }

    override fun loadLocalization(localizationKeys: List<String>?) {
        localizationKeys?.let {
            localizationProvider.getValues(it) { strings ->
                view?.setLocalization(strings)
            }
        }
    }

    override fun resetFilters() {
        // Only the set is emptied; the view clears its adapter and title itself.
        selectedCategories.clear()
    }

    override fun onViewDestroyed() {
        // Stops a category load that is still running.
        categoriesLoad?.dispose()
        categoriesLoad = null
    }

    override fun onItemClick(item: CategoryDataEntity) {
        when (selectedCategories.contains(item)) {
            true -> selectedCategories.remove(item)
            else -> selectedCategories.add(item)
        }

        // The title follows the size after the toggle. Tapping A, then B, then A again leaves size
        // 1 and shows B's name, or an empty title if it has none. Size 0 shows the section title
        // and 2 or more show the multiple string.
        when (selectedCategories.size) {
            1 -> {
                view?.setFiltersTitle(selectedCategories.first().name ?: "")
            }
            0 -> {
                localizationProvider.getValue("Filter_section_title") {
                    view?.setFiltersTitle(it)
                }
            }
            else -> {
                localizationProvider.getValue("FiltersView_multiple") {
                    view?.setFiltersTitle(it)
                }
            }
        }
    }


    override fun applyFilters() {
        // The set is copied into an ArrayList in selection order, because mutableSetOf keeps
        // insertion order.
        val result = Bundle().apply {
            putParcelableArrayList("selected_filter_categories", ArrayList(selectedCategories))
        }
        router.sendSelectedFilters(result)
    }

    override fun setPreselectedFilters(categories: List<CategoryDataEntity>?) {
        // Adds without clearing and without retitling, so repeated calls merge their lists.
        categories?.let {
            selectedCategories.addAll(it)
        }
    }

}
