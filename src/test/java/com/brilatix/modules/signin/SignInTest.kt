/*
 * Signs in from a fresh launch with no token. Because the launcher activity starts when the test
 * class is constructed, every test begins on the email screen. awaitScreen polls the fragment
 * container until a fragment of the wanted type sits there. await wraps AppLaunch.runUntil so that
 * it returns the value it found. reopenedSplash catches the LauncherActivity that a successful
 * sign-in restarts and builds it the way the system would. The tests cover password sign-in, a
 * wrong password, e-mail validation, an SSO redirect, and the exits from the first forgot-password
 * step.
 */
package com.brilatix.modules.signin

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.brilatix.R
import com.brilatix.app.AppLaunch
import com.brilatix.app.HqoApplication
import com.brilatix.app.LauncherActivity
import com.brilatix.backend.Backend
import com.brilatix.modules.email.view.EmailFragment
import com.brilatix.modules.forgotpassword.verify.view.ForgotPasswordVerifyAccountFragment
import com.brilatix.modules.main.view.MainFragment
import com.brilatix.modules.password.view.PasswordFragment
import com.brilatix.modules.sso.view.SsoSignInFragment
import com.brilatix.modules.webview.sso.SsoWebViewActivity
import com.brilatix.modules.webview.sso.google.view.SsoWebViewFragment
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Sign-in from the splash of an app nobody is signed in to, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    /**
     * The fields are initialised in order: the backend is started before AppLaunch.start uses it
     * with a null token, and the component is read only after that launch.
     */
    private val backend = Backend().start()
    private val launcher = AppLaunch.start(backend, null)
    private val component = (RuntimeEnvironment.getApplication() as HqoApplication).component

    @After
    fun stop() = backend.stop()

    @Test
    fun emailThenPasswordReachesTheMainScreenSignedIn() {
        val password = passwordScreenOf("ada@example.com")
        password.binding.inputField.setText("lovelace")
        password.binding.next.performClick()

        // After sign-in the launcher is started again; it routes to MainFragment with the token
        // and user id 101 stored.
        assertTrue(AppLaunch.runUntilRouted(reopenedSplash()) is MainFragment)
        assertEquals("token-ada", component.tokenProvider().token)
        assertEquals(101L, component.sharedPreferences().getLong("user_id", 0))
    }

    @Test
    fun aWrongPasswordShowsTheBackendsError() {
        val password = passwordScreenOf("ada@example.com")
        password.binding.inputField.setText("babbage")
        password.binding.next.performClick()

        // The error arrives after the network call, so await polls until shownText is non-null,
        // meaning the text is visible and non-empty.
        assertEquals("The e-mail or password is incorrect.", await { password.binding.errorText.shownText() })
    }

    @Test
    fun anEmptyEmailIsInvalidAndAnUnknownOneNotRegistered() {
        val email = awaitScreen<EmailFragment>()
        assertFalse(email.binding.next.isEnabled)
        // Next is disabled while the field is empty, so submission is triggered through the
        // keyboard's done action, which still shows the validation error.
        email.binding.inputField.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals("Please enter a valid e-mail address.", email.binding.errorText.shownText())

        email.submit("nobody@nowhere.example")
        // The earlier invalid-address message may still be showing, so only text starting with "No
        // " is accepted; this makes await wait for the backend's answer.
        assertEquals("No building is registered for nowhere.example.",
            await { email.binding.errorText.shownText()?.takeIf { it.startsWith("No ") } })
    }

    @Test
    fun ssoListsTheProvidersAndItsRedirectSignsIn() {
        awaitScreen<EmailFragment>().submit("milton@initech.example")
        val sso = awaitScreen<SsoSignInFragment>()
        // The provider buttons are loaded asynchronously, so the test waits until the content
        // group has children before reading their texts.
        val buttons = await { sso.binding.content.texts().takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Sign in with Initech ID", "Sign in with Initech SAML", "or", "Sign in to EXAMPLEAPP with e-mail"), buttons)
        assertEquals("Your company signs in with Initech ID and Initech SAML.", sso.binding.description.text.toString())

        sso.binding.content.getChildAt(0).performClick()
        // Tapping the first provider starts SsoWebViewActivity for a result from the launcher; the
        // intent is popped here and the activity is built from it.
        val webViewIntent = shadowOf(launcher).nextStartedActivityForResult.intent
        val webViewActivity = Robolectric.buildActivity(SsoWebViewActivity::class.java, webViewIntent).setup().get()
        val webView = (webViewActivity.supportFragmentManager.fragments.single() as SsoWebViewFragment).webView
        // The user signs in on the provider's page, which redirects to the redirect URL with a code
        val page = URL("${shadowOf(webView).lastLoadedUrl}?login_hint=milton@initech.example").openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location header holds the redirect URL with its code.
        page.instanceFollowRedirects = false
        // The redirect URL is fed to the web view client as if the page had started loading it;
        // this is what makes the activity finish with a result.
        shadowOf(webView).webViewClient.onPageStarted(webView, page.getHeaderField("Location"), null)
        assertTrue(webViewActivity.isFinishing)
        // The web view's result code and intent are delivered back to the launcher by hand, as the
        // system would deliver them.
        shadowOf(launcher).receiveResult(webViewIntent, shadowOf(webViewActivity).resultCode, shadowOf(webViewActivity).resultIntent)

        assertTrue(AppLaunch.runUntilRouted(reopenedSplash()) is MainFragment)
        assertEquals("token-milton", component.tokenProvider().token)
        // The SSO path also records in shared preferences that the user was authorised through
        // SSO.
        assertTrue(component.sharedPreferences().getBoolean("is_user_authorized_via_sso", false))
    }

    @Test
    fun forgotPasswordStepOneGoesBackOnBackAndCancelAndHasTheCodeMailedOnNext() {
        val password = passwordScreenOf("grace@example.com")
        // Each of the three ways of leaving the verification screen is tried in turn: the
        // toolbar's first child (the back arrow), cancel, and next.
        for (leave in listOf<(ForgotPasswordVerifyAccountFragment) -> Unit>(
            { it.binding.toolbar.getChildAt(0).performClick() },
            { it.binding.cancel.performClick() },
            { it.binding.next.performClick() }
        )) {
            password.binding.forgotPassword.performClick()
            val verify = awaitScreen<ForgotPasswordVerifyAccountFragment>()
            assertEquals("Verify your account", verify.binding.title.text.toString())
            leave(verify)
            // After each exit, the same PasswordFragment instance is back in the container.
            assertEquals(password, awaitScreen<PasswordFragment>())
        }
        // Of the three exits, the backend sees exactly one password-reset POST.
        assertEquals(1, backend.requests.count { it == "POST /auth/password-reset" })
    }

    private inline fun <reified T : Fragment> awaitScreen(): T =
        await { (launcher as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fragment_container) as? T }!!

    /** What found finds once the main looper and the network have let it. */
    private fun <T> await(found: () -> T?): T? {
        var value: T? = null
        // Each poll stores what found returned, so the returned value is the last one polled, or
        // null if runUntil gave up.
        AppLaunch.runUntil { found().also { value = it } != null }
        return value
    }

    private fun EmailFragment.submit(email: String) {
        binding.inputField.setText(email)
        binding.next.performClick()
    }

    private fun passwordScreenOf(email: String): PasswordFragment {
        awaitScreen<EmailFragment>().submit(email)
        return awaitScreen()
    }

    /** Signed in, the sign-in starts the launcher activity over; it is started here as the system would. */
    private fun reopenedSplash(): Activity {
        val intent = await {
            // nextStartedActivity pops the intent on every poll, so started activities of other
            // classes are dropped while waiting for the launcher.
            shadowOf(launcher).nextStartedActivity?.takeIf { it.component?.className == LauncherActivity::class.java.name }
        }
        return Robolectric.buildActivity(LauncherActivity::class.java, intent).setup().get()
    }

    /**
     * Returns null for hidden or empty text, which lets await keep polling until an error is
     * really shown.
     */
    private fun TextView.shownText() = text.toString().takeIf { visibility == View.VISIBLE && it.isNotEmpty() }

    /**
     * Casts every child to TextView, so a child of any other type makes the test fail with a
     * ClassCastException.
     */
    private fun ViewGroup.texts() = (0 until childCount).map { (getChildAt(it) as TextView).text.toString() }
}
