/*
 * Implements a single RxJava Consumer that stands in for many different callbacks across
 * presenters, repositories, device utilities and a fragment. Each constructor stores its argument
 * as target and fixes a numeric classId, and accept then switches on that id to cast target and
 * the emitted value to the types that branch expects before running its handler. Roughly, the
 * branches either log a failure and push a fallback state to a view, or turn a successful result
 * into view updates, database writes or follow-up requests. The id a constructor assigns must
 * match the kind of value the stream will emit, since every branch casts unconditionally.
 */
package co.rallaro.sdk.services

import androidx.core.content.ContextCompat

import co.rallaro.sdk.ProxySdkLambda4
import co.rallaro.sdk.R

import com.telmetia.accesssdk.actions.AlDeviceSearchUtility
import com.telmetia.accesssdk.listeners.IAlListener
import com.telmetia.accesssdk.models.AlDeviceSearchResponse
import com.telmetia.accesssdk.models.AlPullPayloadsResponse
import com.google.gson.Gson
import com.brilatix.app.data.buildings.database.dao.BuildingDao
import com.brilatix.app.data.buildings.database.entities.BuildingDb
import com.brilatix.app.data.buildings.entities.Building
import com.brilatix.app.data.buildings.repositories.BaseBuildingsPublicRepositoryImpl
import com.brilatix.app.di.info.LocalLoggerListenerLambda1
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.core.entities.zendesk.ZendeskCredentials
import com.brilatix.core.utils.extensions.withDefaultProgressObserver
import com.brilatix.entities.homecontent.EventEntity
import com.brilatix.entities.userinfo.UserInfoEntity
import com.brilatix.macmanager.entities.CardStatus
import com.brilatix.mobileaccess.data.macmanager.manager.HidManager
import com.brilatix.mobileaccess.entities.mobileaccess.CardStatusResponseEntity
import com.brilatix.mobileaccess.modules.card.presenter.CardPresenter
import com.brilatix.modules.buildings.presenter.BuildingsPresenter
import com.brilatix.modules.communityforum.contract.CommunityForumContract
import com.brilatix.modules.communityforum.presenter.CommunityForumPresenter
import com.brilatix.modules.communityforum.presenter.CommunityForumPresenterCategories11
import com.brilatix.modules.communityforum.presenter.CommunityForumPresenterCategories12
import com.brilatix.modules.communityforumpost.details.contract.CommunityForumPostContract
import com.brilatix.modules.communityforumpost.details.presenter.CommunityForumPostPresenter
import com.brilatix.modules.contentrsvp.presenter.ContentRsvpPresenter
import com.brilatix.modules.home.presenter.HomePresenter
import com.brilatix.modules.main.presenter.MainPresenter
import com.brilatix.modules.officecapacitynative.create.presenter.OfficeCapacityCreatePresenter
import com.brilatix.modules.password.presenter.PasswordPresenter
import com.brilatix.modules.preferences.presenter.PreferencesPresenter
import com.brilatix.modules.settings.presenter.SettingsPresenter
import com.brilatix.modules.splash.presenter.SplashPresenter
import com.brilatix.modules.splash.view.SplashFragment
import com.brilatix.modules.spotlight.presenter.SpotlightPresenter
import com.brilatix.modules.viewall.presenter.ViewAllModulesPresenter
import com.brilatix.orderahead.entities.address.AddressEntity
import com.brilatix.orderahead.entities.company.CompaniesResponseEntity
import com.brilatix.orderahead.entities.company.CompanyEntity
import com.brilatix.orderahead.entities.company.PagingEntity
import com.brilatix.orderahead.entities.country.CountryEntity
import com.brilatix.orderahead.modules.addaddressdelivery.presenter.AddAddressDeliveryPresenter
import com.brilatix.orderahead.modules.common.companies.contract.BaseCompaniesListContract
import com.brilatix.orderahead.modules.common.companies.presenter.BaseCompaniesListPresenter
import com.brilatix.orderahead.modules.countrypicker.presenter.CountryPickerPresenter
import com.brilatix.orderahead.modules.countrypicker.presenter.CountryPickerPresenterSortedBy1
import com.brilatix.orderahead.modules.deliverydetails.presenter.DeliveryDetailsPresenter
import com.brilatix.orderahead.modules.mainmenu.presenter.MainMenuPresenter
import com.brilatix.orderahead.modules.menu.presenter.MenuPresenter
import com.brilatix.orderahead.utils.extensions.toAddressEntity
import com.brilatix.services.OfficeCapacityRepository
import com.polidea.rxandroidble2.RxBleConnection

