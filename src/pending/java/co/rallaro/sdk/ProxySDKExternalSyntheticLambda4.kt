/*
 * Routes RxJava emissions to about thirty different handlers through one Consumer class. Each
 * constructor stores one captured object and a fixed integer from 0 to 29, and no two constructors
 * share a number. accept switches on that integer, casts the captured object and the emitted value
 * to the types its branch expects, and runs the handler. Most branches are error callbacks that
 * log a Throwable and update a presenter's view. Others forward success values to listeners,
 * record analytics, send a network request, or push a script into a WebView. An emitted value of
 * the wrong type for its branch throws a ClassCastException.
 */
package co.rallaro.sdk

import android.util.Pair
import android.webkit.WebView

import co.rallaro.sdk.services.BleScannerService
import co.rallaro.sdk.services.DiagnosticClient
import co.rallaro.sdk.services.DiagnosticClientExternalSyntheticLambda3
import co.rallaro.sdk.services.HealthReader
import co.rallaro.sdk.services.RxBleClientStateListener
import co.rallaro.sdk.services.Session

import com.telmetia.accesshub.api.AlMAHApiService
import com.telmetia.accesshub.models.IsNoTourUpdateAvailableRequest
import com.telmetia.accesshub.services.RightsService
import com.telmetia.accesssdk.actions.AlAnalyticsDecorator
import com.telmetia.accesssdk.actions.AlImmutableSdkConfiguration
import com.telmetia.accesssdk.actions.AlRightsService
import com.telmetia.accesssdk.actions.AlSdkConfiguration
import com.telmetia.accesssdk.actions.IAlSdkConfiguration
import com.telmetia.accesssdk.listeners.IAlListener
import com.telmetia.accesssdk.models.AlAuthenticationResponse
import com.telmetia.accesssdk.models.AlEnrollDeviceResponse
import com.telmetia.accesssdk.models.AlPayload
import com.telmetia.accesssdk.models.AlPullPayloadsResponse
import com.telmetia.accesssdk.models.AlPullRightsResponse
import com.telmetia.logging.AlLog
import com.brilatix.app.data.sso.repositories.BaseSsoRepositoryImpl
import com.brilatix.app.data.userinfo.entities.PasswordHasBeenUsedError
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.data.repository.Status
import com.brilatix.core.di.EmbraceEventsListener
import com.brilatix.entities.userinfo.UserInfoEntity
import com.brilatix.mobileaccess.data.macmanager.manager.HidManager
import com.brilatix.mobileaccess.entities.mobileaccess.ProxySDKResponse
import com.brilatix.mobileaccess.entities.mobileaccess.ProxySDKResponseType
import com.brilatix.mobileaccess.modules.invitationcode.presenter.InvitationCodePresenter
import com.brilatix.mobileaccess.modules.proxy.presenter.ProxyMobileAccessPresenter
import com.brilatix.mobileaccess.modules.proxy.presenter.ProxyMobileAccessPresenterLoadCards1
import com.brilatix.mobileaccess.modules.requestaccess.presenter.RequestAccessPresenter
import com.brilatix.modules.communityforumpost.create.presenter.CommunityForumCreatePostPresenter
import com.brilatix.modules.companies.presenter.CompaniesPresenter
import com.brilatix.modules.discover.presenter.DiscoverPresenter
import com.brilatix.modules.eventrsvp.presenter.EventRsvpPresenter
import com.brilatix.modules.eventrsvp.presenter.EventRsvpPresenterLoadData111
import com.brilatix.modules.home.presenter.HomePresenter
import com.brilatix.modules.home.presenter.HomePresenterExternalSyntheticLambda13
import com.brilatix.modules.main.presenter.MainPresenter
import com.brilatix.modules.main.presenter.MainPresenterCreateReferralLink211
import com.brilatix.modules.maintenance.presenter.MaintenancePresenter
import com.brilatix.modules.officecapacitynative.create.presenter.OfficeCapacityCreatePresenter
import com.brilatix.modules.officecapacitynative.presenter.OfficeCapacityPresenter
import com.brilatix.modules.signup.policies.presenter.PoliciesPresenter
import com.brilatix.modules.updatepassword.presenter.UpdatePasswordPresenter
import com.brilatix.modules.webview.combined.webinterface.MiniappSdkWrapper
import com.brilatix.modules.webview.combined.webinterface.MiniappSdkWrapperExternalSyntheticLambda3
import com.brilatix.orderahead.entities.company.CompaniesResponseEntity
import com.brilatix.orderahead.entities.company.CompanyEntity
import com.brilatix.orderahead.entities.company.PagingEntity
import com.brilatix.orderahead.modules.delivery.presenter.DeliveryPresenter
import com.brilatix.orderahead.modules.common.inpersoncompanies.presenter.InPersonBaseCompaniesListPresenter
import com.polidea.rxandroidble2.RxBleClient
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import java.io.IOException
import java.io.Serializable
import java.util.Arrays

