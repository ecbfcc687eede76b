/*
 * Adapts many callers to a single RxJava Consumer by pairing an integer tag with a captured target
 * object and branching on that tag when a value arrives. Each public constructor accepts one
 * specific target type and fixes the tag for it, so the constructor chosen at the call site
 * decides which branch accept later runs. On each call, accept casts both the target and the
 * incoming value to the types that branch expects, then either forwards to a static helper, calls
 * a method on the target, or updates a presenter's view and fields. The value pushed into accept
 * must match the type the branch casts to; otherwise the cast throws ClassCastException from
 * accept.
 */
package co.rallaro.sdk

import android.content.SharedPreferences

import co.rallaro.sdk.api.HealthResult
import co.rallaro.sdk.services.HealthReader
import co.rallaro.sdk.services.RxBleClientStateListener
import co.rallaro.sdk.services.Session
import co.rallaro.sdk.services.SessionLambda18

import com.telmetia.accesssdk.actions.AlDeviceSearchUtility
import com.telmetia.accesssdk.actions.AlRightsServiceLambda0
import com.telmetia.accesssdk.listeners.IAlListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.brilatix.app.data.homecontent.repositories.BaseHomeScreenContentRepositoryImpl
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.data.repository.Status
import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.utils.extensions.hasConnection
import com.brilatix.entities.auth.AuthEntity
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.entities.payment.PaymentCardEntity
import com.brilatix.entities.shared.StatusResponseEntity
import com.brilatix.entities.trait.TraitEntity
import com.brilatix.mobileaccess.entities.mobileaccess.ProxySDKResponse
import com.brilatix.mobileaccess.modules.proxy.contract.ProxyMobileAccessContract
import com.brilatix.mobileaccess.modules.proxy.presenter.ProxyMobileAccessPresenter
import com.brilatix.modules.amenities.contract.AmenitiesContract
import com.brilatix.modules.amenities.presenter.AmenitiesPresenter
import com.brilatix.modules.communityforumpost.comments.contract.CommunityForumPostCommentsContract
import com.brilatix.modules.communityforumpost.comments.presenter.CommunityForumPostCommentsPresenter
import com.brilatix.modules.communityforumpost.create.contract.CommunityForumCreatePostContract
import com.brilatix.modules.communityforumpost.create.presenter.CommunityForumCreatePostPresenter
import com.brilatix.modules.contentrsvp.contract.ContentRsvpContract
import com.brilatix.modules.contentrsvp.presenter.ContentRsvpPresenter
import com.brilatix.modules.discover.presenter.DiscoverPresenter
import com.brilatix.modules.home.ModuleRoutes
import com.brilatix.modules.home.presenter.HomePresenterLambda16
import com.brilatix.modules.maintenance.contract.MaintenanceContract
import com.brilatix.modules.maintenance.presenter.MaintenancePresenter
import com.brilatix.modules.maintenance.presenter.MaintenancePresenterSetUtilityButtonsSortedBy1
import com.brilatix.modules.officecapacitynative.create.contract.OfficeCapacityCreateContract
import com.brilatix.modules.officecapacitynative.create.presenter.OfficeCapacityCreatePresenter
import com.brilatix.modules.password.contract.PasswordContract
import com.brilatix.modules.password.presenter.PasswordPresenter
import com.brilatix.modules.password.presenter.PasswordPresenterLambda0
import com.brilatix.modules.preferences.contract.PreferencesContract
import com.brilatix.modules.preferences.presenter.PreferencesPresenter
import com.brilatix.modules.profile.contract.ProfileContract
import com.brilatix.modules.profile.presenter.ProfilePresenter
import com.brilatix.modules.signup.policies.presenter.PoliciesPresenter
import com.brilatix.modules.updatepassword.contract.UpdatePasswordContract
import com.brilatix.modules.updatepassword.presenter.UpdatePasswordPresenter
import com.brilatix.orderahead.entities.address.AddressEntity
import com.brilatix.orderahead.modules.common.companies.presenter.BaseCompaniesListPresenter
import com.brilatix.orderahead.modules.delivery.contract.DeliveryContract
import com.brilatix.orderahead.modules.delivery.presenter.DeliveryPresenter
import com.brilatix.orderahead.utils.extensions.toAddressEntity
import com.brilatix.utils.extensions.getTokenSingle
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

