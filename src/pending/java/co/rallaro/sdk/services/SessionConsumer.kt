/*
 * Adapts many unrelated callers to one RxJava Consumer by pairing a numeric id with a target
 * object fixed at construction. Each public constructor picks the id for its target's type. accept
 * switches on that id, casts both the target and the emitted value, then calls the matching
 * handler: byte or scan handlers for BLE clients, result setters for presenters, and error loggers
 * that restore view state. The id and target never change after init, so one instance always
 * routes every emission the same way.
 */
package co.rallaro.sdk.services

import android.net.Uri
import android.util.Pair

import com.telmetia.accesssdk.actions.AlAnalyticsDecorator
import com.telmetia.accesssdk.actions.AlAuthenticationAction
import com.telmetia.accesssdk.actions.AlEnrollmentAction
import com.telmetia.accesssdk.actions.AlPayloadsPullAction
import com.telmetia.accesssdk.actions.AlRightsPullAction
import com.telmetia.accesssdk.listeners.IAlListener
import com.applanga.android.Applanga
import com.google.gson.Gson
import com.brilatix.R
import com.brilatix.app.data.companies.repositories.BaseCompaniesRepositoryImpl
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.data.repository.Status
import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.core.utils.extensions.getIfOrElse
import com.brilatix.core.utils.extensions.getSelectedLanguage
import com.brilatix.entities.farm.FarmEntity
import com.brilatix.entities.signup.SignUpAuthEntity
import com.brilatix.entities.userinfo.UserInfoEntity
import com.brilatix.macmanager.data.MacImplementation
import com.brilatix.macmanager.entities.MACResponse
import com.brilatix.mobileaccess.modules.parent.contract.MobileAccessParentContract
import com.brilatix.mobileaccess.modules.parent.presenter.MobileAccessParentPresenter
import com.brilatix.mobileaccess.modules.proxy.presenter.ProxyMobileAccessPresenter
import com.brilatix.mobileaccess.utils.isSdkBleError
import com.brilatix.modules.companies.presenter.CompaniesPresenter
import com.brilatix.modules.eventrsvp.presenter.EventRsvpPresenter
import com.brilatix.modules.main.presenter.MainPresenter
import com.brilatix.modules.officecapacitynative.presenter.OfficeCapacityPresenter
import com.brilatix.modules.password.presenter.PasswordPresenter
import com.brilatix.modules.payment.presenter.PaymentsPresenter
import com.brilatix.modules.profile.presenter.ProfilePresenter
import com.brilatix.modules.signup.building.presenter.SelectBuildingPresenter
import com.brilatix.modules.signup.password.presenter.CreatePasswordPresenter
import com.brilatix.modules.spotlight.presenter.SpotlightPresenter
import com.brilatix.modules.sso.presenter.SsoPresenter
import com.brilatix.modules.webview.combined.webinterface.MiniappSdkWrapper
import com.brilatix.modules.webview.combined.webinterface.MiniappSdkWrapperRunnable
import com.brilatix.orderahead.entities.order.OrderItemsDataEntity
import com.brilatix.orderahead.modules.common.inpersoncompanies.presenter.InPersonBaseCompaniesListPresenter
import com.brilatix.orderahead.modules.deliverydetails.presenter.DeliveryDetailsPresenter
import com.brilatix.orderahead.modules.mainmenu.presenter.MainMenuPresenter
import com.brilatix.orderahead.modules.menuitem.presenter.MenuItemPresenter
import com.polidea.rxandroidble2.scan.ScanResult

import io.reactivex.functions.Consumer

import java.util.Locale

import timber.log.Timber

/**
 * The primary constructor is private, so the id can only come from one of the typed constructors
 * below, which keeps id and target type in step.
 */
class SessionConsumer private constructor(id: Int, target: Any?) : Consumer<Any?> {
    /**
     * Selects the branch in accept; each value from 0 to 24 pairs with exactly one constructor.
     */
    private val id: Int
    /**
     * Held as Any and cast back in each branch; nullable because every typed constructor except
     * the Session one accepts null.
     */
    private val target: Any?