import retrofit2.HttpException

import timber.log.Timber

/**
 * Shared RxJava consumer: the constructor used decides which callback [accept] runs
 * and on which captured object.
 */
class ProxySDKExternalSyntheticLambda4 : Consumer<Any> {

    /**
     * Set only by a constructor and never changed; accept uses it to pick a branch. Each number
     * from 0 to 29 is set by exactly one constructor, so the else branch is reached only by 29.
     */
    private val classId: Int
    /**
     * Holds the object that the matching constructor was given. The branch selected by classId
     * casts it back to that same type, so the two fields always agree.
     */
    private val receiver: Any

    constructor(bleScannerService: BleScannerService) {
        classId = 1
        receiver = bleScannerService
    }

    constructor(diagnosticClient: DiagnosticClient) {
        classId = 2
        receiver = diagnosticClient
    }

    constructor(healthReader: HealthReader) {
        classId = 3
        receiver = healthReader
    }

    constructor(session: Session) {
        classId = 4
        receiver = session
    }

    constructor(alAnalyticsDecorator: AlAnalyticsDecorator) {
        classId = 5
        receiver = alAnalyticsDecorator
    }

    constructor(alRightsService: AlRightsService) {
        classId = 8
        receiver = alRightsService
    }

    /**
     * Numbers do not follow constructor order: this one is 6, while the AlRightsService
     * constructor above is 8. Only the stored value decides the branch.
     */
    constructor(success: IAlListener.Success<AlEnrollDeviceResponse>) {
        classId = 6
        receiver = success
    }

    constructor(listener: IAlListener<AlPullRightsResponse>) {
        classId = 7
        receiver = listener
    }

    constructor(rxBleClientStateListener: RxBleClientStateListener) {
        classId = 0
        receiver = rxBleClientStateListener
    }

    constructor(hidManager: HidManager) {
        classId = 9
        receiver = hidManager
    }

    constructor(invitationCodePresenter: InvitationCodePresenter) {
        classId = 10
        receiver = invitationCodePresenter
    }

    constructor(proxyMobileAccessPresenter: ProxyMobileAccessPresenter) {
        classId = 12
        receiver = proxyMobileAccessPresenter
    }

    constructor(requestAccessPresenter: RequestAccessPresenter) {
        classId = 13
        receiver = requestAccessPresenter
    }

    constructor(communityForumCreatePostPresenter: CommunityForumCreatePostPresenter) {
        classId = 14
        receiver = communityForumCreatePostPresenter
    }

    constructor(companiesPresenter: CompaniesPresenter) {
        classId = 15
        receiver = companiesPresenter
    }

    constructor(discoverPresenter: DiscoverPresenter) {
        classId = 16
        receiver = discoverPresenter
    }

    constructor(eventRsvpPresenter: EventRsvpPresenter) {
        classId = 17
        receiver = eventRsvpPresenter
    }

    constructor(homePresenter: HomePresenter) {
        classId = 18
        receiver = homePresenter
    }

    constructor(mainPresenter: MainPresenter) {
        classId = 19
        receiver = mainPresenter
    }

