/*
 * Independent helpers for deep-link parsing, permission and link checks, adapting the Firebase
 * token task to RxJava, build-mode gating and image tinting. They share no state, so call order
 * does not matter; Bitmap.tint recycles its source and Drawable.tint alters its receiver.
 */
package com.brilatix.utils.extensions

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Patterns
import android.webkit.URLUtil
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.brilatix.modules.main.DeepLinkKeys
import io.branch.referral.Defines
import io.reactivex.Single
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.json.JSONObject

fun enableLocalLogger(sharedPreferences: SharedPreferences): Boolean {
    // The build-time default is "null", which reads as false
    return sharedPreferences.getBoolean("IS_LOCAL_LOGGING_ENABLED", "null".toBoolean())
}

/**
 * The plural key wins: the first element of its array is used, and a missing array gives an empty
 * string. Otherwise optString reads the singular key, which is empty if absent.
 */
fun JSONObject.getDeepLinkBuildingUuid(): String =
    if (has(DeepLinkKeys.BUILDING_UUIDS.keyName)) optJSONArray(DeepLinkKeys.BUILDING_UUIDS.keyName)?.get(0)?.toString()
        ?: "" else optString(DeepLinkKeys.BUILDING_UUID.keyName)

/**
 * Success emits the token; a failure reaches subscribers as onError with the same exception.
 */
fun FirebaseMessaging.getTokenSingle(): Single<String> = Single.create { emitter ->
    FirebaseMessaging.getInstance().token
        .addOnSuccessListener { token -> emitter.onSuccess(token) }
        .addOnFailureListener { exception ->
            emitter.onError(exception)
        }
}

/**
 * Below Android Q, background location is not a separate runtime permission, so true is returned.
 */
fun Context.isBackgroundLocationPermissionGranted(): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    } else {
        true
    }
}

/**
 * Returns true only when the host of the Branch extra's "+url" is one of the listed domains,
 * compared case-insensitively, and the intent's data URI has the scheme "clientapp".
 */
fun Intent.isIntentWithBranchDeepLink(): Boolean {
    val branchKey = Defines.IntentKeys.BranchData.getKey()

    // Extract deep link url from the Branch data of the intent
    val deepLinkUrl = try {
        val data = extras?.getString(branchKey, "") ?: ""
        when (data.isBlank()) {
            true -> ""
            // Malformed JSON throws inside the try, so the URL falls back to empty and the result
            // is false.
            false -> JSONObject(data).optString("+url", "")
        }
    } catch (e: Throwable) {
        ""
    }

    // Branch link domains that are accepted as deep links
    val branchLinkDomains = listOf("clientapp.link.example", "vendorapp.test-link.example")

    return if (deepLinkUrl.isBlank()) {
        false
    } else {
        // Check if the link host is one of the above domains
        val url = deepLinkUrl.toHttpUrlOrNull()
        // toHttpUrlOrNull returns null for anything that is not an http or https URL, which makes
        // this false.
        val isClientBranchLink = url?.host?.let {
            branchLinkDomains.any { domainName -> domainName.lowercase() == it.lowercase() }
        } ?: false
        when {
            // Here data is the Intent's data URI, because the JSON string is scoped to the try
            // block.
            isClientBranchLink -> data?.scheme?.lowercase() == "clientapp".lowercase()
            else -> false
        }
    }
}

/**
 * Returns true only for a non-blank http or https URL that fully matches Patterns.WEB_URL.
 */
fun isValidHttpUrlForDeeplink(link: String?): Boolean {
    return !(link.isNullOrBlank() || !URLUtil.isNetworkUrl(link) || !Patterns.WEB_URL.matcher(link).matches())
}

inline fun releaseMode(block: () -> Unit) {
    block()
}

inline fun debugMode(block: () -> Unit) {
    // Debug-only blocks are skipped in this build
}

/**
 * SRC_IN keeps each pixel's alpha but takes the given colour, filling the shape with a flat
 * colour. The receiver is recycled, so use only the returned bitmap.
 */
fun Bitmap.tint(@ColorInt color: Int): Bitmap {
    val paint = Paint().apply {
        this.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
    val bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawBitmap(this, 0f, 0f, paint)
    this.recycle()

    return bitmap
}

fun Drawable.tint(@ColorInt color: Int): Drawable {
    this.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP)
    return this
}