    constructor(input: Session) : this(0, input)
    /**
     * Ids 1 to 3 feed raw BLE data, either a scan result or a byte array, straight to the target's
     * handler.
     */
    constructor(scanner: BleScannerService?) : this(1, scanner)
    constructor(client: DiagnosticClient?) : this(2, client)
    constructor(client: L2CapBleOtaUpdater?) : this(3, client)
    /**
     * Id 4 routes errors to acceptAnalytics, which labels them by the decorator's current action.
     */
    constructor(client: AlAnalyticsDecorator?) : this(4, client)
    constructor(view: IAlListener.Error?) : this(5, view)
    /**
     * Ids 6 onward bind to views or presenters; the error branches cast the value to Throwable,
     * while ids 7, 11, 14, 15, 16, 17, 20 and 23 expect a result value instead.
     */
    constructor(view: MobileAccessParentContract.View?) : this(6, view)
    constructor(presenter: MobileAccessParentPresenter?) : this(7, presenter)
    constructor(presenter: ProxyMobileAccessPresenter?) : this(8, presenter)
    constructor(presenter: CompaniesPresenter?) : this(9, presenter)
    constructor(presenter: EventRsvpPresenter?) : this(10, presenter)
    constructor(presenter: MainPresenter?) : this(11, presenter)
    constructor(presenter: OfficeCapacityPresenter?) : this(12, presenter)
    constructor(presenter: PasswordPresenter?) : this(13, presenter)
    constructor(presenter: PaymentsPresenter?) : this(14, presenter)
    constructor(presenter: ProfilePresenter?) : this(15, presenter)
    constructor(presenter: SelectBuildingPresenter?) : this(16, presenter)
    constructor(presenter: CreatePasswordPresenter?) : this(17, presenter)
    constructor(presenter: SpotlightPresenter?) : this(18, presenter)
    constructor(presenter: SsoPresenter?) : this(19, presenter)
    constructor(presenter: MiniappSdkWrapper?) : this(20, presenter)
    constructor(presenter: InPersonBaseCompaniesListPresenter?) : this(21, presenter)
    constructor(presenter: DeliveryDetailsPresenter?) : this(22, presenter)
    constructor(presenter: MainMenuPresenter?) : this(23, presenter)
    /**
     * Id 24 has no branch of its own in accept; since no other id can be constructed, the else
     * branch is reached only for this one.
     */
    constructor(presenter: MenuItemPresenter?) : this(24, presenter)


