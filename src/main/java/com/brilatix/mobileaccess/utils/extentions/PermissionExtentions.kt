/*
 * Permission helpers for the mobile-access screens. Fine location is checked directly through
 * ContextCompat, background location is delegated to the shared Context extension, and
 * openAppSettings opens the app's details page in the system settings.
 */
package com.brilatix.mobileaccess.utils.extentions

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.brilatix.utils.extensions.isBackgroundLocationPermissionGranted as isBackgroundGranted

fun isFineLocationPermissionGranted(context: Context): Boolean =
    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

/**
 * The import is aliased because this function has the same name as the extension it wraps.
 */
fun isBackgroundLocationPermissionGranted(context: Context): Boolean = context.isBackgroundGranted()

/** The app's page in the system settings, where a permission refused for good is given. */
fun openAppSettings(context: Context, fragment: Fragment) =
    fragment.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)))
