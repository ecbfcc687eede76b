/*
 * Drives a content list screen: it fetches categories with their content items, keeps them in
 * contentEntity, narrows them by the categories in selectedCategories and pushes the result to the
 * bound view. The "content_service" preference picks the loading mode. When it is true, every
 * category and all its items are fetched in one pass. Otherwise pages are requested one at a time,
 * and each arriving page runs filterDataItems, which asks for the next page until an empty page or
 * an error stops it. bindView must come before onViewCreated, which resets all state and starts
 * loading, and onViewDestroyed cancels pending requests.
 */
package com.brilatix.modules.discover.presenter

import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentManager

import com.brilatix.core.entities.track.TrackEventType
import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.services.LocalizedStringsProvider
import com.brilatix.core.utils.extensions.subscribeWithConnectionDialog
import com.brilatix.core.utils.extensions.withDefaultProgressObserver
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.entities.homecontent.CategoryInfoEntity
import com.brilatix.entities.homecontent.CategoryTypeEntity
import com.brilatix.entities.track.TrackEntityV1
import com.brilatix.modules.discover.contract.DiscoverContract
import com.brilatix.services.BuildingsPublicRepository
import com.brilatix.services.HomeScreenContentRepository
import com.brilatix.services.TrackRepository
import com.brilatix.utils.entities.getContentTypeForTracking

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import timber.log.Timber