    constructor(maintenancePresenter: MaintenancePresenter) {
        classId = 21
        receiver = maintenancePresenter
    }

    constructor(officeCapacityCreatePresenter: OfficeCapacityCreatePresenter) {
        classId = 22
        receiver = officeCapacityCreatePresenter
    }

    constructor(officeCapacityPresenter: OfficeCapacityPresenter) {
        classId = 23
        receiver = officeCapacityPresenter
    }

    constructor(policiesPresenter: PoliciesPresenter) {
        classId = 24
        receiver = policiesPresenter
    }

    constructor(updatePasswordPresenter: UpdatePasswordPresenter) {
        classId = 26
        receiver = updatePasswordPresenter
    }

    constructor(miniappSdkWrapper: MiniappSdkWrapper) {
        classId = 27
        receiver = miniappSdkWrapper
    }

    constructor(inPersonBaseCompaniesListPresenter: InPersonBaseCompaniesListPresenter) {
        classId = 28
        receiver = inPersonBaseCompaniesListPresenter
    }

    constructor(deliveryPresenter: DeliveryPresenter) {
        classId = 29
        receiver = deliveryPresenter
    }

    /**
     * The Action, Function0 and Function1 constructors take plain callbacks. Their branches log
     * the emitted Throwable and then invoke the callback.
     */
    constructor(action: Action) {
        classId = 11
        receiver = action
    }

    constructor(function0: Function0<*>) {
        classId = 20
        receiver = function0
    }

    constructor(function1: Function1<Throwable, *>) {
        classId = 25
        receiver = function1
    }

