/*
 * Renders settings and turns each row's tap into a presenter call. The presenter answers through
 * the View methods here: messages, the header farm and version, the chosen language and clearing
 * stored credentials. The component binds this fragment so that SettingsRouter navigates from it.
 * Listeners are set before the base class's onViewCreated runs.
 */
package com.brilatix.modules.settings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.applanga.android.Applanga
import com.brilatix.R
import com.brilatix.app.HqoApplication
import com.brilatix.core.entities.localization.Language
import com.brilatix.core.modules.view.fragments.BaseFragment
import com.brilatix.core.utils.extensions.applyToViews
import com.brilatix.core.utils.extensions.setVisible
import com.brilatix.databinding.FragmentSettingsBinding
import com.brilatix.modules.settings.contract.SettingsContract
import com.brilatix.modules.settings.di.DaggerSettingsComponent
import com.brilatix.modules.settings.presenter.SettingsPresenter

/** The app's server, version and language; the cache, the account, the legal pages, the language, the password, logout. */
class SettingsFragment : BaseFragment<SettingsPresenter, SettingsContract.View, FragmentSettingsBinding>(), SettingsContract.View {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSettingsBinding
        get() = FragmentSettingsBinding::inflate

    override val viewForBind: SettingsContract.View
        get() = this

    override fun injectDependencies() {
        // Binds this fragment into the component, so the Router it supplies opens pages and
        // dialogs from this fragment.
        DaggerSettingsComponent.factory().create((requireActivity().application as HqoApplication).component, this).inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            clearCache.setOnClickListener { presenter.handleClearCacheClick() }
            deleteAccount.setOnClickListener { presenter.handleDeleteAccountClick("", getString(R.string.settings_delete_account)) }
            privacyPolicy.setOnClickListener { presenter.handlePrivacyPolicyClick() }
            terms.setOnClickListener { presenter.handleTermsClick() }
            requestYourData.setOnClickListener {
                // This row's page address is a fixed constant here rather than coming from the
                // presenter.
                presenter.handleRequestYourDataClick(REQUEST_YOUR_DATA_URL, getString(R.string.settings_request_your_data))
            }
            openSourceLicenses.setOnClickListener { presenter.handleOpenSourceAttributionsClick() }
            selectLanguage.setOnClickListener { presenter.handleSelectLanguageClick() }
            updatePassword.setOnClickListener { presenter.handleUpdatePasswordClick() }
            logout.setOnClickListener { presenter.handleLogoutClick() }
        }
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The base class may look these keys up, but setLocalization below ignores whatever texts come
     * back.
     */
    override fun getLocalizationKeys(): List<String> = listOf("Farm_Selected", "Version")

    override fun setLocalization(texts: Map<String, String>) = Unit

    override fun applyColors() = Unit

    /**
     * Body font for the header rows and the language label.
     */
    override fun applyFonts() = fontsProvider.bodyFont.applyToViews(binding.headerFarm, binding.headerVersion, binding.selectedLanguage)

    override fun displayMessage(message: String) {
        binding.settingsMessage.text = message
        // Once shown, the message stays visible, and later messages only replace its text.
        binding.settingsMessage.setVisible(true)
    }

    /** What the sign-in stored about the user beside the token: their id and how they signed in. */
    override fun clearUserCredentials() {
        // The user-id key name is itself read from a localized string resource, so the entry
        // removed is the one under that resolved name. apply saves in the background, but the
        // in-memory preferences lose both entries at once.
        sharedPreferences.edit()
            .remove(Applanga.getStringNoDefaultValue(requireContext(), R.string.user_id))
            .remove("is_user_authorized_via_sso")
            .apply()
    }

    override fun setFarmSelectedVisible(isVisible: Boolean) = binding.headerFarm.setVisible(isVisible)

    override fun setHeaderFarm(farm: String) {
        binding.headerFarm.text = farm
        // Setting the farm always reveals the row, even after setFarmSelectedVisible(false) hid
        // it.
        binding.headerFarm.setVisible(true)
    }

    override fun setHeaderVersion(version: String) {
        binding.headerVersion.text = version
    }

    override fun setSelectedLanguage(language: Language) {
        // Called by the language dialog right after the choice is saved.
        binding.selectedLanguage.text = language.displayName
    }

    override fun showLoading() = showActivityProgress(true)

    override fun hideLoading() = showActivityProgress(false)

    private companion object {
        const val REQUEST_YOUR_DATA_URL = "https://www.workplace.example/site_demande-de-donnees/"
    }
}
