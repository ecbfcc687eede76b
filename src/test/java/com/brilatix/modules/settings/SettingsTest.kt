/*
 * Drives the settings screen the way a user reaches it: the profile is opened against the Backend,
 * its settings button is tapped, and the SettingsActivity that this starts is built by hand. The
 * first test walks through the header, cache clearing, the web pages for account deletion, legal
 * texts and data requests, the licence and language dialogs, and the password screen. The second
 * test checks that logging out clears the token both on the device and in the backend's user
 * record. openedPage takes each started intent off the activity's shadow oldest first, so each
 * click must be followed by its own openedPage call before the next web-page click.
 */
package com.brilatix.modules.settings

import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import com.brilatix.app.AppLaunch
import com.brilatix.app.HqoApplication
import com.brilatix.app.LauncherActivity
import com.brilatix.backend.Backend
import com.brilatix.backend.string
import com.brilatix.core.utils.extensions.getSelectedLanguage
import com.brilatix.modules.email.view.EmailFragment
import com.brilatix.modules.forgotpassword.verify.view.ForgotPasswordVerifyAccountFragment
import com.brilatix.modules.profile.ProfileLaunch.openProfile
import com.brilatix.modules.profile.ProfileLaunch.screen
import com.brilatix.modules.profile.ProfileLaunch.startNext
import com.brilatix.core.entities.localization.Language
import com.brilatix.modules.settings.view.SettingsActivity
import com.brilatix.modules.settings.view.SettingsFragment
import com.brilatix.modules.webview.combined.view.CombinedWebViewActivity
import com.brilatix.modules.webview.combined.view.CombinedWebViewFragment
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The settings, opened from the profile, against the stand-in (Ada, whose account is account-ada). */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private val backend = Backend()

    /**
     * Runs after every test, so no backend keeps running into the next test.
     */
    @After
    fun stop() = backend.stop()

    @Test
    fun theSettingsShowTheAppAndOpenTheAccountLegalLanguageAndPasswordScreens() {
        val settings = openSettings()
        with(settings.binding) {
            assertEquals("Version 22.07.22.1659553343", "${headerVersion.text}")
            assertFalse(headerFarm.isShown)
            clearCache.performClick()
            // The message appears asynchronously, so it is polled through AppLaunch.runUntil, and
            // the assertion checks the Boolean that runUntil returns.
            assertTrue(AppLaunch.runUntil { settingsMessage.text == "Proxy logout " })

            // The delete-account page for the user's account, which the stand-in serves
            deleteAccount.performClick()
            val deletePage = openedPage(settings)
            // The address is built from the backend's own base URL plus the signed-in user's
            // account id, so it points at a page this backend serves.
            assertEquals(backend.baseUrl + "/delete-account/account-ada" to "Delete account", deletePage)
            // The page is also fetched over HTTP, to show that the address resolves and that the
            // page names the signed-in user's e-mail.
            assertTrue(URL(deletePage.first).readText().contains("Delete the account of ada@example.com"))
            privacyPolicy.performClick()
            assertEquals("https://www.workplace.example/site_politique-de-confidentialite/" to "Privacy policy", openedPage(settings))
            terms.performClick()
            assertEquals("https://www.workplace.example/site_conditions-de-service/" to "Terms of service", openedPage(settings))
            requestYourData.performClick()
            assertEquals("Request your data", openedPage(settings).second)

            openSourceLicenses.performClick()
            // The licences dialog is an AlertDialog whose list adapter has exactly seven entries.
            assertEquals(7, (ShadowDialog.getLatestDialog() as AlertDialog).listView.adapter.count)
            selectLanguage.performClick()
            val languages: ListView = (ShadowDialog.getLatestDialog() as AlertDialog).listView
            // Clicking row 0 of the language list selects English, which the next two lines check
            // in both the label and shared preferences.
            languages.performItemClick(null, 0, 0)
            assertEquals("English", "${selectedLanguage.text}")
            assertEquals(Language.ENGLISH, settings.sharedPreferences.getSelectedLanguage())

            updatePassword.performClick()
            // The password button leads into the forgot-password verification screen, looked up in
            // the settings activity.
            screen<ForgotPasswordVerifyAccountFragment>(settings.requireActivity())
        }
    }

    @Test
    fun logoutClearsTheTokenAndReturnsToTheSignIn() {
        val settings = openSettings()
        settings.binding.logout.performClick()

        // Logging out starts LauncherActivity, and startNext builds that started activity so that
        // its routing can run.
        val signIn = startNext(settings.requireActivity(), LauncherActivity::class.java).get()
        assertTrue(AppLaunch.runUntilRouted(signIn) is EmailFragment)
        // The token is checked in two places: the app's token provider on the device, and the
        // first user record in the backend.
        assertNull((signIn.application as HqoApplication).component.tokenProvider().token)
        assertNull(backend.list("users").first().string("token"))
    }

    private fun openSettings(): SettingsFragment {
        val profile = openProfile(backend)
        profile.binding.settings.performClick()
        // The profile's settings tap only queues an intent, so startNext builds SettingsActivity
        // from it, and screen returns its SettingsFragment.
        return screen(startNext(profile.requireActivity(), SettingsActivity::class.java).get())
    }

    /** The address and title of the web page the settings opened. */
    private fun openedPage(settings: SettingsFragment): Pair<String?, String?> {
        // The page is started asynchronously, so the test waits until an intent is queued and only
        // then pops it; this keeps each click matched to its own page.
        assertTrue(AppLaunch.runUntil { shadowOf(settings.requireActivity()).peekNextStartedActivity() != null })
        val intent = shadowOf(settings.requireActivity()).nextStartedActivity
        assertEquals(CombinedWebViewActivity::class.java.name, intent.component!!.className)
        // The result pairs the URL extra with the toolbar title extra, and either one is null if
        // the intent lacks it.
        return intent.getStringExtra(CombinedWebViewFragment.ARGUMENT_URL_TO_LOAD) to intent.getStringExtra(CombinedWebViewFragment.ARGUMENT_TOOLBAR_TITLE)
    }
}