    /**
     * Called once per emission; a value of the wrong type, or a null target in a branch that casts
     * without a safe call, makes the cast throw out of accept.
     */
    override fun accept(result: Any?) {
        when (id) {
            // Session, DiagnosticClient and the updater take a nullable byte array, so a null
            // emission is passed through unchanged.
            0 -> (target as Session).handleBytes(result as ByteArray?)
            1 -> (target as BleScannerService).handleScanResult(result as ScanResult)
            2 -> (target as DiagnosticClient).handleBytes(result as ByteArray?)
            3 -> (target as L2CapBleOtaUpdater).handleBytes(result as ByteArray?)
            4 -> acceptAnalytics(result as Throwable)
            5 -> (target as IAlListener.Error).onError(result as Throwable)
            // Invitation code failure: after logging, the activate-card button is re-enabled; with
            // no view attached the safe call skips that step.
            6 -> {
                val throwable: Throwable = result as Throwable
                Timber.e(throwable, "Unable to get invitation code")
                (target as MobileAccessParentContract.View?)?.setActivateCardButtonEnabled(true)
            }
            // Picks one of three paths for a MAC response: a BLE SDK error whose first parameter
            // is "error" shows the enable-Bluetooth dialog, re-enables the button and reports a
            // failed services event; otherwise the flow goes to the manager matching the
            // configured MAC implementation.
            7 -> (target as MobileAccessParentPresenter).let { mobileAccessParentPresenter ->
                val response = result as MACResponse
                // Both checks must hold; a BLE error whose first parameter is anything else falls
                // through to the manager flows.
                if (isSdkBleError(response) && response.params.first == "error") {
                    mobileAccessParentPresenter.view?.showDialogErrorEnableBluetoothMessage()
                    mobileAccessParentPresenter.view?.setActivateCardButtonEnabled(true)
                    mobileAccessParentPresenter.sendServicesEvents(false, "Bluetooth")
                } else if (mobileAccessParentPresenter.macManager.macImplementation() == MacImplementation.OPENPATH) {
                    mobileAccessParentPresenter.openpathManager.sdkFlow(
                        mobileAccessParentPresenter.view,
                        mobileAccessParentPresenter.generatingCards
                    )
                } else {
                    // Any implementation other than the one checked above uses this manager, with
                    // the same view and card-generation state.
                    mobileAccessParentPresenter.hidManager.sdkFlow(
                        mobileAccessParentPresenter.view,
                        mobileAccessParentPresenter.generatingCards
                    )
                }
            }
            // Unlock analytics are sent only while a view is attached, since Bluetooth state is
            // read from it; without a view the error is only logged.
            8 -> {
                val error: Throwable = result as Throwable
                Timber.e(error)
                (target as ProxyMobileAccessPresenter).view?.let { view ->
                    target.sendUnlockAnalytics(
                        view.checkBluetoothEnabled(),
                        error.toString()
                    )
                }
            }
            // Company load failure: loading is hidden and the list cleared for any error, then the
            // all-entities exception sets hasNext to false instead of being logged.
            9 -> {
                (target as CompaniesPresenter).view?.hideLoading()
                target.view?.setCompanies(emptyList())
                when (result) {
                    is BaseCompaniesRepositoryImpl.CompaniesAllEntitiesException -> target.hasNext =
                        false
                    else -> Timber.e(result as Throwable)
                }
            }
            // The emitted value is ignored; any emission closes the view.
            10 -> (target as EventRsvpPresenter).view?.close()
            // Keeps the presenter's default building in step with the emitted building and tells
            // the view only on a change.
            11 -> {
                val buildingEntity = result as BuildingEntity
                val defaultBuildingUuid = (target as MainPresenter).defaultBuildingUuid
                // An empty stored value is set and passed to the view without
                // updateDefaultBuilding. Example: stored empty and emitted B stores B and calls
                // setDefaultBuildingUuid only; stored A and emitted B also calls
                // updateDefaultBuilding; stored B and emitted B does nothing.
                if (defaultBuildingUuid == "") {
                    target.defaultBuildingUuid = buildingEntity.uuid
                    val uuid = target.defaultBuildingUuid
                    target.view?.setDefaultBuildingUuid(uuid)
                } else if (defaultBuildingUuid != buildingEntity.uuid) {
                    target.defaultBuildingUuid = buildingEntity.uuid
                    val uuid = target.defaultBuildingUuid
                    target.view?.setDefaultBuildingUuid(uuid)
                    target.view?.updateDefaultBuilding()
                }
            }
            // An office capacity metadata failure is shown as a missing company association, after
            // hiding the loading state.
            12 -> {
                (target as OfficeCapacityPresenter).view?.hideLoading()
                target.view?.showCompanyNotAssociatedDialog()
                Timber.e((result as Throwable), "Can't office requests metadata")
            }
            // A push token upload failure is logged, and content still loads.
            13 -> {
                val pushTokenThrowable: Throwable = result as Throwable
                Timber.e(pushTokenThrowable, "Token is not uploaded")
                (target as PasswordPresenter).loadContent()
            }
            // Opens the add-card web page with user data injected as JavaScript. The base URL
            // comes from the selected farm saved in preferences, then a white-label URL, then a
            // fixed default; its host decides between the production and staging pages.
            14 -> {
                val presenter = target as PaymentsPresenter
                val router = presenter.router
                // Stored as a Gson-serialized FarmEntity; a missing key gives null and skips
                // parsing, while malformed JSON would make fromJson throw.
                val selectedFarmFromPrefs: String? =
                    presenter.sharedPreferences.getString("selected_farm", null)
                val farmEntityFromSelectedId: FarmEntity? =
                    selectedFarmFromPrefs?.let { Gson().fromJson(it, FarmEntity::class.java) }
                val whitelabelBaseUrl: String? =
                    presenter.sharedPreferences.getString("whitelabelBaseUrl", null)
                val productionHost = (Uri.parse("https://www.portal.example").host
                    ?: "https://www.portal.example").replaceFirst(
                    "WWW.",
                    "",
                    true
                )
                val ffmHost = (Uri.parse("https://www.ffm.portal.example").host
                    ?: "https://www.ffm.portal.example").replaceFirst(
                    "WWW.",
                    "",
                    true
                )
                // First non-null wins: farm url, then white-label URL, then the fixed default.
                val baseUrl = farmEntityFromSelectedId?.url
                    ?: whitelabelBaseUrl
                    ?: "https://ffm.portal.example"

                // Production hosts open the production add-card page, anything else the staging one
                val addCardUrl = Uri.parse(baseUrl).host?.replaceFirst(
                    "WWW.",
                    "",
                    true
                )?.let { host ->
                    (host.startsWith(productionHost) || host.startsWith(ffmHost)).getIfOrElse(
                        "https://cards.example/webview/add-card",
                        "https://staging.cards.example/webview/add-card"
                    )
                } ?: "https://staging.cards.example/webview/add-card"
                // The emission must be a building paired with optional user info; a null name,
                // token or id is written by String.format as the text null.
                val pair = result as kotlin.Pair<BuildingEntity, UserInfoEntity?>
                // Every quoted value except the fixed brand goes through escapeJs, so a quote or
                // backslash in a name or token stays inside its literal; the user id is inserted
                // unquoted as a number.
                router.addNewPayment(
                    addCardUrl,
                    Applanga.getStringNoDefaultValue(presenter.context, R.string.add_card_screen_add_new_card),
                    String.format(
                        "(function() { " +
                                "window.addCardWebViewProps={" +
                                "'firstName': '%s'," +
                                "'lastName': '%s'," +
                                "'accessToken': '%s'," +
                                "'country': 'United States'," +
                                "'buildingUUID': '%s'," +
                                "'appBrand': '%s'," +
                                "'userId': %d," +
                                "'locale': '%s'" +
                                "}; })();",
                        escapeJs(pair.second?.firstName),
                        escapeJs(pair.second?.lastName),
                        escapeJs(presenter.tokenProvider.token),
                        escapeJs(pair.first.uuid),
                        "colisee",
                        pair.second?.id,
                        escapeJs(
                            presenter.sharedPreferences.getSelectedLanguage()?.languageCode
                                ?: Locale.getDefault().toLanguageTag()
                        )
                    )
                )
            }
            // Only a resource whose status is LOADING passes the filter; its data, if present, is
            // shown with a null second argument, and any other status gives no update.
            15 -> {
                val userInfo = (result as Resource<*>).takeIf { resource: Resource<*>? -> resource?.status == Status.LOADING }?.data as UserInfoEntity?
                userInfo?.let { userInfoEntity -> (target as ProfilePresenter).view?.setUserInfo(userInfoEntity, null) }
            }
            // An empty list calls the dedicated empty callback instead of setBuildings.
            16 -> {
                val buildings = result as List<BuildingEntity>
                if (buildings.isNotEmpty()) {
                    (target as SelectBuildingPresenter).view?.setBuildings(buildings)
                } else {
                    (target as SelectBuildingPresenter).view?.onBuildingsListEmpty()
                }
            }
            // signUpSuccess stores the token and user id, then identifies the user on the view.
            17 -> signUpSuccess(result)
            18 -> {
                // On failure the view receives an empty category list.
                Timber.e((result as Throwable), "Unable to load secondary content")
                (target as SpotlightPresenter).view?.setCategories(emptyList())
            }
            19 -> {
                handleSsoError(result as Throwable)
            }
            // Wraps the escaped string in a script that dispatches an initResponse custom event on
            // the page, then posts it to the resolved web view; if none resolves, nothing is
            // posted.
            20 -> {
                val miniappSdkWrapper = (target as MiniappSdkWrapper)
                val data = result as String
                val luidPassingString =
                    "(function() { var myCustomEvent = new CustomEvent('hqoSdkEvents', {'detail': {'event': 'initResponse','data': '%s'}});window.dispatchEvent(myCustomEvent); })();".format(escapeJs(data))
                miniappSdkWrapper.webViewResolver()?.post(MiniappSdkWrapperRunnable(miniappSdkWrapper, luidPassingString, 12))
            }
            // After reporting the failure, isNextPageLoading is cleared so the flag doesn't stay
            // set after a failed page load.
            21 -> {
                (target as InPersonBaseCompaniesListPresenter).embraceEventsListener.sendError(
                    result as Throwable,
                    "Get vendors next page failure"
                )
                target.isNextPageLoading = false
            }
            // An address load failure is only reported; no view state changes.
            22 -> {
                val addressesThrowable: Throwable = result as Throwable
                (target as DeliveryDetailsPresenter).embraceEventsListener.sendError(
                    addressesThrowable,
                    "Load addresses failure"
                )
            }
            // Order data goes straight to the view when one is attached.
            23 -> {
                (target as MainMenuPresenter).view?.setOrderData(result as OrderItemsDataEntity)
            }
            else -> {
                // Reached only for id 24: the menu details failure is both logged and reported.
                val menuItemThrowable: Throwable = result as Throwable
                Timber.e(menuItemThrowable)
                (target as MenuItemPresenter).embraceEventsListener.sendError(
                    menuItemThrowable,
                    "Load menu details failure"
                )
            }
        }
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private fun escapeJs(value: String?): String? =
        value?.replace("\\", "\\\\")?.replace("'", "\\'")

    /**
     * Applies a successful sign-up: saves the token if present, stores the user id under a
     * localized key along with a false SSO flag, then asks the view to identify the user. A null
     * token or user id skips only its own step, and the identify call still runs when a view is
     * attached.
     */
    private fun signUpSuccess(accept: Any?) {
        (accept as SignUpAuthEntity).also { authEntity ->
            authEntity.token?.let { token ->
                (target as CreatePasswordPresenter).tokenProvider.token = token
            }

            // The id is widened to Long before storing; apply updates the in-memory preferences at
            // once and writes to disk asynchronously.
            authEntity.user?.id?.toLong()?.let { userId ->
                (target as CreatePasswordPresenter).sharedPreferences
                    .edit()
                    .putLong(
                        Applanga.getStringNoDefaultValue(target.context, R.string.user_id),
                        userId
                    )
                    .putBoolean(
                        "is_user_authorized_via_sso",
                        false
                    )
                    .apply()
            }
            (target as CreatePasswordPresenter).view?.sendBrazeIdentify(authEntity)
        }
    }

    /**
     * Logs an SSO failure and asks the view, if attached, to show an error.
     */
    private fun handleSsoError(accept: Any) {
        (accept as Throwable)
            .also { error ->
                Timber.e(error)
                (target as SsoPresenter).view?.showError()
            }
    }

    /**
     * Reports an error to analytics, labeled by the action type the decorator currently holds:
     * enrollment, payload pull, rights pull and authentication each get a failure record, and any
     * other action gets a response-error event. A null message is passed through as the pair's
     * second value.
     */
    private fun acceptAnalytics(throwable: Throwable) {
        (target as AlAnalyticsDecorator).also { decorator ->
            when (decorator.action) {
                is AlEnrollmentAction -> {
                    decorator.analyticsService.trackFail(
                        "Enrollment ", "Enrolled",
                        Pair("Error", throwable.message)
                    )
                }
                is AlPayloadsPullAction -> {
                    decorator.analyticsService.trackFail(
                        "Rights Manager ", "Pull Payloads",
                        Pair("Error", throwable.message)
                    )
                }

                is AlRightsPullAction -> {
                    decorator.analyticsService.trackFail(
                        "Rights Manager ", "Pull Rights ",
                        Pair("Error", throwable.message)
                    )
                }

                is AlAuthenticationAction -> {
                    decorator.analyticsService.trackFail(
                        "Authentication ", "Authenticated",
                        Pair("Error", throwable.message)
                    )
                }

                else -> decorator.analyticsService.trackEvent(
                    "Unknown ", "Response Error",
                    Pair("Error", throwable.message)
                )
            }
        }
    }

    /**
     * Runs as part of the primary constructor, so every typed constructor sets id and target
     * before the instance can receive any emission.
     */
    init {
        this.id = id
        this.target = target
    }
}
