/*
 * Adds each header from the universal headers provider to every outgoing request, read afresh for
 * each request.
 */
package com.brilatix.app.interceptors

import com.brilatix.core.services.UniversalHeadersProvider
import okhttp3.Interceptor
import okhttp3.Response
import javax.inject.Inject

class HqoUniversalHeaderInterceptor @Inject constructor(
    private val universalHeadersProvider: UniversalHeadersProvider
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // header() replaces any same-named header the request already had, so the provider's value
        // wins.
        universalHeadersProvider.getHeaders().forEach { (name, value) -> builder.header(name, value) }
        return chain.proceed(builder.build())
    }
}
