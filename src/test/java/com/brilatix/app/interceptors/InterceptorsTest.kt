/*
 * Builds the app's OkHttp client with its three interceptors and sends a request addressed to
 * another host. An echo route on the local Backend shows what arrives. The request must reach the
 * base URL stored in preferences, carry a Bearer token when one is set, and gain a lang query
 * parameter taken from the stored language.
 */
package com.brilatix.app.interceptors

import com.brilatix.app.di.AppModule
import com.brilatix.backend.Backend
import com.brilatix.miniappsdk.data.api.APIServiceFactory
import com.brilatix.utils.tokenprovider.TokenProviderImpl
import com.google.gson.JsonParser
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InterceptorsTest {

    private val backend = Backend().start()
    private val context = RuntimeEnvironment.getApplication()
    private val preferences = AppModule.provideSharedPreferences(context)
    private val tokenProvider = TokenProviderImpl(preferences)
    /**
     * Only these three interceptors are installed, and all of them read from the same preferences
     * and token provider that the tests write into.
     */
    private val client = APIServiceFactory.makeOkHttpClient(listOf(BaseUrlInterceptor(preferences, context),
        AuthHeaderInterceptor(tokenProvider), LanguageParameterInterceptor(preferences)))

    init {
        // The echo route answers with the Authorization header and the lang query value, so each
        // test reads back what the interceptors added.
        backend.route("GET", "/echo") { call -> mapOf("auth" to call.header("Authorization"), "lang" to call.query["lang"]) }
    }

    @After
    fun stop() = backend.stop()

    private fun echo() = client.newCall(Request.Builder().url("https://api.example/echo").build()).execute()
        .use { JsonParser.parseString(it.body!!.string()).asJsonObject }

    @Test
    fun requestsGoToTheConfiguredBaseUrlSignedAndLocalized() {
        preferences.edit().putString("whitelabelBaseUrl", backend.baseUrl)
            .putString("selected_language", "\"ENGLISH\"").apply()
        tokenProvider.setToken("token-ada")

        val echo = echo()

        assertEquals("Bearer token-ada", echo.get("auth").asString)
        assertEquals("en-US", echo.get("lang").asString)
    }

    @Test
    fun withoutATokenNoAuthorizationIsSent() {
        // Only the base URL is stored here. No token is set, so the echo must show no
        // Authorization value.
        preferences.edit().putString("whitelabelBaseUrl", backend.baseUrl).apply()

        assertNull(echo().get("auth"))
    }
}
