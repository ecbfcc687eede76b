/*
 * Routes values from many RxJava streams through one Consumer class so that each caller can pass
 * itself in as the subscriber. A constructor stores a numeric id and the caller object. accept
 * then uses that id to cast the value and either handle it inline or hand it to a private handler.
 * Those handlers reach the caller's view, router, shared preferences, managers or events listener
 * through target. Most branches either push data into a view, log a throwable with Timber, or
 * report it to an events listener. The id and target are set together at construction, so one
 * instance handles one kind of emission.
 */
package com.ixtarex.stidcontroller

import co.rallaro.sdk.`ProxySDK$$ExternalSyntheticLambda4`
import com.telmetia.accesssdk.listeners.IAlListener
import com.telmetia.accesssdk.models.AlEnrollDeviceResponse
import com.applanga.android.Applanga
import com.renviren.contract.GenericaContract
import com.renviren.entities.Photo
import com.renviren.presenter.GenericaPresenter
import com.brilatix.R
import com.brilatix.app.data.communityforum.repositories.CommunityForumRepositoryImpl
import com.brilatix.app.data.companies.database.entities.CompanyDb
import com.brilatix.app.data.companies.entities.SingleCompanyData
import com.brilatix.app.data.companies.repositories.BaseCompaniesRepositoryImpl
import com.brilatix.app.data.homecontent.repositories.BaseHomeScreenContentRepositoryImpl
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.data.repository.Status
import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.core.entities.zendesk.ZendeskCredentials
import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.utils.extensions.withDefaultProgressObserver
import com.brilatix.core.utils.extensions.DataExtensionAction
import com.brilatix.entities.communityforum.CommunityForumProfileEntity
import com.brilatix.entities.company.CompanyEntity
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.entities.theme.ThemeEntity
import com.brilatix.macmanager.data.MacImplementation
import com.brilatix.macmanager.entities.CardEntity
import com.brilatix.macmanager.entities.CardState
import com.brilatix.macmanager.entities.MACResponse
import com.brilatix.macmanager.entities.MACResponseType
import com.brilatix.mobileaccess.data.macmanager.manager.HidManager
import com.brilatix.mobileaccess.modules.card.presenter.CardPresenter
import com.brilatix.mobileaccess.modules.card.view.CardFragment
import com.brilatix.mobileaccess.modules.parent.presenter.MobileAccessParentPresenter
import com.brilatix.mobileaccess.modules.requestaccess.presenter.RequestAccessPresenter
import com.brilatix.mobileaccess.utils.isReaderSetup
import com.brilatix.mobileaccess.utils.macResponseParam
import com.brilatix.modules.buildings.presenter.BuildingsPresenter
import com.brilatix.modules.communityforum.presenter.CommunityForumPresenter
import com.brilatix.modules.communityforumpost.comments.presenter.CommunityForumPostCommentsPresenter
import com.brilatix.modules.communityforumpost.details.presenter.CommunityForumPostPresenter
import com.brilatix.modules.communityforumpost.details.presenter.CommunityForumPostLoadDataCallback
import com.brilatix.modules.companydetails.presenter.CompanyDetailsPresenter
import com.brilatix.modules.contentrsvp.presenter.ContentRsvpPresenter
import com.brilatix.modules.discover.presenter.DiscoverPresenter
import com.brilatix.modules.home.contract.HomeContract
import com.brilatix.modules.home.presenter.HomePresenter
import com.brilatix.modules.home.presenter.HomePresenterCallback
import com.brilatix.modules.main.presenter.MainPresenter
import com.brilatix.modules.maintenance.presenter.MaintenancePresenter
import com.brilatix.modules.officecapacitynative.presenter.OfficeCapacityPresenter
import com.brilatix.modules.preferences.presenter.PreferencesPresenter
import com.brilatix.modules.splash.presenter.SplashPresenterCallback
import com.brilatix.modules.spotlight.presenter.SpotlightPresenter
import com.brilatix.modules.sso.presenter.SsoPresenterCallback
import com.brilatix.modules.viewall.presenter.ViewAllModulesOnViewCreated
import com.brilatix.modules.viewall.presenter.ViewAllModulesPresenter
import com.brilatix.orderahead.modules.common.companies.presenter.BaseCompaniesListPresenter
import com.brilatix.orderahead.modules.common.inpersoncompanies.presenter.InPersonBaseCompaniesListPresenter
import com.brilatix.orderahead.modules.mainmenu.presenter.MainMenuPresenter
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * One Consumer for many callers. The constructor chosen fixes classId, and accept() dispatches on
 * it, casting target and the emitted value to the types that caller expects. A mismatched value
 * type fails with ClassCastException inside accept.
 */
