/*
 * Carries out settings navigation from the fragment it is built with. Web pages all go through one
 * helper into the combined web view. The licences and the language choice open as dialogs. The
 * password reset and the signed-out restart reuse the profile's navigation helpers, and the
 * mini-app opens through an app-wide listener.
 */
package com.brilatix.modules.settings.router

import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.brilatix.R
import com.brilatix.app.HqoApplication
import com.brilatix.core.entities.localization.Language
import com.brilatix.core.utils.extensions.getSelectedLanguage
import com.brilatix.core.utils.extensions.getBaseUrl
import com.brilatix.modules.profile.router.openPasswordReset
import com.brilatix.modules.profile.router.restartApp
import com.brilatix.modules.settings.contract.SettingsContract
import com.brilatix.modules.settings.view.SettingsFragment
import com.brilatix.modules.webview.combined.view.CombinedWebViewActivity
import com.google.gson.Gson
import javax.inject.Inject

/** Pages open in the app's web view; the language and the licences in dialogs over the settings. */
class SettingsRouter @Inject constructor(private val fragment: SettingsFragment) : SettingsContract.Router {

    override fun goToSalesforceMiniapp(url: String) {
        // A detached fragment has no activity for the listener, so nothing opens.
        val activity = fragment.activity ?: return
        (activity.application as HqoApplication).component.salesforceListener().openSalesforceMiniapp(activity, url, null)
    }

    /** The backend's delete-account page for the account. */
    override fun openDeleteAccount(accountId: String, title: String) = openPage(
        Uri.parse(fragment.sharedPreferences.getBaseUrl()).buildUpon().appendPath("delete-account").appendPath(accountId).build().toString(), title
    )

    /**
     * Starts the launcher activity in a new, cleared task with no splash arguments.
     */
    override fun logout() = fragment.restartApp()

    override fun openOssLicenses() {
        // The licence names come from a string-array resource and are listed with no item handler.
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(R.string.settings_open_source_licenses)
            .setItems(R.array.settings_oss_licenses, null)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    override fun openPrivacyPolicy(url: String, title: String) = openPage(url, title)

    override fun openRequestYourData(url: String, title: String) = openPage(url, title)

    /** The language picked is kept as the app's ("selected_language") and shown. */
    override fun openSelectLanguage() {
        val languages = Language.values()
        // indexOf returns -1 for a stored language that is not among the values, and -1 leaves no
        // item checked.
        val selected = languages.indexOf(fragment.sharedPreferences.getSelectedLanguage())
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(R.string.settings_select_language)
            .setSingleChoiceItems(languages.map { it.displayName }.toTypedArray(), selected) { dialog, which ->
                fragment.sharedPreferences.edit().putString("selected_language", Gson().toJson(languages[which])).apply()
                // The label updates at once, after the choice has been written as JSON under
                // selected_language.
                fragment.setSelectedLanguage(languages[which])
                // Picking closes the dialog; leaving without picking changes nothing stored.
                dialog.dismiss()
            }
            .show()
    }

    override fun openTermsService(url: String, title: String) = openPage(url, title)

    override fun openUpdatePassword() = fragment.openPasswordReset()

    /**
     * isMicroFrontend is false for every page opened here; a detached fragment passes a null
     * activity on.
     */
    private fun openPage(url: String, title: String) = CombinedWebViewActivity.open(fragment.activity, url, title, isMicroFrontend = false)
}