import timber.log.Timber

/**
 * Consumer shared by several callers; [classId] selects the callback that runs against the captured [target].
 */
class ProxySDKLambda3 private constructor(
    val classId: Int,
    val target: Any?
) : Consumer<Any?> {

    /**
     * The primary constructor is private, so these constructors are the only way to build an
     * instance and they assign every tag from 0 to 23; tags follow no order relative to the
     * declarations, for example SharedPreferences gets 9 while the subject below gets 1.
     */
    constructor(sharedPreferences: SharedPreferences) : this(9, sharedPreferences)

    constructor(reader: HealthReader) : this(2, reader)

    constructor(listener: RxBleClientStateListener) : this(0, listener)

    constructor(session: Session) : this(3, session)

    constructor(utility: AlDeviceSearchUtility) : this(4, utility)

    constructor(listener: IAlListener.Error) : this(5, listener)

    constructor(repository: BaseHomeScreenContentRepositoryImpl) : this(6, repository)

    /**
     * The view is nullable here, and branch 7 uses a safe call, so an instance built with a null
     * view does nothing when it receives a value.
     */
    constructor(view: BaseView?) : this(7, view)

    constructor(presenter: ProxyMobileAccessPresenter) : this(8, presenter)

    constructor(presenter: AmenitiesPresenter) : this(10, presenter)

    constructor(presenter: CommunityForumPostCommentsPresenter) : this(11, presenter)

    constructor(presenter: CommunityForumCreatePostPresenter) : this(12, presenter)

    constructor(presenter: ContentRsvpPresenter) : this(13, presenter)

    constructor(presenter: DiscoverPresenter) : this(14, presenter)

    constructor(presenter: MaintenancePresenter) : this(15, presenter)

    constructor(presenter: OfficeCapacityCreatePresenter) : this(16, presenter)

    constructor(presenter: PasswordPresenter) : this(17, presenter)

    constructor(presenter: PreferencesPresenter) : this(18, presenter)

    constructor(presenter: ProfilePresenter) : this(19, presenter)

    constructor(presenter: PoliciesPresenter) : this(20, presenter)

    constructor(presenter: UpdatePasswordPresenter) : this(21, presenter)

    constructor(presenter: BaseCompaniesListPresenter) : this(22, presenter)

    constructor(presenter: DeliveryPresenter) : this(23, presenter)

    /**
     * Tag 1 ignores the subject's element type and only ever forwards a Throwable into the
     * subject's onError.
     */
    constructor(subject: BehaviorSubject<*>) : this(1, subject)

    /**
     * Needed for the unchecked List casts in branches 11 and 12 and the List of TraitEntity cast
     * in branch 15, whose element types are not checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        // Each branch casts value independently, so the same instance must only ever be subscribed
        // to a stream whose items have that branch's type.
        when (classId) {
            // Delegates to ProxySDK.onClientStateChanged with the captured listener and the new
            // BLE client state, keeping this class free of that logic.
            0 -> ProxySDK.onClientStateChanged(target as RxBleClientStateListener, value as RxBleClient.State)
            1 -> (target as BehaviorSubject<*>).onError(value as Throwable)
            2 -> HealthReader.onHealthResult(target as HealthReader, value as HealthResult)
            3 -> Session.onConnected(target as Session, value as RxBleConnection)
            // Errors are routed to the listener held by the search utility rather than to the
            // utility itself.
            4 -> (target as AlDeviceSearchUtility).listener.onError(value as Throwable)
            5 -> (target as IAlListener.Error).onError(value as Throwable)
            // On an error, the repository's hasNext flag is set to false before an error
            // Observable is built from the same Throwable.
            6 -> {
                (target as BaseHomeScreenContentRepositoryImpl).hasNext = false
                Observable.error<Any>(value as Throwable)
            }
            7 -> (target as BaseView?)?.showLoading()
            8 -> {
                val presenter = target as ProxyMobileAccessPresenter
                val response = value as ProxySDKResponse
                // Logs every response, but the branch below acts only when the second param is
                // exactly the string "false".
                Timber.d("${response.type} - ${response.params.first} - ${response.params.second}")
                // For a response with type T and params ("x", "false"), analytics receives the
                // Bluetooth check result and the label "T false"; with a null view nothing is
                // sent.
                if (response.params.second == "false") {
                    val view: ProxyMobileAccessContract.View? = presenter.view
                    if (view != null) {
                        presenter.sendUnlockAnalytics(
                            view.checkBluetoothEnabled(),
                            "${response.type} ${response.params.second}"
                        )
                    }
                }
            }
            9 -> {
                // A null building name skips the write, so the previously stored "Building" value
                // stays in place; apply updates the in-memory preferences at once and writes to
                // disk asynchronously.
                val building = value as String?
                if (building != null) {
                    (target as SharedPreferences).edit().putString("Building", building).apply()
                }
            }
            10 -> {
                val presenter = target as AmenitiesPresenter
                val error = value as Throwable
                // The presenter's single view property is read twice, once as BaseView to hide
                // loading and once as the amenities view, so both calls reach the same object.
                val baseView: BaseView? = presenter.view
                baseView?.hideLoading()
                val view: AmenitiesContract.View? = presenter.view
                // On failure the categories are reset to an empty list, which clears whatever was
                // shown before.
                view?.setCategories(emptyList())
                Timber.e(error, "Unable to get default building")
            }
            11 -> {
                val presenter = target as CommunityForumPostCommentsPresenter
                val view: CommunityForumPostCommentsContract.View? = presenter.view
                // The list is cast without checking element types, so items of a wrong type only
                // fail later where they are read.
                view?.setReplies(value as List<Nothing>)
            }
            12 -> {
                val presenter = target as CommunityForumCreatePostPresenter
                val categories = value as List<Nothing>
                val baseView: BaseView? = presenter.view
                baseView?.hideLoading()
                val view: CommunityForumCreatePostContract.View? = presenter.view
                // Loading is hidden before the categories are set, and both calls are skipped when
                // the view is null.
                view?.setCategories(categories)
            }
            13 -> {
                val presenter = target as ContentRsvpPresenter
                val error = value as Throwable
                Timber.e(error, "Unable to RSVP")
                val view: ContentRsvpContract.View? = presenter.view
                view?.showErrorConfirm(error)
            }
            14 -> {
                val presenter = target as DiscoverPresenter
                val category = value as CategoryDataEntity
                // Each received category is appended to contentEntity and the filtered items are
                // rebuilt right away, so filtering runs once per emitted category.
                presenter.contentEntity.add(category)
                presenter.filterDataItems()
            }
            15 -> {
                val presenter = target as MaintenancePresenter
                val resource = value as Resource<*>
                // Statuses other than SUCCESS and ERROR are ignored entirely, so loading stays
                // visible until one of those two arrives; ERROR still uses whatever data the
                // resource carries.
                if (resource.status == Status.SUCCESS || resource.status == Status.ERROR) {
                    val traits = resource.data as List<TraitEntity>?
                    val hasCustomZendeskEmail = presenter.customizationsProvider.hasCustomZendeskEmail
                    // Sorting happens before the route filter, so the sort comparator decides
                    // which duplicate survives distinctBy below.
                    val sortedTraits = traits?.sortedWith(MaintenancePresenterSetUtilityButtonsSortedBy1())?.toMutableList()
                    val view: MaintenanceContract.View? = presenter.view
                    if (view != null) {
                        var modules: MutableList<TraitEntity>? = null
                        if (sortedTraits != null) {
                            // Only mobile access modules, one per route
                            modules = sortedTraits
                                .filter {
                                    // distinctBy keeps the first trait per route; sorted traits A
                                    // (mobile access), B (proxy), C (mobile access), D (other)
                                    // become [A, B].
                                    it.route == ModuleRoutes.MOBILE_ACCESS.routeName ||
                                        it.route == ModuleRoutes.PROXY.routeName
                                }
                                .distinctBy { it.route }
                                .toMutableList()
                        }
                        // When the resource had no data, modules stays null and is passed through
                        // as null rather than as an empty list.
                        view.setModules(modules, hasCustomZendeskEmail)
                    }
                    val baseView: BaseView? = presenter.view
                    // Loading is hidden even when no modules view was available, as long as the
                    // view itself is not null.
                    baseView?.hideLoading()
                }
            }
            16 -> {
                val presenter = target as OfficeCapacityCreatePresenter
                val view: OfficeCapacityCreateContract.View? = presenter.view
                view?.showSuccessfulDialog()
            }
            17 -> {
                val presenter = target as PasswordPresenter
                val resource = value as Resource<*>
                when (resource.status) {
                    Status.SUCCESS -> {
                        // Only a successful resource with non-null AuthEntity data starts the
                        // follow-up chain; success with null data does nothing.
                        if (resource.data as AuthEntity? != null) {
                            // Fetches the messaging token as a Single, maps and flat-maps it
                            // through helpers bound to this presenter, and subscribes with
                            // separate success and error consumers.
                            FirebaseMessaging.getInstance().getTokenSingle()
                                .map(HomePresenterLambda16(presenter))
                                .flatMap(AlRightsServiceLambda0(presenter))
                                .subscribe(PasswordPresenterLambda0(presenter, 1), SessionLambda18(presenter))
                        }
                    }
                    Status.ERROR -> {
                        // With no connection the no-internet dialog is shown instead of the
                        // generic error, and the error is logged in both cases.
                        if (!presenter.context.hasConnection()) {
                            val view: PasswordContract.View? = presenter.view
                            view?.showNoInternetDialog()
                        } else {
                            val view: PasswordContract.View? = presenter.view
                            view?.showError()
                        }
                        Timber.e(resource.error, "Error while authoring user")
                    }
                    else -> {
                    }
                }
            }
            18 -> {
                val presenter = target as PreferencesPresenter
                // Logs the Throwable with no message before showing the error dialog.
                Timber.e(value as Throwable)
                val view: PreferencesContract.View? = presenter.view
                view?.showErrorDialog()
            }
            19 -> {
                val presenter = target as ProfilePresenter
                val paymentCard = value as PaymentCardEntity
                val view: ProfileContract.View? = presenter.view
                view?.setDefaultPaymentMethod(paymentCard)
            }
            20 -> {
                val presenter = target as PoliciesPresenter
                // The received value is ignored; any emission moves straight to the finish-sign-up
                // screen.
                presenter.router.goToFinishSignUpScreen()
            }
            21 -> {
                val presenter = target as UpdatePasswordPresenter
                val result = value as StatusResponseEntity
                val view: UpdatePasswordContract.View? = presenter.view
                view?.onPasswordUpdateSuccess(result)
            }
            22 -> {
                val presenter = target as BaseCompaniesListPresenter
                // Reports the failure with a fixed label and then clears isNextPageLoading,
                // whether or not the report succeeds.
                presenter.embraceEventsListener.sendError(value as Throwable, "Get vendors next page failure")
                presenter.isNextPageLoading = false
            }
            else -> {
                // Reached only for tag 23, because every constructor sets a tag from 0 to 23 and
                // the tags 0 to 22 have their own branches.
                val presenter = target as DeliveryPresenter
                val building = value as BuildingEntity
                // A stored address JSON under "selected_address" takes priority over the
                // building's own address.
                val savedAddress = presenter.sharedPreferences.getString("selected_address", null)
                // Gson parses the stored JSON into an AddressEntity; if nothing is stored or
                // parsing yields null, the building is converted with toAddressEntity instead.
                val address = (if (savedAddress == null) null else Gson().fromJson(savedAddress, AddressEntity::class.java))
                    ?: building.toAddressEntity()
                val view: DeliveryContract.View? = presenter.view
                view?.setSelectedAddress(address)
                // The presenter's selectedAddress is updated even when the view is null, so later
                // presenter logic still sees the chosen address.
                presenter.selectedAddress = address
            }
        }
    }
}
