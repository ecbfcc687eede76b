/*
 * Presenter for the settings screen: it turns view events into router navigation or repository and
 * SDK calls, and pushes results back to the view. The view is held only between bindView and
 * unbindView, and every callback reaches it through a null-safe call, so results that arrive after
 * unbinding are dropped. onViewCreated starts the proxy SDK and then runs loadLocalization, which
 * also fills the farm header, version header and selected language from shared preferences.
 */
package com.brilatix.modules.settings.presenter

import android.content.Context
import android.content.SharedPreferences
import android.util.Patterns
import com.google.gson.Gson
import com.brilatix.core.di.DefaultModuleCustomizationsProvider
import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.services.LocalizedStringsProvider
import com.brilatix.core.utils.extensions.getSelectedLanguage
import com.brilatix.core.utils.extensions.withDefaultProgressObserver
import com.brilatix.entities.farm.FarmEntity
import com.brilatix.macmanager.data.MACInterface
import com.brilatix.mobileaccess.data.proxysdkmanager.ProxySdkManager
import com.brilatix.modules.settings.contract.SettingsContract
import com.brilatix.services.AuthRepository
import com.brilatix.services.UserInfoRepository
import com.brilatix.utils.tokenprovider.TokenProvider
import com.kastle.kastlecontroller.KastleInterface
import javax.inject.Inject

class SettingsPresenter @Inject constructor(
    private val context: Context,
    private val router: SettingsContract.Router,
    private val authRepository: AuthRepository,
    private val userInfoRepository: UserInfoRepository,
    private val sharedPreferences: SharedPreferences,
    private val proxySdkManager: ProxySdkManager,
    private val localizationProvider: LocalizedStringsProvider,
    private val macManager: MACInterface,
    private val tokenProvider: TokenProvider,
    private val kastleSdk: KastleInterface,
    private val defaultModuleCustomizationsProvider: DefaultModuleCustomizationsProvider
): SettingsContract.Presenter {

    /**
     * Stays null if the bound object does not implement SettingsContract.View, because bindView
     * casts with as?; calls on the view then do nothing.
     */
    private var view: SettingsContract.View? = null

    override fun <ViewType : BaseView> bindView(view: ViewType) {
        this.view = view as? SettingsContract.View
    }

    override fun unbindView() {
        view = null
    }

    override fun onViewCreated() {
        proxySdkManager.startup {
        }

        // With no bound view the keys are null, so loadLocalization does nothing.
        loadLocalization(view?.getLocalizationKeys())
    }

    override fun onViewDestroyed() {
    }

    override fun handleClearCacheClick() {
        // The proxy logout runs asynchronously; the two calls below run right away and do not wait
        // for it.
        proxySdkManager.logout().subscribe({ view?.displayMessage("Proxy logout ") }, { })
        macManager.clearActiveCredentials()
        kastleSdk.logout()
    }

    /**
     * The miniapp route needs all three: the preference flag on, a non-blank URL matching
     * Patterns.WEB_URL, and the provider's useSalesforce flag. For example, the flag on with an
     * empty URL falls through to the account lookup.
     */
    override fun handleDeleteAccountClick(url: String, title: String) {
        val salesforceUrl = defaultModuleCustomizationsProvider.salesforceUrl
        val useSalesforceModule = sharedPreferences.getBoolean("enable_salesforce_miniapp", false)
        val isWebUrlCorrect = salesforceUrl.isNotBlank() && Patterns.WEB_URL.matcher(salesforceUrl).matches()
        if (useSalesforceModule && isWebUrlCorrect && defaultModuleCustomizationsProvider.useSalesforce) {
            router.goToSalesforceMiniapp(salesforceUrl)
        } else {
            // skipWhile drops emissions whose accountId is null or empty; from the first non-empty
            // one onward, every emission opens the delete-account screen.
            userInfoRepository.loadUserInfo()
                .skipWhile { it.data?.accountId.isNullOrEmpty() }
                .subscribe(
                    { userInfo -> router.openDeleteAccount(userInfo.data?.accountId.orEmpty(), title) },
                    { })
        }
    }

    override fun handleLogoutClick() {
        // The token, stored credentials and logout navigation are cleared only after the
        // repository logout succeeds; on failure the view shows localizedMessage, or toString when
        // that is null.
        authRepository.logout()
            .withDefaultProgressObserver(view)
            .subscribe({
                tokenProvider.clearToken()
                view?.clearUserCredentials()
                router.logout()
            }, { error -> view?.displayMessage(error.localizedMessage ?: error.toString()) })
    }

    override fun handleOpenSourceAttributionsClick() {
        router.openOssLicenses()
    }

    override fun handlePrivacyPolicyClick() {
        // Navigation waits inside the callback, so the page opens only once the localized title
        // arrives.
        localizationProvider.getValue("settings_Privacy_Policy") { privacyPolicyString ->
            router.openPrivacyPolicy(
                    "https://www.workplace.example/site_politique-de-confidentialite/",
                    privacyPolicyString
                )
        }
    }

    override fun handleRequestYourDataClick(url: String, title: String) {
        router.openRequestYourData(url, title)
    }

    override fun handleSelectLanguageClick() {
        router.openSelectLanguage()
    }

    override fun handleTermsClick() {
        localizationProvider.getValue("settings_Terms_Of_Service") { termsOfServiceString ->
            router.openTermsService(
                    "https://www.workplace.example/site_conditions-de-service/",
                    termsOfServiceString
                )
        }
    }

    override fun handleUpdatePasswordClick() {
        router.openUpdatePassword()
    }

    override fun loadLocalization(localizationKeys: List<String>?) {
        if (localizationKeys != null) {
            // A null key list skips everything below, including the farm, version and language
            // headers.
            localizationProvider.getValues(localizationKeys) { strings ->
                view?.setLocalization(strings)

                // The selected farm is stored as JSON and parsed into FarmEntity; a missing entry
                // or a blank description hides the farm header.
                val farmSelected = sharedPreferences.getString("selected_farm", null)
                val selectedFarm = if (farmSelected == null) null else Gson().fromJson(farmSelected, FarmEntity::class.java)
                val farmDescription = selectedFarm?.description
                if (farmDescription.isNullOrBlank()) {
                    view?.setFarmSelectedVisible(false)
                } else {
                    view?.apply {
                        val farmSelectedString = strings["Farm_Selected"]
                        // With strings["Farm_Selected"] as "Farm:" and description "North", this
                        // gives "Farm: North".
                        val fullFarmDescription = "$farmSelectedString $farmDescription"

                        setHeaderFarm(fullFarmDescription)
                    }
                }

                view?.apply {

                    // "%s.%d" joins the two parts with a dot, giving "22.07.22.1659553343", which
                    // is then prefixed with the localized "Version" string.
                    val versionName = String.format("%s.%d", "22.07.22", 1659553343)
                    val fullVersionName = "${strings["Version"]} $versionName"

                    setHeaderVersion(fullVersionName)

                }

                // The language is pushed to the view only when the extension returns a non-null
                // value.
                sharedPreferences.getSelectedLanguage()?.let { selectedLanguage ->
                    view?.setSelectedLanguage(selectedLanguage)
                }
            }
        }
    }
}
