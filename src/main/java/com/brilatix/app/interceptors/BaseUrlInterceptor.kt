/*
 * Points each request at a base URL read from shared preferences before passing it down the chain.
 * The URL comes from the selected farm, which is stored as JSON, or else from a saved whitelabel
 * URL, or else from a fixed default. Only the host, scheme and port are swapped in, so the path
 * and query are kept.
 */
package com.brilatix.app.interceptors

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.brilatix.entities.farm.FarmEntity

import java.io.IOException

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class BaseUrlInterceptor(
    private val sharedPreferences: SharedPreferences,
    @Suppress("UNUSED_PARAMETER") context: Context,
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original: Request = chain.request()
        val savedFarm = sharedPreferences.getString("selected_farm", null)
            ?.let { Gson().fromJson(it, FarmEntity::class.java) }
        val baseUrl = sharedPreferences.getString("whitelabelBaseUrl", null)
        // A farm URL wins over the whitelabel one. If the chosen string does not parse as an HTTP
        // URL, the request is sent unchanged.
        val parsedUrl = (savedFarm?.url ?: baseUrl ?: "https://ffm.example").toHttpUrlOrNull()

        val request = if (parsedUrl != null) {
            // Only the parts of the base url that are usable replace the original ones
            val httpUrl = original.url.newBuilder().apply {
                parsedUrl.host.takeIf { it.isNotBlank() }?.let { host(it) }
                parsedUrl.scheme.takeIf { it.isNotBlank() }?.let { scheme(it) }
                parsedUrl.port.takeIf { it in 1..65535 }?.let { port(it) }
            }.build()

            original.newBuilder()
                .url(httpUrl)
                .build()
        } else {
            original
        }

        return chain.proceed(request)
    }
}
