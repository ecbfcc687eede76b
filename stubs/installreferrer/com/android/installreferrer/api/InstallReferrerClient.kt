package com.android.installreferrer.api

import android.content.Context
import android.os.RemoteException

/**
 * Stand-in for Google Play's install referrer client (served only by Google's repository), which Branch asks how the
 * app was installed. There is no Play Store on this device: the service is always unavailable.
 */
class InstallReferrerClient private constructor() {

    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        fun build() = InstallReferrerClient()
    }

    fun startConnection(listener: InstallReferrerStateListener) = listener.onInstallReferrerSetupFinished(SERVICE_UNAVAILABLE)

    @Throws(RemoteException::class)
    fun getInstallReferrer(): ReferrerDetails = throw RemoteException("No Play Store")

    companion object {
        private const val SERVICE_UNAVAILABLE = 1

        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)
    }
}

interface InstallReferrerStateListener {
    fun onInstallReferrerSetupFinished(responseCode: Int)
    fun onInstallReferrerServiceDisconnected()
}

class ReferrerDetails(val installReferrer: String?, val referrerClickTimestampSeconds: Long, val installBeginTimestampSeconds: Long)
