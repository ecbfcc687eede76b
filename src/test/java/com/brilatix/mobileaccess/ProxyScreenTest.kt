/*
 * Opens ProxyMobileAccessFragment from the main screen with openProxyMobileAccess and goes through
 * its embedded WelcomeFragment sign-in. It checks that ProxySDK signs in with the user's e-mail
 * and that the button then shown opens the door. ProxySDK keeps the signed-in user between tests,
 * so the After method logs it out as well as stopping the backend.
 */
package com.brilatix.mobileaccess

import android.widget.Button
import co.rallaro.sdk.ProxySDK
import co.rallaro.sdk.ui.fragments.WelcomeFragment
import com.brilatix.app.AppLaunch
import com.brilatix.backend.Backend
import com.brilatix.mobileaccess.MobileAccessLaunch.texts
import com.brilatix.mobileaccess.modules.openProxyMobileAccess
import com.brilatix.mobileaccess.modules.proxy.view.ProxyMobileAccessFragment
import com.brilatix.modules.main.view.MainFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Proxy screen as view all's PROXY route opens it: the Proxy sign-in with the user's e-mail, then the door. */
@RunWith(RobolectricTestRunner::class)
class ProxyScreenTest {

    private val backend = Backend().start()

    @After
    fun stop() {
        backend.stop()
        ProxySDK.logout()
    }

    @Test
    fun signingInToProxyGivesTheCardThatOpensTheDoor() {
        val activity = AppLaunch.start(backend, "token-grace")
        val main = AppLaunch.runUntilRouted(activity) as MainFragment
        main.openProxyMobileAccess()
        // The null-checked chain gives false until the Proxy fragment exists and a WelcomeFragment
        // among its child fragments is resumed.
        assertTrue(AppLaunch.runUntil { (MobileAccessLaunch.current(activity) as? ProxyMobileAccessFragment)?.childFragmentManager?.fragments?.any { it is WelcomeFragment && it.isResumed } == true })
        val proxy = MobileAccessLaunch.current(activity) as ProxyMobileAccessFragment
        // single() requires the welcome screen to be the only child fragment at this point.
        val welcome = proxy.childFragmentManager.fragments.single() as WelcomeFragment

        welcome.requireView().findViewById<Button>(co.rallaro.sdk.R.id.sign_in).performClick()
        // A fixed 300 ms wait on a condition that is never true, so the sign-in can finish before
        // the e-mail is checked.
        AppLaunch.runUntil(java.time.Duration.ofMillis(300)) { false }
        assertEquals("grace@example.com", ProxySDK.signedInEmail)

        // The first Button found depth first is taken as the door button.
        val openDoor = findButton(proxy.requireView())
        openDoor.performClick()
        assertEquals(listOf("Signed in to Proxy as grace@example.com", "Open door", "Door opened for proxy:grace@example.com"),
            texts(proxy.requireView()))
    }

    /**
     * Searches depth first for a Button. A branch without one throws, runCatching turns that into
     * null so the next child is tried, and firstNotNullOf throws when no child has one; an empty
     * ViewGroup, for example, ends in NoSuchElementException.
     */
    private fun findButton(view: android.view.View): Button = when (view) {
        is Button -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOf { runCatching { findButton(view.getChildAt(it)) }.getOrNull() }
        else -> error("no button")
    }
}