class StidControllerConsumer : Consumer<Any?> {
    /**
     * Set exactly once by each constructor and read only by accept. Ids run from 0 to 27, and 27
     * is served by the else branch.
     */
    private val classId: Int
    /**
     * Holds the caller passed to the constructor and is not reassigned afterwards. Handlers cast
     * it back to the type their id implies. If a nullable constructor stores null, every id except
     * 5 later fails its non-null cast or call.
     */
    private var target: Any? = null

    /**
     * Id 1 forwards an enrollment result to the listener's onSuccess.
     */
    constructor(iAlListener: IAlListener?) {
        classId = 1
        target = iAlListener
    }

    /**
     * Id 2 forwards a throwable to the error listener's onError.
     */
    constructor(simpleError: IAlListener.Error?) {
        classId = 2
        target = simpleError
    }

    constructor(disposable: GenericaPresenter?) {
        classId = 3
        target = disposable
    }

    constructor(tvWorkOrderEntry: BaseCompaniesRepositoryImpl?) {
        classId = 4
        target = tvWorkOrderEntry
    }

    constructor(dashBoardIconList: BaseView?) {
        classId = 5
        target = dashBoardIconList
    }

    /**
     * Id 6 handles device sync failures. See onHidSyncError.
     */
    constructor(dashBoardIconList: HidManager?) {
        classId = 6
        target = dashBoardIconList
    }

    /**
     * Id 7 receives a list of MAC responses and drives the card screen state.
     */
    constructor(disposable: CardPresenter?) {
        classId = 7
        target = disposable
    }

    /**
     * Id 8 receives single MAC responses for the mobile access parent flow.
     */
    constructor(presenter: MobileAccessParentPresenter?) {
        classId = 8
        target = presenter
    }

    constructor(presenter: RequestAccessPresenter?) {
        classId = 9
        target = presenter
    }

    constructor(presenter: BuildingsPresenter?) {
        classId = 10
        target = presenter
    }

    constructor(presenter: CommunityForumPresenter) {
        classId = 11
        target = presenter
    }

    constructor(disposable: CommunityForumPostCommentsPresenter) {
        classId = 12
        target = disposable
    }

    constructor(disposable: CommunityForumPostPresenter) {
        classId = 13
        target = disposable
    }

    constructor(disposable: CompanyDetailsPresenter) {
        classId = 14
        target = disposable
    }

    constructor(presenter: ContentRsvpPresenter) {
        classId = 15
        target = presenter
    }

    constructor(disposable: DiscoverPresenter) {
        classId = 16
        target = disposable
    }

    constructor(presenter: HomePresenter) {
        classId = 17
        target = presenter
    }

    constructor(disposable: MainPresenter) {
        classId = 18
        target = disposable
    }

    constructor(presenter: MaintenancePresenter?) {
        classId = 19
        target = presenter
    }

    constructor(disposable: OfficeCapacityPresenter) {
        classId = 20
        target = disposable
    }

    constructor(modulesRouter: PreferencesPresenter) {
        classId = 22
        target = modulesRouter
    }

    constructor(presenter: SpotlightPresenter) {
        classId = 23
        target = presenter
    }

    constructor(modulesRouter: ViewAllModulesPresenter) {
        classId = 24
        target = modulesRouter
    }

