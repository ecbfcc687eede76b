/*
 * Builds the host info JSON handed to mini apps. The default building's theme is fetched and
 * combined with the locale, auth token, debug flag and proxy base URL into a map. That map is then
 * serialized into itself as localStorage, and background image URLs go into sessionStorage. The
 * whole map is returned as one JSON string, and the same object also supplies the proxy API
 * settings with no extra adapters or interceptors.
 */
package com.brilatix.app.di.info

import android.content.Context
import android.content.SharedPreferences
import com.brilatix.miniappsdk.builder.MiniAppHostInfoProvider
import com.brilatix.miniappsdk.di.ProxyApiServiceInfoProvider
import com.brilatix.services.BuildingsPublicRepository
import com.brilatix.services.CompaniesRepository
import com.brilatix.services.ThemeRepository
import com.brilatix.services.UserInfoRepository
import io.reactivex.Single
import javax.inject.Inject
import okhttp3.Interceptor
import org.json.JSONObject

class MiniAppHostInfoProviderImpl @Inject constructor(
    private val context: Context,
    private val sharedPreferences: SharedPreferences,
    private val buildingsPublicRepository: BuildingsPublicRepository,
    private val themeRepository: ThemeRepository,
    private val companiesRepository: CompaniesRepository,
    private val userInfoRepository: UserInfoRepository
) : MiniAppHostInfoProvider, ProxyApiServiceInfoProvider {

    override val isDebug: Boolean = false

    override val baseUrl: String = "https://preprod.api.example/api/app-proxy/"

    override val moshiAdapters: List<Any>
        get() = listOf()

    override val interceptors: List<Interceptor>
        get() = listOf()

    /**
     * Chains defaultBuilding into getTheme with that building's uuid; an error from either call
     * fails the Single.
     */
    override val hostInfo: Single<String>
        get() = buildingsPublicRepository.defaultBuilding.flatMap {
            themeRepository.getTheme(it.uuid)
        }.map {
            // A missing auth token or secondary logo becomes an empty string; the locale is the
            // language of the first configured locale, for example en.
            val map = hashMapOf(
                HOST_KEY_DEBUG to isDebug.toString(),
                HOST_KEY_LOCALE to context.resources.configuration.locales[0].language,
                HOST_KEY_AUTH_TOKEN to (userInfoRepository.getAuthToken() ?: ""),
                HOST_KEY_BRANDING_PRIMARY_COLOR to it.primaryColor,
                HOST_KEY_BRANDING_ON_PRIMARY_COLOR to it.onPrimaryColor,
                HOST_KEY_BRANDING_LOGO_PATH to (it.secondaryLogo?.imageUrl ?: ""),
                HOST_KEY_PROXY_BASE_URL to baseUrl,
                HOST_KEY_KEYCHAIN_OWNER to "applelifecycle/keychain-owner"
            )
            val settings = it.imageBackgroundUrls?.flatMap { backgroundUrl ->
                backgroundUrl.imageUrls?.mapIndexed { index, imageUrl ->
                    "- https://${imageUrl.site}/${imageUrl.path}"
                } ?: emptyList()
            } ?: emptyList()
            // Serialized before either storage key is added, so localStorage holds just the eight
            // host entries as a nested JSON string.
            map["localStorage"] = JSONObject(map as Map<Any, Any>).toString()
            map["sessionStorage"] = JSONObject(
                mapOf("settings" to settings)
            ).toString()
            // The result has ten keys, and two of their values are JSON text rather than objects.
            JSONObject(map as Map<*, *>).toString()
        }

    companion object {
        private const val HOST_KEY_DEBUG = "debug"
        private const val HOST_KEY_LOCALE ="locale"
        private const val HOST_KEY_AUTH_TOKEN = "token"
        private const val HOST_KEY_BRANDING_PRIMARY_COLOR = "b1"
        private const val HOST_KEY_BRANDING_ON_PRIMARY_COLOR = "b2"
        private const val HOST_KEY_BRANDING_LOGO_PATH = "b3"
        private const val HOST_KEY_PROXY_BASE_URL = "proxyBaseUrl"
        private const val HOST_KEY_KEYCHAIN_OWNER = "keychainOwner"
    }
}