    /**
     * Casts to generic types such as Resource<*>, List<Nothing> and the listener interfaces cannot
     * be checked at runtime, hence the suppression. A wrong element type only surfaces later,
     * where the elements are used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        when (classId) {
            // Branches 0 and 2 to 4 treat the value as an error, while branch 1 expects a client
            // state instead.
            0 -> (receiver as RxBleClientStateListener).onFailure(value as Throwable)
            // Passes the receiver explicitly to a function on its type rather than calling a
            // method on the instance.
            1 -> BleScannerService.onClientStateChanged(receiver as BleScannerService, value as RxBleClient.State)
            2 -> DiagnosticClient.onDiagnosticError(receiver as DiagnosticClient, value as Throwable)
            3 -> HealthReader.onReadError(receiver as HealthReader, value as Throwable)
            4 -> Session.onSessionError(receiver as Session, value as Throwable)
            // Tests the response type in a fixed order and records a success with a category and
            // action per known type. Any other Serializable is recorded as a plain event under an
            // unknown category. Each call attaches the simple class name, so an
            // AlPullRightsResponse yields the pair Response and AlPullRightsResponse.
            5 -> {
                val decorator = receiver as AlAnalyticsDecorator
                val serializable = value as Serializable
                if (serializable is AlEnrollDeviceResponse) {
                    // This is android.util.Pair, unlike the kotlin.Pair cast in branch 22.
                    decorator.analyticsService.trackSuccess("Enrollment ", "Enrolled",
                        Pair("Response", serializable.javaClass.simpleName))
                } else if (serializable is AlPullRightsResponse) {
                    decorator.analyticsService.trackSuccess("Rights Manager ", "Pull Rights ",
                        Pair("Response", serializable.javaClass.simpleName))
                } else if (serializable is AlPullPayloadsResponse) {
                    decorator.analyticsService.trackSuccess("Rights Manager ", "Pull Payloads",
                        Pair("Response", serializable.javaClass.simpleName))
                } else if (serializable is AlAuthenticationResponse) {
                    decorator.analyticsService.trackSuccess("Authentication ", "Authenticated",
                        Pair("Response", serializable.javaClass.simpleName))
                } else {
                    decorator.analyticsService.trackEvent("Unknown ", "Response",
                        Pair("Response", serializable.javaClass.simpleName))
                }
            }
            // Branches 6 and 7 hand the value to the listener's onSuccess unchanged.
            6 -> (receiver as IAlListener.Success<AlEnrollDeviceResponse>).onSuccess(value as AlEnrollDeviceResponse)
            7 -> (receiver as IAlListener<AlPullRightsResponse>).onSuccess(value as AlPullRightsResponse)
            8 -> {
                val response = value as AlPullPayloadsResponse
                val payloads = response.payloads
                // The HashMap is used only for its keys, so each right id is stored once. Right
                // ids 5, 5 and 7 on qualifying payloads give two keys, in no guaranteed order.
                val map = HashMap<String, Boolean>()
                for (payload: AlPayload in payloads) {
                    // Only payload types at ordinal 1 and 3 are collected
                    val ordinal = payload.type.ordinal
                    if (ordinal == 1 || ordinal == 3) {
                        map[payload.rightId.toString()] = true
                    }
                }
                // The distinct ids become one array that feeds both the log line and the request.
                val rightIds = map.keys.toTypedArray()
                // No request is built when no payload qualifies, including when the payload list
                // is empty.
                if (rightIds.isNotEmpty()) {
                    AlLog.d("Found unique access rights: " + Arrays.toString(rightIds))
                    // The configuration is cast to AlImmutableSdkConfiguration to read its
                    // environment, so a configuration of another type would throw here.
                    val config: IAlSdkConfiguration = AlSdkConfiguration.getConfig()
                    (AlMAHApiService.getServiceInstance((config as AlImmutableSdkConfiguration).environment,
                        RightsService::class.java, config) as RightsService)
                        .deleteIsNoTourUpdateAvailableAttribute(IsNoTourUpdateAvailableRequest(rightIds))
                        .subscribe(DiagnosticClientExternalSyntheticLambda3.ON_ATTRIBUTE_DELETED,
                            HomePresenterExternalSyntheticLambda13.ON_ATTRIBUTE_DELETE_FAILED)
                        .dispose()
                }
            }
            9 -> {
                val manager = receiver as HidManager
                val e = value as Throwable
                Timber.e(e, "Unable to get active credentials")
                // toString on the message turns a null message into the text null. sendEvent
                // therefore always receives a non-null string alongside the original Throwable.
                manager.sendEvent(e.message.toString(), e)
            }
            // The emitted value is ignored: any emission only shows the loading state, and nothing
            // happens when no view is attached.
            10 -> {
                val presenter = receiver as InvitationCodePresenter
                presenter.view?.showLoading()
            }
            // The Throwable is only logged, and the Action then runs regardless, so the caller's
            // follow-up step still happens after a failure.
            11 -> {
                val action = receiver as Action
                Timber.e(value as Throwable, "Unable to update navigation state")
                action.run()
            }
            12 -> {
                val presenter = receiver as ProxyMobileAccessPresenter
                val response = value as ProxySDKResponse
                // Only a LOGIN_STATUS response whose params are exactly complete and true goes on;
                // every other response is ignored.
                if (response.type == ProxySDKResponseType.LOGIN_STATUS &&
                    response.params.first == "complete" &&
                    response.params.second == "true"
                ) {
                    presenter.view?.checkSelfPermissions()
                    // After the permission check, credentials are checked. The resulting stream is
                    // subscribed with a success consumer bound to this presenter and a shared
                    // failure handler.
                    presenter.proxySdkManager.checkUserCredentials(ProxyMobileAccessPresenterLoadCards1(presenter))
                        .subscribe(ProxySDKExternalSyntheticLambda3(presenter),
                            ProxySDKExternalSyntheticLambda5.ON_CARDS_LOAD_FAILED)
                }
            }
            13 -> {
                val presenter = receiver as RequestAccessPresenter
                val e = value as Throwable
                // Re-enables the request button and shows the error's message, which may be null,
                // as a toast.
                presenter.view?.setRequestAccessButtonEnabled(true)
                presenter.view?.showToast(e.message)
                Timber.e(e)
            }
            14 -> {
                // Hides loading first, then logs; the view calls are skipped when no view is
                // attached.
                val presenter = receiver as CommunityForumCreatePostPresenter
                val t = value as Throwable
                presenter.view?.hideLoading()
                Timber.e(t)
            }
            15 -> {
                val presenter = receiver as CompaniesPresenter
                val resource = value as Resource<*>
                // There are three outcomes. Null data hides loading. Data with SUCCESS sets the
                // companies and hides loading. Data with any other status changes nothing, so
                // loading stays visible.
                val companies = resource.data as List<Nothing>?
                if (companies != null) {
                    if (resource.status == Status.SUCCESS) {
                        presenter.view?.setCompanies(companies)
                        presenter.view?.hideLoading()
                    }
                } else {
                    presenter.view?.hideLoading()
                }
            }
            16 -> {
                val presenter = receiver as DiscoverPresenter
                // Replaces the presenter's content wholesale rather than appending, then re-runs
                // its filtering on the new list.
                val list = value as List<Nothing>
                presenter.contentEntity.clear()
                presenter.contentEntity.addAll(list)
                presenter.filterDataItems()
            }
            17 -> {
                val presenter = receiver as EventRsvpPresenter
                val resource = value as Resource<*>
                // SUCCESS and ERROR are handled alike. The uuid comes from whatever data the
                // resource carries, so an error without data sets userUuid to null. Any other
                // status is skipped.
                if (resource.status == Status.SUCCESS || resource.status == Status.ERROR) {
                    presenter.userUuid = (resource.data as UserInfoEntity?)?.uuid
                    // Localized values are requested only when a view is attached and supplies
                    // keys.
                    val localizationKeys = presenter.view?.localizationKeys
                    if (localizationKeys != null) {
                        presenter.localizationProvider.getValues(localizationKeys,
                            EventRsvpPresenterLoadData111(presenter))
                    }
                }
            }
            18 -> {
                val presenter = receiver as HomePresenter
                val map = value as Map<*, *>
                // Only the string true counts as accepted. A missing key, a Boolean, or any other
                // value shows the dialog instead, with a user uuid and building name that may each
                // be null.
                if (map["acceptances"] == "true") {
                    presenter.router.openCommunityForum()
                } else {
                    presenter.view?.showDialogForAcceptances(map["userUuid"] as String?,
                        map["defaultBuildingName"] as String?)
                }
            }
            19 -> {
                val presenter = receiver as MainPresenter
                val resource = value as Resource<*>
                val uuid = (resource.data as UserInfoEntity?)?.uuid
                // Without a user uuid, no referral text is requested. With one, the two
                // localization keys are fetched and the callback also receives the uuid.
                if (uuid != null) {
                    presenter.localizationProvider.getValues(listOf("Check_out_the", "app_for"),
                        MainPresenterCreateReferralLink211(presenter, uuid))
                }
            }
            // As in branch 11, the error is only logged and the callback still runs.
            20 -> {
                val callback = receiver as Function0<*>
                Timber.e(value as Throwable, "Unable to load theme")
                callback.invoke()
            }
            21 -> {
                val presenter = receiver as MaintenancePresenter
                val t = value as Throwable
                presenter.view?.hideLoading()
                Timber.e(t)
            }
            22 -> {
                val presenter = receiver as OfficeCapacityCreatePresenter
                val pair = value as kotlin.Pair<*, *>
                // The pair's first and second elements become the view's two lists, in that order.
                presenter.view?.setData(pair.first as List<Nothing>, pair.second as List<Nothing>)
            }
            23 -> {
                val presenter = receiver as OfficeCapacityPresenter
                val e = value as Throwable
                // Loading is hidden before logging, so the view does not stay in a loading state
                // after the failure.
                presenter.view?.hideLoading()
                Timber.e(e, "Can't load user info")
            }
            24 -> {
                val presenter = receiver as PoliciesPresenter
                val e = value as Throwable
                Timber.e(e, "Unable to accept create account")
                // Only an SsoAuthenticationException shows an error; any other failure still sends
                // the user on to the finish-sign-up screen.
                if (e is BaseSsoRepositoryImpl.SsoAuthenticationException) {
                    presenter.view?.showError()
                } else {
                    presenter.router.goToFinishSignUpScreen()
                }
            }
            // Unlike branches 11 and 20, the callback receives the Throwable itself after it is
            // logged.
            25 -> {
                val onError = receiver as Function1<Throwable, *>
                val e = value as Throwable
                Timber.e(e, "Unable to load home conent")
                onError.invoke(e)
            }
            26 -> {
                val presenter = receiver as UpdatePasswordPresenter
                val e = value as Throwable
                // A 409 HTTP response is parsed as PasswordHasBeenUsedError. Every other error,
                // HTTP or not, shows the generic update error.
                if (e is HttpException && e.code() == 409) {
                    try {
                        val source = e.response()?.errorBody()?.source()
                        // A missing error body leaves error null, so no message is shown.
                        val error: PasswordHasBeenUsedError? = if (source != null) {
                            val adapter: JsonAdapter<PasswordHasBeenUsedError> =
                                Moshi.Builder().build().adapter(PasswordHasBeenUsedError::class.java)
                            adapter.fromJson(e.response()?.errorBody()?.source()!!)
                        } else {
                            null
                        }
                        val message = error?.message?.message
                        // For a 409, a null, empty or blank message shows nothing at all, not even
                        // the generic error.
                        if (message != null && message.isNotBlank()) {
                            presenter.view?.showNewPasswordAlreadyUsedError(error?.message?.message!!)
                        }
                    } catch (ioException: IOException) {
                        presenter.view?.onPasswordUpdateError()
                    }
                } else {
                    presenter.view?.onPasswordUpdateError()
                }
                // Logged on every path, after the view has been updated.
                Timber.e(e)
            }
            27 -> {
                val wrapper = receiver as MiniappSdkWrapper
                // The value is escaped before insertion. Backslashes are doubled first, so the
                // backslashes added later for quotes and line breaks are not doubled again. For
                // example, a'b becomes a\'b, and a line feed becomes a backslash followed by n.
                val buildings = value as String
                // The data sits inside a single-quoted JS string literal
                val escaped = buildings
                    .replace("\\", "\\\\")
                    .replace("'", "\\'")
                    .replace("\n", "\\n")
                    .replace("\r", "\\r")
                // format replaces %s with the escaped text. A percent sign inside the data is not
                // reinterpreted, because only the template is parsed.
                val script = "(function() { var buildingsEvent = new CustomEvent('hqoSdkEvents', {'detail': {'event': 'getBuildingsResponse','data': '%s'}});window.dispatchEvent(buildingsEvent); })();"
                    .format(escaped)
                // The WebView is resolved when the value arrives; if none is available, the script
                // is dropped.
                val webView: WebView? = wrapper.webViewResolver.invoke()
                // View.post queues the work on the WebView's UI thread, so values emitted on
                // another thread can still reach it.
                webView?.post(MiniappSdkWrapperExternalSyntheticLambda3(wrapper, script, 8))
            }
            28 -> {
                val presenter = receiver as InPersonBaseCompaniesListPresenter
                val entity = value as CompaniesResponseEntity
                val companies: List<CompanyEntity>? = entity.companies
                // A null company list leaves the view untouched, but the paging fields below are
                // updated either way.
                if (companies != null) {
                    presenter.view?.setCompanies(companies)
                }
                val paging: PagingEntity? = entity.paging
                // nextPageUrl becomes null when paging or its next link is missing. The loading
                // flag is cleared on every emission of this branch.
                presenter.nextPageUrl = paging?.next
                presenter.isNextPageLoading = false
            }
            else -> {
                // Reached only by classId 29, from the DeliveryPresenter constructor. The error is
                // reported through the presenter's events listener with a fixed message.
                val presenter = receiver as DeliveryPresenter
                val embraceEventsListener: EmbraceEventsListener = presenter.embraceEventsListener
                embraceEventsListener.sendError(value as Throwable, "Load default building failure")
            }
        }
    }
}