    constructor(modulesRouter: BaseCompaniesListPresenter) {
        classId = 25
        target = modulesRouter
    }

    constructor(disposable: InPersonBaseCompaniesListPresenter) {
        classId = 26
        target = disposable
    }

    constructor(disposable: MainMenuPresenter) {
        classId = 27
        target = disposable
    }

    /**
     * Ids are not in constructor order (lambda is 21, PreferencesPresenter 22), so match cases by
     * value, not position.
     */
    constructor(callback: () -> Unit) {
        classId = 21
        target = callback
    }

    /**
     * Error path for a Single: the throwable is logged, then forwarded to the emitter as onError.
     */
    constructor(emitter: SingleEmitter<*>?) {
        classId = 0
        target = emitter
    }

    /**
     * Only ids 1, 2, 5, 9, 12, 14, 19 and 22 tolerate a null value, either by casting to a
     * nullable type, by checking for null, or by ignoring the value. Every other branch casts to a
     * non-null type and throws on null.
     */
    @Throws(Exception::class)
    override fun accept(any: Any?) {
        // Id 27 has no case of its own: it and any unlisted id reach else, which casts target to
        // MainMenuPresenter.
        when (classId) {
            // A null value skips setCompany instead of failing the cast.
            14 -> if (any != null) {
                (target as CompanyDetailsPresenter).view?.setCompany(any as CompanyEntity)
            }
            // Id 17 treats the value as Zendesk credentials. It opens the concierge item through
            // the presenter's router, passing the presenter's own context.
            17 -> {
                val presenter: HomePresenter = target as HomePresenter
                val router: HomeContract.Router = presenter.router
                val context = presenter.context
                router.openConciergeItem(
                    context,
                    any as ZendeskCredentials
                )
            }
            0 -> {
                Timber.e(any as Throwable)
                (target as SingleEmitter<*>).onError(any)
            }
            // A null enrollment response is handed to onSuccess as null rather than rejected.
            1 -> (target as IAlListener)
                .onSuccess(any as AlEnrollDeviceResponse?)
            2 -> (target as IAlListener.Error)
                .onError(any as Throwable?)
            // The photo is cast before the view is read, so a wrong value type throws even when
            // the view is null. A null view drops the photo silently.
            3 -> {
                val presenter: GenericaPresenter = target as GenericaPresenter
                val photo: Photo = any as Photo
                val view: GenericaContract.View? = presenter.view
                view?.setPhoto(photo)
            }
            // Responses whose data is null are not inserted into the company table.
            4 -> (any as SingleCompanyData).data?.let {
                (target as BaseCompaniesRepositoryImpl).companyDao.insertCompany(
                    CompanyDb(it)
                )
            }
            // The emitted value is ignored; this id only triggers the loading indicator. Ids 12
            // and 19 do the same.
            5 -> (target as BaseView?)
                ?.showLoading()
            // The value must be a Throwable. Anything else throws before onHidSyncError runs.
            6 -> onHidSyncError(any as Throwable)
            7 -> onCardResponses(any)
            8 -> onMacResponse(any as MACResponse)
            // The presenter is cast here and passed in, so requestMobileAccess does not read
            // target itself.
            9 -> requestMobileAccess(target as RequestAccessPresenter, any)
            10 -> onThemeResource(any as Resource<*>)
            11 -> onPostsError(target as CommunityForumPresenter, any as Throwable)
            12 -> (target as CommunityForumPostCommentsPresenter)
                .view?.showLoading()
            // The resource's data type is not checked here. It travels unchanged into the post
            // load callback.
            13 -> onPostResource(any as Resource<*>)
            15 -> onClaimError(target as ContentRsvpPresenter, any as Throwable)
            16 -> onDiscoverError(target as DiscoverPresenter, any as Throwable)
            18 -> onScreenItemsError(any as Throwable)
            19 -> (target as MaintenancePresenter)
                .view?.showLoading()
            20 -> onRequestsDataError(any as Throwable)
            // Target is the lambda stored by the callback constructor, cast to Function0 so it can
            // be invoked after logging.
            21 -> onBuildingsError(target as Function0<*>, any as Throwable)
            22 -> onProfileLoaded(any)
            // The value is the preferences profile, possibly null. See onProfileLoaded.
            23 -> (target as SpotlightPresenter)
                .view?.setCategories(
                    (any as List<CategoryDataEntity>)
                        .filter { !it.contents.isNullOrEmpty() }
                        .map { CategoryDataEntity(it.uuid, it.name, it.contents) }
                )
            // The value must be a non-null BuildingEntity.
            24 -> onBuildingLoaded(any as BuildingEntity)
            25 -> onVendorsError(target as BaseCompaniesListPresenter, any as Throwable)
            26 -> onInPersonVendorsError(any as Throwable)
            else -> onAddItemError(any as Throwable)
        }
    }

