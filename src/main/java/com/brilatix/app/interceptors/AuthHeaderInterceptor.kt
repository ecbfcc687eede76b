package com.brilatix.app.interceptors

import com.brilatix.utils.tokenprovider.TokenProvider
import okhttp3.Interceptor
import okhttp3.Response
import javax.inject.Inject

/**
 * Signs each request with the stored token; without one the request goes out unsigned.
 */
class AuthHeaderInterceptor @Inject constructor(private val tokenProvider: TokenProvider) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return chain.proceed(if (tokenProvider.getToken().isNullOrEmpty()) request
            else request.newBuilder().header("Authorization", tokenProvider.provideAuthToken()).build())
    }
}
