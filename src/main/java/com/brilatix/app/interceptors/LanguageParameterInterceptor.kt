/*
 * Adds the lang query parameter, read from preferences anew on every request.
 */
package com.brilatix.app.interceptors

import android.content.SharedPreferences
import com.brilatix.core.utils.extensions.getSelectedLanguage
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale
import javax.inject.Inject

/**
 * Asks for content in the user's language: the selected one, else the device's.
 */
class LanguageParameterInterceptor @Inject constructor(private val sharedPreferences: SharedPreferences) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The device fallback is a full language tag, e.g. fr-FR for a French device in France.
        val language = sharedPreferences.getSelectedLanguage()?.languageCode ?: Locale.getDefault().toLanguageTag()
        val request = chain.request()
        // setQueryParameter replaces a lang the caller already put on the URL rather than adding a
        // second one.
        return chain.proceed(request.newBuilder()
            .url(request.url.newBuilder().setQueryParameter("lang", language).build()).build())
    }
}