    private fun onHidSyncError(any: Throwable) {
        // String.valueOf turns a null message into the text "null", so sendEvent always receives a
        // non-null string along with the throwable.
        Timber.e(any, "Unable to sync device with HID")
        (target as HidManager).sendEvent(
            java.lang.String.valueOf(any.message),
            any
        )
    }

    /**
     * Cards are collected only under the OPENPATH check. For other implementations the list is
     * still cast but nothing else happens.
     */
    private fun onCardResponses(any: Any?) {
        val presenter = target as CardPresenter
        val macList = any as List<MACResponse>
        // Only the OPENPATH implementation updates the view; any other implementation leaves it
        // untouched.
        if (presenter.macManager.macImplementation() === MacImplementation.OPENPATH) {
            // Each entry is either a card or a plain message string
            val cards: MutableList<Any> = ArrayList()
            for (macResponse in macList) {
                // params.second is kept if it is a CardEntity and otherwise cast to String. A
                // second of any other type throws ClassCastException and stops the whole update.
                val card: Any =
                    if (macResponse.params.second is CardEntity) macResponse.params.second as CardEntity else macResponse.params.second as String
                cards.add(card)
            }
            // Only the first response decides the state; an empty list shows the
            // generating state.
            if (macList.isNotEmpty() && macList[0].type == MACResponseType.ACTIVE_CREDENTIALS && (macList[0].params.first == "cardObject" || macList[0].params.first == "Readers not found") && !cards.isEmpty()) {
                // Example: a first response of ACTIVE_CREDENTIALS with first "cardObject" and one
                // card gives READY with that one card. A first response of any other type gives
                // GENERATING, even if later entries are active credentials.
                presenter.view?.setCardState(CardState.READY)
                // "Readers not found" still shows READY, but with an empty card list.
                presenter.view?.setCardList(if (macList[0].params.first == "Readers not found") emptyList() else cards)
            } else {
                // Placeholder card with blank fields, shown while credentials are being generated.
                val generating =
                    listOf<CardEntity>(CardEntity("", "", CardState.GENERATING))
                // State is set before the list, matching the READY branch's order.
                presenter.view?.setCardState(CardState.GENERATING)
                presenter.view?.setCardList(generating)
            }
        }
    }

