/*
 * Treats the device as an emulator when any of three Build string checks matches.
 */
package com.brilatix.utils

import android.os.Build

object DeviceHelpers {

    fun isEmulator(): Boolean = Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator") ||
        Build.MODEL.contains("Android SDK built for")
}
