/*
 * Drives the spotlight screen: on creation it loads localization, then the default building's
 * secondary-content categories, paging through results 25 at a time. A shared-preferences flag
 * decides whether only the category list is shown or each category's content is also fetched in
 * turn through CategoryContentLoader. In that case each finished category goes to a consumer in
 * LOAD mode, and the full result goes to one in UPDATE mode. The view must be bound before
 * onViewCreated, because it supplies the localization keys and every result or error is dropped
 * while it is null.
 */
package com.brilatix.modules.spotlight.presenter

import android.content.SharedPreferences
import android.view.View

import com.brilatix.core.entities.track.TrackEventType
import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.services.LocalizedStringsProvider
import com.brilatix.core.utils.extensions.withDefaultProgressObserver
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.entities.homecontent.CategoryInfoEntity
import com.brilatix.entities.homecontent.CategoryTypeEntity
import com.brilatix.entities.track.TrackEntityV1
import com.brilatix.modules.spotlight.contract.SpotlightContract
import com.brilatix.services.BuildingsPublicRepository
import com.brilatix.services.HomeScreenContentRepository
import com.brilatix.services.TrackRepository
import com.brilatix.utils.entities.getContentTypeForTracking

import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

class SpotlightPresenter @Inject constructor(
    private val router: SpotlightContract.Router,
    internal val homeScreenContentRepository: HomeScreenContentRepository,
    private val buildingsPublicRepository: BuildingsPublicRepository,
    private val trackRepository: TrackRepository,
    private val localizationProvider: LocalizedStringsProvider,
    private val sharedPreferences: SharedPreferences
) : SpotlightContract.Presenter {

    companion object {
        /**
         * Preference key for the content-loading path; a missing key reads as false, so the
         * category-only path is the default.
         */
        private const val FLAG = "content_service"
        /**
         * Page n asks for 25 items at offset n * 25, so page 2 starts at offset 50.
         */
        private const val PAGE_SIZE = 25
    }


    override var view: SpotlightContract.View? = null

    override fun <ViewType : BaseView> bindView(view: ViewType) {
        // A view that does not implement SpotlightContract.View leaves this null, so later view
        // calls do nothing.
        this.view = view as? SpotlightContract.View
    }


    override fun unbindView() {
        view = null
    }

    override fun onViewDestroyed() { }

    override fun handleArticleClick(article: CategoryInfoEntity, sharedElements: Map<View, String>) {
        val properties = mapOf(
            "content_type" to article.getContentTypeForTracking(),
            "content_uuid" to article.uuid.orEmpty())

        val event = TrackEntityV1(TrackEventType.CONTENT_CLICKED, properties)

        // Success and error both open the article, so a failed tracking call never blocks
        // navigation.
        trackRepository.sendHelixEventV1(event)
            .withDefaultProgressObserver(view)
            .subscribe(
                { router.openArticle(article, sharedElements) },
                { router.openArticle(article, sharedElements) }
            )
    }

    override fun loadLocalization(keys: List<String>?) {
        // Null keys skip the lookup entirely.
        keys?.let {
            localizationProvider.getValues(it) { values ->
                view?.setLocalization(values)
            }
        }
    }

    override fun onViewCreated() {
        // Keys come from the view, so nothing is localized when no view is bound yet.
        loadLocalization(view?.getLocalizationKeys())

        if (sharedPreferences.getBoolean(FLAG, false)) {
            buildingsPublicRepository.getDefaultBuilding()
                .flatMap { building ->
                    val buildingUuid = building.uuid.orEmpty()
                    // One loader instance serves every category of this building.
                    val loadCategoryContent = CategoryContentLoader(this)
                    // With no categories the list comes out empty; otherwise toList waits for all
                    // pairs, and one failed category fails the whole chain into showError.
                    getAllCategories(buildingUuid).flatMap { categories ->
                        // Loads the content of the categories one after another
                        Single.concat(categories.map { loadCategoryContent(buildingUuid, it) }).toList()
                    }
                }
                .subscribe(SpotlightSuccessConsumer(this, BuildingUpdateMode.UPDATE), { view?.showError() })
        } else {
            // Without the flag only the category list is fetched and passed straight to the view.
            buildingsPublicRepository.getDefaultBuilding()
                .flatMap { building -> getAllCategories(building.uuid.orEmpty()) }
                .subscribe({ categories -> view?.showCategories(categories) }, { view?.showError() })
        }
    }

    // Requests the pages one after another until an empty page comes back
    private fun getAllCategories(buildingUuid: String): Single<List<CategoryDataEntity>> =
        Observable.range(0, Int.MAX_VALUE)
            .concatMap { page ->
                homeScreenContentRepository.loadHomeScreenCategories(buildingUuid, CategoryTypeEntity.SecondaryContent,
                    PAGE_SIZE, page * PAGE_SIZE).toObservable()
            }
            .takeUntil { it.isEmpty() }
            .toList()
            .map { pages ->
                val categories = mutableListOf<CategoryDataEntity>()
                // Flattens the pages in request order; the final empty page adds nothing, and an
                // error on any page fails the whole Single.
                pages.forEach { categories.addAll(it) }
                categories
            }

    // Requests the pages one after another until an empty page comes back
    internal fun getAllContentForCategory(buildingUuid: String, categoryUuid: String): Single<List<CategoryInfoEntity>> =
        Observable.range(0, Int.MAX_VALUE)
            .concatMap { page ->
                homeScreenContentRepository.loadHomeContentForCategory(buildingUuid, categoryUuid, PAGE_SIZE, page * PAGE_SIZE)
                    .toObservable()
            }
            .takeUntil { it.isEmpty() }
            .toList()
            .map { pages ->
                val content = mutableListOf<CategoryInfoEntity>()
                // Pages of 25, 7 and 0 items take three requests and give 32 entries, since the
                // non-empty page of 7 still triggers one more request.
                pages.forEach { content.addAll(it) }
                content
            }
}