import io.embrace.android.embracesdk.Embrace
import io.reactivex.functions.Consumer

import sdk.pendo.io.i7.`c$$ExternalSyntheticLambda0`

import timber.log.Timber

class SessionLambda19 : Consumer<Any> {
    /**
     * Selects the branch in accept; it is fixed by whichever constructor ran and never changes
     * afterwards.
     */
    val classId: Int
    /**
     * The object the chosen branch acts on; it is stored as Any and cast back to its real type
     * inside accept.
     */
    val target: Any

    /**
     * Ids are not assigned in declaration order, and the MenuPresenter constructor's id 27 has no
     * explicit branch, so it is reached through the else arm of accept, as is any other unmatched
     * id.
     */
    constructor(presenter: HomePresenter) {
        classId = 12
        target = presenter
    }
    constructor(presenter: CardPresenter) {
        classId = 7
        target = presenter
    }
    constructor(impl: BaseBuildingsPublicRepositoryImpl) {
        classId = 5
        target = impl
    }
    constructor(presenter: SpotlightPresenter) {
        classId = 20
        target = presenter
    }
    constructor(fragment: SplashFragment) {
        classId = 19
        target = fragment
    }
    constructor(presenter: ViewAllModulesPresenter) {
        classId = 21
        target = presenter
    }
    constructor(utility: AlDeviceSearchUtility) {
        classId = 2
        target = utility
    }
    constructor(listener: IAlListener) {
        classId = 3
        target = listener
    }
    constructor(success: IAlListener.Success) {
        classId = 4
        target = success
    }
    constructor(updater: L2CapBleOtaUpdater) {
        classId = 1
        target = updater
    }
    constructor(presenter: CommunityForumPostPresenter) {
        classId = 10
        target = presenter
    }
    constructor(session: Session) {
        classId = 0
        target = session
    }
    constructor(manager: HidManager) {
        classId = 6
        target = manager
    }
    constructor(presenter: BuildingsPresenter) {
        classId = 8
        target = presenter
    }
    constructor(presenter: CommunityForumPresenter) {
        classId = 9
        target = presenter
    }
    constructor(presenter: ContentRsvpPresenter) {
        classId = 11
        target = presenter
    }
    constructor(presenter: MainPresenter) {
        classId = 13
        target = presenter
    }
    constructor(presenter: OfficeCapacityCreatePresenter) {
        classId = 14
        target = presenter
    }
    constructor(presenter: PasswordPresenter) {
        classId = 15
        target = presenter
    }
    constructor(presenter: PreferencesPresenter) {
        classId = 16
        target = presenter
    }
    constructor(presenter: SettingsPresenter) {
        classId = 17
        target = presenter
    }
    constructor(presenter: SplashPresenter) {
        classId = 18
        target = presenter
    }
    constructor(presenter: AddAddressDeliveryPresenter) {
        classId = 22
        target = presenter
    }
    constructor(presenter: BaseCompaniesListPresenter) {
        classId = 23
        target = presenter
    }
    constructor(presenter: CountryPickerPresenter) {
        classId = 24
        target = presenter
    }
    constructor(presenter: DeliveryDetailsPresenter) {
        classId = 25
        target = presenter
    }
    constructor(presenter: MainMenuPresenter) {
        classId = 26
        target = presenter
    }
    constructor(presenter: MenuPresenter) {
        classId = 27
        target = presenter
    }
    /**
     * Each `as` cast here throws ClassCastException if the stream emits a type other than the one
     * the branch expects, and a null value fails the non-nullable casts in the same way.
     */
    override fun accept(value: Any?) {
        when(classId) {
            // Hands both the session and the status to a handler on Session rather than calling a
            // method on the instance.
            0 -> Session.handleHealthReadStatus(target as Session, value as HealthReadStatus)
            1 -> L2CapBleOtaUpdater.handleConnection(target as L2CapBleOtaUpdater, value as RxBleConnection)
            2 -> {
                val utility = target as AlDeviceSearchUtility
                // Throws NullPointerException if the utility's listener is null when a response
                // arrives, and passes on only the response's accessDevice, not the whole response.
                utility.listener!!.onAccessDeviceFound((value as AlDeviceSearchResponse).accessDevice)
            }
            // Forwards the throwable unchanged to the listener's onError.
            3 -> (target as IAlListener).onError(value as Throwable)
            4 -> (target as IAlListener.Success).onSuccess(value as AlPullPayloadsResponse)
            5 -> {
                val impl = target as BaseBuildingsPublicRepositoryImpl
                // The element type is not checked at runtime, so a wrongly typed element fails
                // only when it is read in the loop below.
                val iterable = value as List<Building>
                val buildingsDao: BuildingDao = impl.buildingsDao
                // Presized to the input length because each Building maps to exactly one
                // BuildingDb; an empty list yields an empty batch that is still saved.
                val collection2 = ArrayList<BuildingDb>(iterable.size)
                for (building in iterable) {
                    collection2.add(BuildingDb(building))
                }
                // All rows are converted first and then written in one saveResource call rather
                // than one call per building.
                buildingsDao.saveResource(collection2)
            }
            6 -> {
                val manager = target as HidManager
                val e = value as Throwable
                Timber.e(e, "Unable to sync device")
                // Because e.message is nullable, toString() turns a missing message into the text
                // "null" instead of throwing.
                manager.sendEvent(e.message.toString(), e)
            }
            7 -> {
                val presenter2 = target as CardPresenter
                // Only the ACTIVE state triggers the credential fetch; a null dataEntity or any
                // other state does nothing.
                if ((value as CardStatusResponseEntity).dataEntity?.state == CardStatus.ACTIVE) {
                    presenter2.macManager.getActiveCredentials()
                }
            }
            8 -> {
                // Logs the error and hides the loading indicator only if the view is still
                // attached.
                Timber.e((value as Throwable?))
                val baseView = (target as BuildingsPresenter).view
                baseView?.hideLoading()
            }
            9 -> {
                val presenter = target as CommunityForumPresenter
                // Copied into a mutable list, and this same instance is given to both localization
                // callbacks and then to the view.
                val categories = (value as List<CommunityForumPresenter.Categories?>).toMutableList()
                // Two localization lookups run, one for the "All" key and one for the my-posts
                // key, each with a callback that holds the category list.
                presenter.localizationProvider.getValue("All", CommunityForumPresenterCategories11(presenter, categories))
                presenter.localizationProvider.getValue(
                    "community_forum_Community_forum_category_my_posts",
                    CommunityForumPresenterCategories12(categories)
                )
                val view: CommunityForumContract.View? = presenter.view
                view?.setCategories(categories)
            }
            10 -> {
                val presenter = target as CommunityForumPostPresenter
                val error = value as Throwable
                // Reloads localization using the view's keys; if the view is gone, null is passed
                // as the key set.
                presenter.loadLocalization(presenter.view?.getLocalizationKeys())
                Timber.e(error)
                Embrace.getInstance().logError(error)
                val view: CommunityForumPostContract.View? = presenter.view
                // Passing null tells the view that no post could be loaded after the error has
                // been logged to Timber and Embrace.
                view?.setPost(null)
            }
            // Only the event's data field reaches the view, and only if the view is attached.
            11 -> (target as ContentRsvpPresenter).view?.onRsvpAccepted((value as EventEntity).data)
            12 -> {
                val presenter = target as HomePresenter
                // Uses the same ACTIVE-only rule as the CardPresenter branch, calling the
                // presenter's own macManager.
                if ((value as CardStatusResponseEntity).dataEntity?.state == CardStatus.ACTIVE) {
                    presenter.macManager.getActiveCredentials()
                }
            }
            // The view is nullable, so the user info is dropped when no view is attached.
            13 -> (target as MainPresenter).view?.setUserInfo(value as UserInfoEntity)
            14 -> {
                val presenter = target as OfficeCapacityCreatePresenter
                // The resource may carry null data, which the company-uuid lookup below allows
                // for.
                val userInfoResource = value as Resource<UserInfoEntity?>
                val officePriorities = presenter.officeCapacityRepository.getOfficePriorities()
                val officeCapacityRepository: OfficeCapacityRepository = presenter.officeCapacityRepository
                // Falls back to an empty string when either the data or its companyUuid is null,
                // so the agreements request is still made.
                val companyUuid = userInfoResource.data?.companyUuid ?: ""
                // zipWith emits once both the priorities and agreements singles succeed, combining
                // them with the given function; if either fails, the combined single fails.
                val single = officePriorities.zipWith(
                    officeCapacityRepository.getOfficeAgreements(companyUuid),
                    `c$$ExternalSyntheticLambda0`.`INSTANCE$com$hqo$modules$officecapacitynative$create$presenter$OfficeCapacityCreatePresenter$$InternalSyntheticLambda$1$8d61693b9d87cc2ce87449f4c420422d55993fecd0f0f10bcadc678ff9fa1d4b$0`
                )
                // The progress observer is attached to the presenter's view before subscribing, so
                // loading state follows the request; success goes to ProxySdkLambda4 and errors go
                // to the shared office-capacity handler.
                single.withDefaultProgressObserver(presenter.view)
                    .subscribe(ProxySdkLambda4(presenter), LocalLoggerListenerLambda1.OFFICE_CAPACITY_ERROR_HANDLER)
            }
            // Shows the loading indicator on the password view if one is attached.
            15 -> (target as PasswordPresenter?)!!.view
            ?.showLoading( )
            16 -> {
                // After logging, preferences are reset to null before the error dialog is shown,
                // so the dialog appears over the cleared state.
                Timber.e((value as Throwable?))
                (target as PreferencesPresenter).setPreferences(null)
                (target as PreferencesPresenter).view?.showErrorDialog()
            }
            17 -> {
                val presenter = target as SettingsPresenter
                // The cache directory is deleted recursively before the logout handler runs, so
                // cached files are already gone when logout starts.
                presenter.context.cacheDir.deleteRecursively()
                presenter.handleLogoutClick()
            }
            18 -> {
                // If the theme cannot be loaded, the splash view gets a default theme with no
                // building and the white colour resource as its colour.
                Timber.e((value as Throwable?), "Unable to load theme")
                (target as SplashPresenter)!!.view?.setDefaultThemeWithBuilding(null, ContextCompat.getColor((target as SplashPresenter).context, R.color.white))
            }
            19 -> {
                // Deeplink handling errors do not stop startup; loading continues using the
                // fragment's stored first-load, theme, deeplink and preloaded-data values.
                Timber.e((value as Throwable?), "Unable to handle branch deeplink")
                (target as SplashFragment).startLoadInfoForSegmentAnalytics((target as SplashFragment).isFirstLoad, (target as SplashFragment).needLoadTheme, (target as SplashFragment).deeplinkParams, (target as SplashFragment).preloadedHomeData)
            }
            20 -> {
                Timber.e((value as Throwable?), "Unable to get secondary content")
                // An empty list replaces the categories so the view does not keep stale content
                // after the error.
                val baseView = (target as SpotlightPresenter)!!.view
                baseView?.setCategories(emptyList())
            }
            21 -> {
                val presenter = target as ViewAllModulesPresenter
                // Opens the concierge item with the emitted credentials, using the presenter's
                // router and context.
                presenter.router.openConciergeItem(presenter.context, value as ZendeskCredentials)
            }
            // Reports the failure with a fixed label through the presenter's events listener; no
            // view is updated here.
            22 -> {
                (target as AddAddressDeliveryPresenter).embraceEventsListener.sendError(value as Throwable, "Add user address failure")
            }
            23 -> {
                val presenter = target as BaseCompaniesListPresenter
                // Companies reach the view only when both the response and its companies list are
                // non-null.
                val entity = value as CompaniesResponseEntity?
                if (entity != null) {
                    val companies: List<CompanyEntity>? = entity.companies
                    if (companies != null) {
                        val view: BaseCompaniesListContract.View? = presenter.view
                        view?.setCompanies(companies)
                    }
                }
                // Dereferences the response with !!, so this line throws when the response is
                // null.
                val paging: PagingEntity? = entity!!.paging
                // The next page URL is overwritten on every response, becoming null when paging or
                // its next field is null.
                presenter.nextPageUrl = paging?.next
                // Cleared after each response so another page request can start.
                presenter.isNextPageLoading = false
            }
            24 -> {
                // Sorted with the presenter's comparator and copied into a mutable list so the US
                // and CA entries can be moved.
                val sortedWith = (value as List<CountryEntity>).sortedWith(CountryPickerPresenterSortedBy1<CountryEntity>())
                val collection = sortedWith.toMutableList()
                // United States goes first, Canada second
                var usEntity: CountryEntity? = null
                // Stops at the first entry whose code is "US"; if there is none, usEntity stays
                // null and the list keeps its sorted order.
                val iterator = collection.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()

                    if (next.code == "US") {
                        usEntity = next
                        break
                    }
                }
                // Example: a sorted list [BR, CA, MX, US] becomes [US, BR, CA, MX] once US is
                // moved to index 0.
                if (usEntity != null) {
                    collection.remove(usEntity)
                    collection.add(0, usEntity)
                }
                // The search starts again because moving US may have shifted CA's position.
                var canadaEntity: CountryEntity? = null
                val iterator2 = collection.iterator()
                while (iterator2.hasNext()) {
                    val next2 = iterator2.next()

                    if (next2.code == "CA") {
                        canadaEntity = next2
                        break
                    }
                }
                // Continuing the example, removing CA and inserting it at index 1 gives [US, CA,
                // BR, MX].
                if (canadaEntity != null) {
                    collection.remove(canadaEntity)
                    collection.add(1, canadaEntity)
                }
                (target as CountryPickerPresenter)!!.view?.setView(collection)
            }
            // Reports the failure with a fixed label through the delivery presenter's events
            // listener; no view is updated here.
            25 -> {
                (target as DeliveryDetailsPresenter).embraceEventsListener.sendError(value as Throwable, "Get user uuid failure")
            }
            26 -> {
                val presenter = target as MainMenuPresenter
                val building = value as BuildingEntity
                // Reads the JSON for the saved address under the "selected_address" key; null
                // means nothing has been saved.
                val savedJson = presenter.sharedPreferences.getString("selected_address", null)
                val savedAddress: AddressEntity? = if (savedJson == null) {
                    null
                } else {
                    // Gson rebuilds the AddressEntity from that saved JSON.
                    Gson().fromJson(savedJson, AddressEntity::class.java)
                }
                // A saved address takes precedence, and only when there is none is the emitted
                // building converted to an address.
                presenter.selectedAddress = savedAddress ?: building.toAddressEntity()
            }
            else -> {
                (target as MenuPresenter).embraceEventsListener.sendError(value as Throwable, "Get menu failure")
            }
        }
    }
}
