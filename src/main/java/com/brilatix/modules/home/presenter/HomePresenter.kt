/*
 * When its view is created, the presenter fetches the default building, stores its uuid, and
 * starts three loads that run independently: the theme followed by the utility buttons, the
 * promoted article, and the first page of categories. Later pages come from the view's scroll
 * listener through loadNextCategories, which shares the page counter that is reset on each
 * building load. Every result reaches the view through a nullable reference, so results arriving
 * after unbindView do nothing. Clicks are tracked first and navigate once tracking finishes or
 * fails, and the router performs the navigation.
 */
package com.brilatix.modules.home.presenter

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.brilatix.core.data.repository.coroutines.DefaultCoroutineScope
import com.brilatix.core.data.repository.coroutines.DefaultDispatchersProvider
import com.brilatix.core.data.repository.coroutines.DispatchersProvider
import com.brilatix.core.entities.track.TrackEventType
import com.brilatix.core.modules.presenter.CommonPresenter
import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.services.ConnectionMonitor
import com.brilatix.core.services.LocalizedStringsProvider
import com.brilatix.core.utils.extensions.isNoConnectionError
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.entities.homecontent.CategoryInfoEntity
import com.brilatix.entities.theme.ThemeEntity
import com.brilatix.entities.track.TrackEntityV1
import com.brilatix.entities.trait.TraitEntity
import com.brilatix.modules.home.contract.HomeContract
import com.brilatix.modules.home.contract.UpdateCachedDataStatus
import com.brilatix.services.BuildingsPublicRepository
import com.brilatix.services.HomeScreenContentRepository
import com.brilatix.services.PromotedArticleRepository
import com.brilatix.services.ThemeRepository
import com.brilatix.services.TrackRepository
import com.brilatix.services.UtilityButtonsRepository
import com.brilatix.utils.entities.getContentTypeForTracking
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/**
 * Loads the default building's theme, then its utility buttons; its promoted article; and its content categories page
 * by page as the view scrolls.
 */