class DiscoverPresenter @Inject constructor(
        private val router: DiscoverContract.Router,
        internal val homeScreenContentRepository: HomeScreenContentRepository,
        private val buildingsPublicRepository: BuildingsPublicRepository,
        private val trackRepository: TrackRepository,
        private val localizationProvider: LocalizedStringsProvider,
        private val sharedPreferences: SharedPreferences
) : DiscoverContract.Presenter {

    /**
     * Null until bindView and after unbindView; every view call goes through ?., so updates made
     * while it is null are dropped.
     */
    private var view: DiscoverContract.View? = null
    /**
     * Last page requested in paging mode; only filterDataItems advances it, and onViewCreated
     * resets it to zero.
     */
    internal var pageForInfinityLoading = 0
    /**
     * Becomes false once a page comes back empty or a request fails, which stops further page
     * requests.
     */
    private var hasNext = true
    /**
     * Keeps filterDataItems from starting a second page request while one is still in flight.
     */
    private var isPageLoading = false
    private val disposables = CompositeDisposable()
    /**
     * Every category loaded so far, with its content items; both the filtered and the unfiltered
     * lists are built from it.
     */
    private val contentEntity: MutableList<CategoryDataEntity> = mutableListOf()
    /**
     * Categories chosen as filters, matched against loaded categories by name; an empty list means
     * no filter.
     */
    private var selectedCategories: MutableList<CategoryDataEntity> = mutableListOf()
    companion object {
        private const val START_PAGE_NUMBER = 0
        private const val PAGE_SIZE = 25
    }

    override fun <ViewType : BaseView> bindView(view: ViewType) {
        // The as? cast leaves view null when given anything other than a DiscoverContract.View, so
        // later view updates are skipped.
        this.view = view as? DiscoverContract.View
    }

    override fun deleteCategoryItem(filter: CategoryDataEntity) {
        // Removing through the iterator avoids changing the list while walking it, and every entry
        // whose name matches is removed, not just the first.
        selectedCategories.iterator().let {
            while (it.hasNext()) {
                val entity = it.next()
                if (filter.name == entity.name) {
                    it.remove()
                }
            }
        }

        displayFilters()
        filterDataItems()
    }

    fun displayFilters() {
        view?.displayFilters(selectedCategories)
    }

    /**
     * Rebuilds the visible list, and in paging mode it also pulls the next page, so each page that
     * arrives here requests the one after it. Example: with categories A(x, y) and B(y, z) and
     * only A selected, the view gets x and y; with nothing selected it gets x, y and z, with
     * duplicates dropped by uuid.
     */
    fun filterDataItems() {
        val defaultFilteredList = contentEntity
                .filter { it.contents != null }
                .flatMap { it.contents!! }
                .distinctBy { it.uuid }

        // Filtered items are gathered in a set rather than being deduplicated by uuid like the
        // unfiltered list.
        val filteredSet = mutableSetOf<CategoryInfoEntity>()
        if (selectedCategories.isNotEmpty()) {
            contentEntity.forEach {
                if (selectedCategories.any { cat -> cat.name == it.name } && it.contents != null) {
                    filteredSet.addAll(it.contents!!) }
                }
        }

        view?.setList(
                if (isFilterEnabled()) filteredSet.toList() else defaultFilteredList)

        // Skipped while a request is running. When hasNext is false, loadHomeScreenContent does
        // nothing, yet the page counter still advances.
        if (sharedPreferences.getBoolean("content_service", false).not() && !isPageLoading) {
            loadHomeScreenContent(++pageForInfinityLoading)
        }
        refreshFilterEnabledMark()
        view?.showFiltersList(isFilterEnabled())
    }

    override fun handleHideNoConnectionDialog(fragmentManager: FragmentManager) {
        router.hideNoConnectionDialog(fragmentManager)
    }

    override fun handleOpenFilterClick(activityResultLauncher: ActivityResultLauncher<Bundle>) {
        router.openFilter(selectedCategories, activityResultLauncher)
    }

    override fun handleSelectedFilters(selectedItems: MutableList<CategoryDataEntity>?) {
        selectedCategories.clear()
        // A null or empty selection leaves no filters, and the view is told to reset rather than
        // show an empty filter list.
        if (!selectedItems.isNullOrEmpty()) selectedCategories.addAll(selectedItems)
        if (selectedCategories.isNotEmpty()) {
            displayFilters()
        } else view?.resetFilters()
        filterDataItems()
    }

    override fun handleShowNoConnectionDialog(
            fragmentManager: FragmentManager,
            listener: DialogInterface.OnDismissListener?,
            repeatCallback: () -> Unit
    ) {
        router.showNoConnectionDialog(
                fragmentManager = fragmentManager,
                onDismissListener = listener,
                repeatCallback = repeatCallback
        )
    }

    override fun handleItemClick(
            item: CategoryInfoEntity,
            sharedElements: Map<android.view.View, String>,
            showConnectionDialog: Boolean
    ) {
        // The click is tracked first, and the item opens on success and on error alike, so a
        // failed tracking call never blocks navigation.
        trackRepository.sendHelixEventV1(
            TrackEntityV1(
                eventType = TrackEventType.CONTENT_CLICKED,
                properties = mapOf(
                    "content_type" to getContentTypeForTracking(item),
                    "content_uuid" to item.uuid.orEmpty()
                )
            )
        )
                .withDefaultProgressObserver(view)
                .subscribeWithConnectionDialog(
                        view = view,
                        successCallback = {
                            router.openNativeItem(
                                    item = item,
                                    sharedElements = sharedElements
                            )
                        },
                        errorCallback = {
                            Timber.e(it)
                            router.openNativeItem(
                                    item = item,
                                    sharedElements = sharedElements
                            )
                        },
                        repeatCallback = { handleItemClick(item, sharedElements) },
                        isConnectionRequired = showConnectionDialog
                )
    }

    fun isFilterEnabled(): Boolean {
        return selectedCategories.isNotEmpty()
    }

    // Loads every page of categories for the building until an empty page comes back
    private fun getAllCategories(buildingUuid: String): Single<List<CategoryDataEntity>> {
        // Int.MAX_VALUE makes the page range open-ended. concatMap fetches pages one after another
        // in order, and takeUntil emits the empty page before completing.
        return Observable.range(START_PAGE_NUMBER, Int.MAX_VALUE)
                .concatMap { page ->
                    homeScreenContentRepository.loadHomeScreenCategories(buildingUuid, CategoryTypeEntity.AudienceContent,
                            PAGE_SIZE, page * PAGE_SIZE).toObservable()
                }
                .takeUntil { it.isEmpty() }
                .toList()
                .map { pages -> pages.flatten() }
    }

    // Loads every page of content for one category until an empty page comes back
    private fun getAllContentForCategory(buildingUuid: String, categoryUuid: String): Single<List<CategoryInfoEntity>> {
        // Uses the same paging as getAllCategories: page n asks for PAGE_SIZE items at offset n *
        // PAGE_SIZE, so page 2 starts at 50.
        return Observable.range(START_PAGE_NUMBER, Int.MAX_VALUE)
                .concatMap { page ->
                    homeScreenContentRepository.loadHomeContentForCategory(buildingUuid, categoryUuid, PAGE_SIZE,
                            page * PAGE_SIZE).toObservable()
                }
                .takeUntil { it.isEmpty() }
                .toList()
                .map { pages -> pages.flatten() }
    }

    override fun loadHomeScreenContent(page: Int) {
        // Full-load mode ignores the page argument and fetches everything for the default building
        // in one chain.
        if (sharedPreferences.getBoolean("content_service", false)) {
            disposables.add(buildingsPublicRepository.getDefaultBuilding()
                    .flatMap { buildingsEntity ->
                        val loadCategoryContent: (String, CategoryDataEntity) -> Single<CategoryDataEntity> =
                                { buildingUuid, category ->
                                    getAllContentForCategory(buildingUuid, category.uuid ?: "")
                                            .map { CategoryDataEntity(name = category.name, uuid = category.uuid, contents = it.toMutableList()) }
                                            .doOnSuccess { contentEntity.add(it) }
                                }
                        // Categories come first, then each category's items one after another
                        // through Single.concat. Each result is appended to contentEntity as it
                        // arrives, and filterDataItems runs once after all are in.
                        getAllCategories(buildingsEntity.uuid.orEmpty())
                                .flatMap { categories ->
                                    Single.concat(categories.map { loadCategoryContent(buildingsEntity.uuid.orEmpty(), it) }).toList()
                                }
                    }
                    .subscribe({
                        filterDataItems()
                    }, {
                        Timber.e(it)
                    }))
        } else if (hasNext) {
            // Requests the given page. Once hasNext is false, no further request is made.
            isPageLoading = true
            // In paging mode, isPageLoading is set before subscribing and is cleared on both
            // success and error.
            disposables.add(buildingsPublicRepository.getDefaultBuilding().toObservable()
                    .flatMap { buildingsEntity ->
                        homeScreenContentRepository.loadHomeScreenContent(
                                buildingUuid = buildingsEntity.uuid.orEmpty(),
                                page = page
                        )
                    }
                    .subscribe({ pageEntity ->
                        isPageLoading = false
                        // A null or empty page marks the end of the data.
                        hasNext = !pageEntity.data.isNullOrEmpty()
                        contentEntity.addAll(pageEntity.data.orEmpty())
                        filterDataItems()
                    }, {
                        Timber.e(it)
                        isPageLoading = false
                        // An error also ends paging, so no retry happens until onViewCreated
                        // resets hasNext.
                        hasNext = false
                    }))
        }
    }

    override fun loadLocalization(localizationKeys: List<String>?) {
        localizationKeys?.let {
            localizationProvider.getValues(it) {
                view?.setLocalization(it)
            }
        }
    }

    override fun onViewCreated() {
        loadLocalization(view?.localizationKeys)
        // State is reset before loading so that content and filters from an earlier view do not
        // mix into the new list.
        pageForInfinityLoading = 0
        hasNext = true
        contentEntity.clear()
        selectedCategories.clear()
        loadHomeScreenContent()
    }

    override fun onViewDestroyed() {
        // clear, unlike dispose, cancels pending requests but leaves the container usable for
        // later loads. isPageLoading is reset because a cancelled request never reaches the
        // callback that would clear it.
        disposables.clear()
        isPageLoading = false
    }

    override fun refreshFilterEnabledMark() {
        view?.setFiltersEnabledMark(isFilterEnabled())
    }

    override fun resetFilters() {
        selectedCategories.clear()
        filterDataItems()
    }

    /**
     * Replaces any current selection with this one category, then updates the filter display and
     * the list.
     */
    fun setCategoryFilter(categoryName: CategoryDataEntity) {
        selectedCategories.clear()
        selectedCategories.add(categoryName)
        displayFilters()
        filterDataItems()
    }

    override fun unbindView() {
        view = null
    }
}
