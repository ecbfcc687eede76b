/*
 * Drives the view-all modules screen. Once the default building loads, it clears saved subcategory
 * and user data, fetches that building's traits, sorts and filters them, and hands the list to the
 * bound view. A click first sends a tracking event and then, whether or not tracking succeeds,
 * routes the trait by type and route to one router call or one view intent. The stored
 * app-instance id is shared state: handleItem writes it and unbindView removes it.
 */
package com.brilatix.modules.viewall.presenter

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.view.View
import androidx.core.content.edit
import androidx.fragment.app.FragmentManager
import com.brilatix.core.data.repository.coroutines.DefaultCoroutineScope
import com.brilatix.core.data.repository.coroutines.DefaultDispatchersProvider
import com.brilatix.core.data.repository.coroutines.DispatchersProvider
import com.brilatix.core.di.ZendeskCredentialsProvider
import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.core.entities.track.TrackEventType
import com.brilatix.core.modules.presenter.CommonPresenter
import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.services.LocalizedStringsProvider
import com.brilatix.core.utils.extensions.isMailTo
import com.brilatix.core.utils.extensions.isSms
import com.brilatix.core.utils.extensions.isTelPhoneNumber
import com.brilatix.core.utils.extensions.subscribeWithConnectionDialog
import com.brilatix.core.utils.extensions.withDefaultProgressObserver
import com.brilatix.entities.track.TrackEntityV1
import com.brilatix.entities.trait.TraitEntity
import com.brilatix.livesafe.utils.LivesafeImplementationChecker
import com.brilatix.modules.home.ModuleRoutes
import com.brilatix.modules.home.presenter.HomePresenterPredicate24
import com.brilatix.modules.home.presenter.HomePresenterPredicate25
import com.brilatix.modules.viewall.contract.BaseViewAllContract
import com.brilatix.modules.viewall.contract.ViewAllModulesContract
import com.brilatix.modules.viewall.router.ViewAllModulesRouter
import com.brilatix.services.BuildingsPublicRepository
import com.brilatix.services.TrackRepository
import com.brilatix.services.UserInfoRepository
import com.brilatix.services.UtilityButtonsRepository
import com.brilatix.utils.tokenprovider.TokenProvider
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class ViewAllModulesPresenter @Inject constructor(
    private val context: Context,
    private val router: ViewAllModulesRouter,
    private val buildingsPublicRepository: BuildingsPublicRepository,
    private val utilityButtonsRepository: UtilityButtonsRepository,
    private val userInfoRepository: UserInfoRepository,
    private val tokenProvider: TokenProvider,
    private val sharedPreferences: SharedPreferences,
    private val localizationProvider: LocalizedStringsProvider,
    private val trackRepository: TrackRepository,
    private val zendeskCredentialsProvider: ZendeskCredentialsProvider,
    @DefaultCoroutineScope private val defaultCoroutinesScope: CoroutineScope,
    @DefaultDispatchersProvider private val defaultDispatchersProvider: DispatchersProvider
) : CommonPresenter(defaultCoroutinesScope, defaultDispatchersProvider), ViewAllModulesContract.Presenter {

    private var view: BaseViewAllContract.View<TraitEntity>? = null

    override fun <ViewType : BaseView> bindView(view: ViewType) {
        // The safe cast leaves view null when a different BaseView is bound, so list, localization
        // and progress updates are then skipped.
        this.view = (view as? ViewAllModulesContract.View)
    }

    override fun handleShowNoConnectionDialog(
        fragmentManager: FragmentManager,
        dismissListener: DialogInterface.OnDismissListener?,
        repeatCallback: () -> Unit
    ) {
        router.showNoConnectionDialog(fragmentManager, dismissListener, repeatCallback)
    }

    override fun handleHideNoConnectionDialog(fragmentManager: FragmentManager) {
        router.hideNoConnectionDialog(fragmentManager)
    }

    override fun loadLocalization(localizationKeys: List<String>?) {
        // A null key list loads nothing; the callback reads view when it fires, so values arriving
        // after unbindView are dropped.
        localizationKeys?.let { keys ->
            localizationProvider.getValues(keys) { values ->
                view?.setLocalization(values)
            }
        }
    }

    override fun onViewCreated() {
        // Localization is requested before the building load and does not wait for it.
        loadLocalization(view?.getLocalizationKeys())
        // Selected subcategories and user info are cleared only after the default building loads,
        // then its traits load. An error is logged.
        buildingsPublicRepository.defaultBuilding
            .withDefaultProgressObserver(view)
            .doOnSuccess {
                utilityButtonsRepository.clearSelectedSubCategoryIds()
                userInfoRepository.clearUserInfo()
            }
            .subscribe(
                { building -> loadModules(building) },
                { Timber.e(it) }
            )
    }

    /**
     * The building's traits as they load, in the view-all order; mobile access only where the building has access
     * control, LiveSafe only with its SDK.
     */
    private fun loadModules(building: BuildingEntity) {
        // Each emitted resource replaces the whole list, and a resource with null data leaves the
        // previous list in place. The sorted copy is made mutable because the filters remove from
        // it in place, and a missing flag preference reads as 0.
        flowToObservable { utilityButtonsRepository.loadUtilityButtons(building.uuid) }
            .subscribe({ resource ->
                resource.data?.sortedWith(ViewAllModulesPresenterComparator())?.toMutableList()?.let { traits ->
                    if (sharedPreferences.getInt("macImplementationEnabled", 0) == 0) traits.removeIf(HomePresenterPredicate25.INSTANCE)
                    // Filtering after sorting keeps the remaining traits in comparator order.
                    if (!LivesafeImplementationChecker().isOperationalImplementation()) traits.removeIf(HomePresenterPredicate24.INSTANCE)
                    view?.setList(traits)
                }
            }, { Timber.e(it) })
    }

    override fun unbindView() {
        // Drops the app-instance id stored by handleItem so it does not outlive the bound screen.
        sharedPreferences.edit { remove("HqOAppInstanceUUID") }
        view = null
    }

    override fun onViewDestroyed() {
    }

    override fun handleItemClick(
        item: TraitEntity,
        sharedElements: Map<View, String>,
        isConnectionRequired: Boolean
    ) {
        // onErrorComplete turns a tracking failure into completion, so the item opens either way,
        // and the error callback also opens it after logging. The repeat callback reruns the whole
        // click, tracking included. A null uuid is tracked as an empty string.
        trackRepository
            .sendHelixEventV1(TrackEntityV1(TrackEventType.UTILITY_BUTTON_CLICKED, mapOf("utility_button_uuid" to item.uuid.orEmpty())))
            .onErrorComplete()
            .withDefaultProgressObserver(view)
            .subscribeWithConnectionDialog(
                view = view,
                successCallback = { handleItem(item, sharedElements) },
                errorCallback = {
                    Timber.e(it)
                    handleItem(item, sharedElements)
                },
                repeatCallback = { handleItemClick(item, sharedElements, isConnectionRequired) },
                isConnectionRequired = isConnectionRequired
            )
    }

    internal fun handleItem(item: TraitEntity, sharedElements: Map<View, String>) {
        // A null or blank appInstanceUuid leaves any earlier stored id in place rather than
        // clearing it.
        item.appInstanceUuid?.takeIf { it.isNotBlank() }?.let {
            sharedPreferences.edit { putString("HqOAppInstanceUUID", it) }
        }
        when {
            item.type.equals("WEBVIEW", true) -> handleWebModule(item, sharedElements)
            item.type.equals("NATIVE", true) -> when {
                // Concierge is checked first and matches on name, utility name or route, while
                // later native cases match route only. It opens after the credentials load, and a
                // credentials error is only logged.
                item.name == ModuleRoutes.CONCIERGE.routeName ||
                        item.utilityName == ModuleRoutes.CONCIERGE.routeName ||
                        item.route == ModuleRoutes.CONCIERGE.routeName ->

                    zendeskCredentialsProvider.getZendeskCredentials()
                        .withDefaultProgressObserver(view)
                        .subscribe(
                            { router.openConciergeItem(context, it) },
                            { Timber.e(it) }
                        )
                item.route == ModuleRoutes.AMENITIES.routeName ->
                    router.openAmenitiesModule(item, item.text)
                // Names are joined with a comma and a space, so ["A", "B"] becomes "A, B"; a null
                // list passes null.
                item.route == ModuleRoutes.COMPANIES.routeName ->
                    router.openCompaniesModule(item, item.companyNames?.joinToString(", "))
                // Merchants reuse the companies screen, with the fixed literal as companyNames.
                item.route == ModuleRoutes.MERCHANTS.routeName ->
                    router.openCompaniesModule(item, "VENDOR")
                item.route == ModuleRoutes.MOBILE_ACCESS.routeName -> {
                    // The stored name must equal the literal exactly, case included. A missing
                    // preference reads as an empty string and falls to the generic mobile access
                    // screen.
                    if (sharedPreferences.getString("macIntegrationName", "").equals("Kastle")) {
                        router.openKastleMobileAccessModule(item)
                    } else {
                        router.openMobileAccessModule(item)
                    }
                }
                item.route == ModuleRoutes.PROXY.routeName ->
                    router.openProxyMobileAccessModule(item)
                item.route == ModuleRoutes.ATTENDANCE_REQUEST.routeName ->
                    router.openAttendanceRequestModule(item)
                item.route == ModuleRoutes.LIVESAFE.routeName ->
                    router.openLivesafeModule(item)
                item.route == ModuleRoutes.COMMUNITY_FORUM.routeName ->
                    router.openCommunityForum()
                item.route == ModuleRoutes.ORDER_AHEAD.routeName ->
                    router.openOrderAheadModule(item.text, item.availableTabs)

                item.route == ModuleRoutes.SHUTTLE.routeName ->
                    router.openShuttleModule()

                else -> router.openNativeItem(item, sharedElements = sharedElements)
            }
            item.type.equals("MICROFRONTEND", true) -> {
                // isRedirect is the negation: text or a utility name containing "visitor
                // registration" in any case, such as "Visitor Registration", opens with isRedirect
                // false.
                val isRegistration = item.text?.contains("visitor registration", true) == true ||
                        item.utilityName?.contains("visitor registration", true) == true
                router.openMicroFrontendItem(item, !isRegistration)
            }
            item.type.equals("DEEPLINK", true) -> router.openDeepLink(item)
            item.type.equals("NATIVELINK", true) -> {
                // Checks run in the order phone, SMS, email, so the first match wins, and a URL
                // matching none opens as a web module. Only the lowercase "mailto:" prefix is
                // stripped, so "mailto:x" becomes "x".
                if (item.url.isTelPhoneNumber()) {
                    (view as? ViewAllModulesContract.View)?.launchIntentForPhone(item.url.orEmpty())
                } else if (item.url.isSms()) {
                    (view as? ViewAllModulesContract.View)?.launchIntentForSms(item.url.orEmpty())
                } else if (item.url.isMailTo()) {
                    (view as? ViewAllModulesContract.View)?.launchIntentForEmail((item.url ?: "").replace("mailto:", ""))
                } else {
                    handleWebModule(item, sharedElements)
                }
            }
        }
    }

    fun handleWebModule(item: TraitEntity, sharedElements: Map<View, String>) {
        when {
            // The token check comes before the link-host check, so a tokenized URL on those hosts
            // still opens as a web module.
            item.url?.contains("{token}", true) == true -> {
                // Every "{token}" occurrence is replaced by the current token, with the
                // placeholder matched in any case.
                val url = item.url.replace("{token}", tokenProvider.getToken(), true)
                // SAML responses open in Firefox only when the preference enables it
                val shouldUseChromeCustomTabs = sharedPreferences.getBoolean("enable_firefox_for_saml_sso", false) &&
                        (url.startsWith("https://www.app.example/api/user-verification/samlResponse?serviceprovider=") ||
                                url.startsWith("https://ffm.app.example/api/user-verification/samlResponse?serviceprovider="))
                // Both conditions must hold. The case-sensitive prefix check runs on the URL after
                // substitution, and a missing preference reads as false.
                router.openWebModuleWithToken(url, item.text, shouldUseChromeCustomTabs)
            }
            // URLs containing either host, ignoring case, take the deep-link route; all others,
            // null URLs included, open as web items.
            item.url?.contains("primary.link.example", true) == true ||
                    item.url?.contains("secondary.link.example", true) == true ->
                router.openDeepLink(item)
            else -> router.openWebItem(item, sharedElements = sharedElements)
        }
    }
}
