/*
 * Checks connectivity before each request and throws NoConnectivityException instead of calling
 * the network, so callers can tell a missing connection from other failures.
 */
package com.brilatix.core.interceptors

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import javax.inject.Inject

/**
 * Subclassing IOException lets it travel through OkHttp like any network failure.
 */
class NoConnectivityException : IOException("No network connection")

/**
 * Fails a request at once, as a no-connection error, when the device has no network.
 */
class NetworkConnectionInterceptor @Inject constructor(private val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
        // A missing network gives null capabilities, which also counts as no connection.
        if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) != true) {
            throw NoConnectivityException()
        }
        return chain.proceed(chain.request())
    }
}