class HomePresenter @Inject constructor(
    internal val router: HomeContract.Router,
    internal val buildingsPublicRepository: BuildingsPublicRepository,
    internal val themeRepository: ThemeRepository,
    internal val homeScreenContentRepository: HomeScreenContentRepository,
    private val promotedArticleRepository: PromotedArticleRepository,
    private val utilityButtonsRepository: UtilityButtonsRepository,
    private val trackRepository: TrackRepository,
    private val localizationProvider: LocalizedStringsProvider,
    private val connectionMonitor: ConnectionMonitor,
    @DefaultCoroutineScope defaultCoroutinesScope: CoroutineScope,
    @DefaultDispatchersProvider defaultDispatchersProvider: DispatchersProvider
) : CommonPresenter(defaultCoroutinesScope, defaultDispatchersProvider), HomeContract.Presenter {

    /**
     * bindView sets this and unbindView clears it. Each callback reads it when it fires, so a late
     * result after unbinding is ignored.
     */
    internal var view: HomeContract.View? = null
    /**
     * Every repository call reads this uuid, so it must be set from the building before any load
     * starts. It is empty when the building has no uuid.
     */
    private var buildingUuid = ""
    /**
     * The next category page to request. It is reset to 0 on each building load and advanced on
     * each request.
     */
    private var page = 0

    /**
     * A view that does not implement HomeContract.View leaves view null, and the presenter then
     * updates nothing.
     */
    override fun <ViewType : BaseView> bindView(view: ViewType) {
        this.view = view as? HomeContract.View
    }

    override fun unbindView() {
        view = null
    }

    /** The tab's arguments carry nothing Home shows: it loads its own data in onViewCreated. */
    override fun loadData(arguments: Bundle?) = Unit

    /**
     * A null key list does nothing. The texts go to whichever view is bound when the callback
     * fires.
     */
    override fun loadLocalization(keys: List<String>?) {
        keys?.let { localizationProvider.getValues(it) { texts -> view?.setLocalization(texts) } }
    }

    override fun onViewCreated() {
        loadLocalization(view?.getLocalizationKeys())
        buildingsPublicRepository.getDefaultBuilding()
            .subscribe({ building ->
                buildingUuid = building.uuid.orEmpty()
                // The reset happens before loadNextCategories below, so a reload starts again at
                // page 0 instead of continuing after the last page shown.
                page = 0
                // The buttons wait for the theme because setModules needs it. The article and the
                // categories need only the uuid, so they start at once.
                loadTheme { theme ->
                    view?.setBuildingData(theme)
                    loadModules(theme)
                }
                loadPromotedArticle(false)
                // This requests page 0 and leaves page at 1 for the scroll listener's next call.
                loadNextCategories()
            }, { Timber.e(it) })
    }

    /** The theme once it has data; an error leaves the view as it is. */
    private fun loadTheme(onLoaded: (ThemeEntity) -> Unit) {
        // filter and firstElement take the first emission that carries data and drop the rest, so
        // onLoaded runs at most once. If no emission has data, onLoaded never runs.
        themeRepository.loadTheme(buildingUuid)
            .filter { it.data != null }
            .firstElement()
            .subscribe({ onLoaded(it.data!!) }, { Timber.e(it) })
    }

    private fun loadModules(theme: ThemeEntity) {
        // Only the first emitted list is shown. It is switched to the main thread and copied into
        // a mutable list for the view.
        utilityButtonsRepository.getUtilityButtons(buildingUuid)
            .firstElement()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view?.setModules(it.toMutableList(), theme, false) }, { Timber.e(it) })
    }

    /**
     * As in loadTheme, only the first emission with data reaches the view. isLoadDataAgain is
     * passed on unchanged.
     */
    private fun loadPromotedArticle(isLoadDataAgain: Boolean) {
        promotedArticleRepository.loadPromotedArticle(buildingUuid)
            .filter { it.data != null }
            .firstElement()
            .subscribe({ view?.setPromotedArticle(it.data, isLoadDataAgain) }, { Timber.e(it) })
    }

    /**
     * The next page of categories. Past the last one the repository fails, and an empty page tells the view that
     * paging is over; without a connection (the repository then answers what it has cached) the view shows what it
     * has under the cache banner.
     */
    override fun loadNextCategories() {
        // The counter advances as the request is made, whatever the outcome. After pages 0 and 1,
        // for example, the next call asks for page 2.
        homeScreenContentRepository.loadHomeScreenContent(buildingUuid, page++)
            .lastElement()
            .subscribe({
                // lastElement waits for the source to complete and shows only its final emission.
                // Its data may be null, and null is passed on as is.
                view?.setCategories(it.data)
                // The connection is checked after the page is handed over, so cached content and
                // the banner appear together.
                if (!connectionMonitor.isConnected()) view?.showCacheBanner(UpdateCachedDataStatus.WARNING)
            }, { error ->
                view?.setCategories(emptyList())
                // Any failure still gives the view an empty page, which ends paging. Only a
                // no-connection failure shows the banner; other failures are only logged at debug
                // level.
                if (error.isNoConnectionError()) view?.showCacheBanner(UpdateCachedDataStatus.WARNING) else Timber.d(error)
            })
    }

    override fun handleModuleClick(trait: TraitEntity, arguments: Bundle?, sharedElements: MutableMap<View, String>,
                                   isConnectionRequired: Boolean) {
        // This returns early with the dialog when the button needs a connection and the device is
        // offline. With no view bound, it returns Unit and nothing is shown.
        if (isConnectionRequired && !connectionMonitor.isConnected()) return view?.showDialogForNoConnection() ?: Unit
        // Navigation waits for the tracking call. onErrorComplete turns a failed send into
        // completion, so the module opens either way.
        trackRepository.sendHelixEventV1(TrackEntityV1(TrackEventType.UTILITY_BUTTON_CLICKED, mapOf("utility_button_uuid" to trait.uuid.orEmpty())))
            .onErrorComplete()
            .subscribe { router.openModule(trait, arguments) }
    }

    override fun handleArticleClick(article: CategoryInfoEntity, sharedElements: Map<View, String>) {
        // A null uuid is sent as an empty string rather than leaving the property out.
        val properties = mapOf("content_type" to article.getContentTypeForTracking(), "content_uuid" to article.uuid.orEmpty())
        // This follows the same order as a module click: the article opens after tracking
        // completes or fails.
        trackRepository.sendHelixEventV1(TrackEntityV1(TrackEventType.CONTENT_CLICKED, properties))
            .onErrorComplete()
            .subscribe { router.openArticle(article, sharedElements) }
    }

    /**
     * Promoted articles are tracked and opened exactly like articles in the category lists.
     */
    override fun handlePromotedArticleClick(article: CategoryInfoEntity, sharedElements: Map<View, String>) =
        handleArticleClick(article, sharedElements)

    override fun handleViewAllClick(category: CategoryDataEntity) = router.openDiscoverWithCategory(category)

    override fun handleViewAllModulesClick() = router.openViewAllModules()

    override fun handleTermsOfUseClick(url: String) = router.openWebPage(url)

    /** Nothing in this build shows Home's acceptances dialog (showDialogForAcceptances): there is nothing to accept. */
    override fun acceptAcceptancesTerms(description: String?) = Unit

    /** The access manager has no background scan to start (MACInterface scans only for a door the card screen opens). */
    override fun startReaderScanning() = Unit

    override fun stopScanning() = Unit

    override fun stopReaderScanning() = Unit

    /**
     * Showing and hiding the no-connection dialog is left entirely to the router.
     */
    override fun handleShowNoConnectionDialog(fragmentManager: FragmentManager, dismissListener: DialogInterface.OnDismissListener?,
                                              repeatCallback: () -> Unit) =
        router.showNoConnectionDialog(fragmentManager, dismissListener, repeatCallback)

    override fun handleHideNoConnectionDialog(fragmentManager: FragmentManager) = router.hideNoConnectionDialog(fragmentManager)

    /** The scope the trait filters (HomePresenterPredicate24, 25) run in. */
    companion object
}
