/*
 * Declares the settings screen's three sides. The view shows messages, the header farm and version
 * and the chosen language, and clears stored credentials. The presenter takes each tap. The router
 * opens pages, dialogs and the mini-app, resets the password or restarts the app signed out.
 */
package com.brilatix.modules.settings.contract

import com.brilatix.core.entities.localization.Language
import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.router.BaseRouter
import com.brilatix.core.modules.view.BaseView

interface SettingsContract {

    interface View : BaseView {

        fun displayMessage(message: String)

        /**
         * SettingsFragment removes the stored user-id entry and the sign-in-method flag from
         * shared preferences.
         */
        fun clearUserCredentials()

        fun setFarmSelectedVisible(isVisible: Boolean)

        fun setHeaderFarm(farm: String)

        fun setHeaderVersion(version: String)

        fun setSelectedLanguage(language: Language)
    }

    interface Presenter : BasePresenter {

        fun handleClearCacheClick()

        fun handleDeleteAccountClick(url: String, title: String)

        fun handleLogoutClick()

        fun handleOpenSourceAttributionsClick()

        fun handlePrivacyPolicyClick()

        fun handleRequestYourDataClick(url: String, title: String)

        fun handleSelectLanguageClick()

        fun handleTermsClick()

        fun handleUpdatePasswordClick()
    }

    interface Router : BaseRouter {

        /**
         * SettingsRouter hands the url unchanged to an app-wide listener, with no extra argument.
         */
        fun goToSalesforceMiniapp(url: String)

        /**
         * SettingsRouter builds the address from the stored base URL, then a delete-account
         * segment, then accountId.
         */
        fun openDeleteAccount(accountId: String, title: String)

        /** Back to the start, signed out. */
        fun logout()

        fun openOssLicenses()

        fun openPrivacyPolicy(url: String, title: String)

        fun openRequestYourData(url: String, title: String)

        /**
         * The chosen language is saved and then pushed back through View.setSelectedLanguage.
         */
        fun openSelectLanguage()

        fun openTermsService(url: String, title: String)

        fun openUpdatePassword()
    }
}