    private fun onMacResponse(macResponse: MACResponse) {
        // Reads shared preferences, managers and generatingCards from the presenter on every call,
        // so changes to them between responses take effect on the next response.
        val presenter = target as MobileAccessParentPresenter
        // Responses that are not a reader setup are ignored entirely.
        if (isReaderSetup(macResponse)) {
            // A manually initiated flow takes precedence over onboarding and card-status checks.
            if (presenter.sharedPreferences.getString(
                    "ACSInitiatedFlow",
                    ""
                ) == "MANUAL_INITIATED"
            ) {
                // In a manual flow the onboarding and card-status branches are skipped entirely.
                presenter.hidManualFlowComplete()
            } else if (!CardFragment.cardScreenIsDisplayed && !macResponseParam(
                    macResponse
                ) && !presenter.hidManager.isAcsStateSaved
            ) {
                // Onboarding is shown only when the card screen is not displayed, macResponseParam
                // is false for this response, and hidManager has no saved ACS state. The
                // permission check always follows it.
                presenter.view?.showOnBoardingScreen()
                presenter.view?.checkSelfPermission()
            } else {
                // The stored string is compared with each enum entry's implementation value.
                // Example: a stored value equal to STID's implementation string asks the STID
                // manager for active credentials.
                val implementation =
                    presenter.sharedPreferences.getString("macImplementation", "")
                // A missing or unrecognized implementation value falls back to the HID manager.
                if (implementation == MacImplementation.OPENPATH.implementation) {
                    // Each manager receives the same view and generatingCards pair, so exactly one
                    // of the three queries runs per response.
                    presenter.openpathManager.getCardStatus(
                        presenter.view,
                        presenter.generatingCards
                    )
                } else if (implementation == MacImplementation.STID.implementation) {
                    presenter.stidManager.getActiveCredentials(
                        presenter.view,
                        presenter.generatingCards
                    )
                } else presenter.hidManager.getCardStatus(
                    presenter.view,
                    presenter.generatingCards
                )
            }
        }
    }

    private fun requestMobileAccess(presenter: RequestAccessPresenter, any: Any?) {
        // A null value sends no request.
        val accessValue = any as String?
        if (accessValue != null) {
            // The request passes through withDefaultProgressObserver together with the view.
            // doFinally attaches DataExtensionAction for the presenter, then results go to
            // HomePresenterCallback and errors to the second consumer built from the presenter.
            withDefaultProgressObserver(
                presenter.mobileAccessRepository.requestMobileAccess(accessValue),
                presenter.view
            )
                .doFinally(DataExtensionAction(presenter))
                .subscribe(
                    HomePresenterCallback(presenter),
                    `ProxySDK$$ExternalSyntheticLambda4`(presenter)
                )
        }
    }

    /**
     * Status is compared by identity, which is enough for enum constants.
     */
    private fun onThemeResource(resource: Resource<*>) {
        // LOADING is skipped; ERROR still passes its data, possibly null, to loadThemeImages.
        if (resource.status === Status.SUCCESS || resource.status === Status.ERROR) {
            (target as BuildingsPresenter).view?.loadThemeImages(
                resource.data as ThemeEntity?
            )
        }
    }

    /**
     * Both the loading hide and the list clear happen for every throwable, including the
     * end-of-list marker.
     */
    private fun onPostsError(presenter: CommunityForumPresenter, any: Throwable) {
        // Loading is hidden and the list emptied on every error, before the error kind is checked.
        presenter.view?.hideLoading()
        presenter.view?.setPosts(
            emptyList()
        )
        // This exception marks the last page: paging stops and nothing is logged.
        if (any is CommunityForumRepositoryImpl.CommunityForumPostsAllEntitiesException) {
            // Only this exception type changes hasNext here. Every other error leaves paging state
            // as it was.
            presenter.hasNext = false
        } else {
            Timber.e(any)
        }
    }

    /**
     * The whole resource is handed to CommunityForumPostLoadDataCallback along with the presenter,
     * which continues once getValues has resolved the keys.
     */
    private fun onPostResource(resource: Resource<*>) {
        // Post data is rendered only after the view's localization keys resolve; a null key set
        // skips rendering.
        if (resource.status === Status.SUCCESS || resource.status === Status.ERROR) {
            (target as CommunityForumPostPresenter).view?.localizationKeys?.let {
                (target as CommunityForumPostPresenter).localizationProvider
                    .getValues(
                        it,
                        CommunityForumPostLoadDataCallback(target as CommunityForumPostPresenter, resource)
                    )
            }
        }
    }

    /**
     * The throwable is logged and then passed unchanged to the view's confirm dialog. A null view
     * skips only the dialog.
     */
    private fun onClaimError(presenter: ContentRsvpPresenter, any: Throwable) {
        Timber.e(any, "Unable to claim")
        presenter.view?.showErrorConfirm(any)
    }

