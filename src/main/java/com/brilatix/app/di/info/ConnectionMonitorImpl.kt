/*
 * Reports whether the device's active network can reach the internet, as the connectivity service
 * sees it when called.
 */
package com.brilatix.app.di.info

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.brilatix.core.services.ConnectionMonitor
import javax.inject.Inject

class ConnectionMonitorImpl @Inject constructor(private val context: Context) : ConnectionMonitor {

    override fun isConnected(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the capabilities are null, so the result is false.
        return manager.getNetworkCapabilities(manager.activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }
}
