package com.brilatix.app.data.auth

import android.provider.Settings
import com.brilatix.app.di.DaggerAppComponent
import com.brilatix.backend.Backend
import com.brilatix.core.data.repository.Status
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class AuthRepositoryTest {

    private val backend = Backend().start()

    init {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    }

    private val component = DaggerAppComponent.factory().create(RuntimeEnvironment.getApplication()).apply {
        sharedPreferences().edit().putString("whitelabelBaseUrl", backend.baseUrl).apply()
    }

    @After
    fun stop() {
        backend.stop()
        RxAndroidPlugins.reset()
    }

    @Test
    fun signingInStoresTheTokenAndTheUser() {
        val result = component.authRepository().signIn("ada@example.com", "lovelace").blockingLast()

        val preferences = component.sharedPreferences()
        assertEquals(Status.SUCCESS, result.status)
        assertEquals("token-ada", component.tokenProvider().token)
        assertEquals(101L, preferences.getLong("user_id", 0))
        assertTrue(preferences.getString("anonymous_id", null)!!.isNotBlank())
        assertFalse(preferences.getBoolean("is_user_authorized_via_sso", true))
    }

    @Test
    fun aWrongPasswordIsTheBackendsErrorAndStoresNothing() {
        val result = component.authRepository().signIn("ada@example.com", "babbage").blockingLast()

        assertEquals(401, (result.error as HttpException).code())
        assertEquals(null, component.tokenProvider().token)
    }

    @Test
    fun anSsoCompanysProviderRedirectsWithACodeThatSignsIn() {
        val providers = component.authRepository().getAuthProviders("milton@initech.example").blockingGet()
        val provider = providers.oidcProviders!!.single()
        // What the web view does: the provider's page, filled in, redirects to the redirect URL
        val page = URL("${provider.issuer}?login_hint=milton@initech.example").openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        val redirect = page.getHeaderField("Location")

        assertTrue(redirect.startsWith(provider.redirect_uri!!))
        val result = component.authRepository().signInWithSso(redirect.substringAfter("code=")).blockingLast()
        assertEquals("Milton", result.data?.user?.firstName)
        assertEquals("token-milton", component.tokenProvider().token)
        assertTrue(component.sharedPreferences().getBoolean("is_user_authorized_via_sso", false))
    }
}