    /**
     * Unlike the posts error, the view is not touched here, so no loading state is cleared.
     */
    private fun onDiscoverError(presenter: DiscoverPresenter, any: Throwable) {
        // Same end-of-paging signal as the posts error: stop paging without logging.
        if (any is BaseHomeScreenContentRepositoryImpl.HomeScreenContentAllEntitiesException) {
            presenter.hasNext = false
        } else {
            Timber.e(any)
        }
    }

    /**
     * On failure the view receives the presenter's current screenItems, so it shows whatever list
     * the presenter already holds instead of an empty one.
     */
    private fun onScreenItemsError(any: Throwable) {
        Timber.e(any, "Unable to load screen items")
        (target as MainPresenter).view?.setScreenItems(
            (target as MainPresenter).screenItems
        )
    }

    /**
     * Only the loading indicator is hidden. No error is shown to the view.
     */
    private fun onRequestsDataError(any: Throwable) {
        Timber.e(any, "Unbele to load requests data")
        (target as OfficeCapacityPresenter).view?.hideLoading()
    }

    /**
     * The callback's return value is discarded.
     */
    private fun onBuildingsError(callback: Function0<*>, any: Throwable) {
        Timber.e(any, "Unable to load buildings")
        // The caller's lambda runs after logging, whatever the error was.
        callback.invoke()
    }

    /**
     * A null profile is passed straight through to setPreferences.
     */
    private fun onProfileLoaded(any: Any?) {
        (target as PreferencesPresenter).setPreferences(
            any as CommunityForumProfileEntity?
        )
    }

    /**
     * The value is read through target, while ids 9, 11, 15, 16, 21 and 25 receive the cast
     * presenter as a parameter instead.
     */
    private fun onBuildingLoaded(buildingEntity: BuildingEntity) {
        val presenter = target as ViewAllModulesPresenter
        val uuid = buildingEntity.uuid
        // A building without uuid loads no modules.
        if (uuid != null) {
            // The uuid list comes from a string-array resource loaded through Applanga using the
            // presenter's context resources.
            val uuidsArray = Applanga.getStringArray(presenter.context.resources, R.array.gecina_buildings_uuids)
            // Whether the uuid appears in the string-array resource decides the flag passed to
            // SplashPresenterCallback.
            val isListedBuilding = uuidsArray.contains(uuid)
            // ViewAllModulesOnViewCreated is built with the presenter, the building and null, and
            // turned into an observable by presenter.flowToObservable. Results go to
            // SplashPresenterCallback and errors to the shared VIEW_ALL_MODULES_INSTANCE.
            withDefaultProgressObserver(
                presenter.flowToObservable(ViewAllModulesOnViewCreated(presenter, buildingEntity, null)),
                presenter.view
            )
                .subscribe(
                    SplashPresenterCallback(presenter, isListedBuilding),
                    SsoPresenterCallback.VIEW_ALL_MODULES_INSTANCE
                )
        }
    }

    /**
     * The presenter comes in as a parameter. It is the same object as target, since id 25 passes
     * the cast target.
     */
    private fun onVendorsError(
        modulesRouter: BaseCompaniesListPresenter,
        any: Throwable
    ) {
        // The error is reported to the events listener only; the view is not updated.
        modulesRouter.embraceEventsListener.sendError(any, "Get vendors failure")
    }

    /**
     * Sends the same "Get vendors failure" text as onVendorsError, so the message alone does not
     * tell the in-person list apart from the regular one.
     */
    private fun onInPersonVendorsError(any: Throwable) {
        (target as InPersonBaseCompaniesListPresenter).embraceEventsListener
            .sendError(any, "Get vendors failure")
    }

    /**
     * Reached through the else branch for id 27 and for any id without its own case, so the value
     * must be a Throwable.
     */
    private fun onAddItemError(any: Throwable) {
        (target as MainMenuPresenter).embraceEventsListener
            .sendError(any, "Add item to order failure")
    }
}
