/*
 * View and context helpers: receiver forms of the colour and collapsing-toolbar helpers, a rounded
 * background, keyboard-submit handling and a connectivity check.
 */
package com.brilatix.core.utils.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import com.brilatix.core.services.FontsProvider
import com.google.android.material.appbar.CollapsingToolbarLayout

fun Int.setColorToViews(vararg views: TextView?) = setColorToViews(this, *views)

/** A rounded rectangle in the given colour; radius is a dimension resource. */
fun Context.getCornerDrawable(@DimenRes radius: Int, @ColorInt color: Int): Drawable = GradientDrawable().apply {
    // getDimension returns pixels, so the radius scales with screen density.
    cornerRadius = resources.getDimension(radius)
    setColor(color)
}

/** Runs action when the keyboard's action key is imeAction. */
fun EditText.onSubmit(imeAction: Int, action: () -> Unit) = setOnEditorActionListener { _, actionId, _ ->
    (actionId == imeAction).also { if (it) action() }
}

/**
 * True only when the active network declares internet capability. With no active network, the
 * capabilities are null and the result is false. The capability is what the network declares, not
 * proof that the internet can be reached.
 */
fun Context.hasConnection(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return manager.getNetworkCapabilities(manager.activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}

/**
 * Java-callable form under a distinct name.
 */
@JvmName("hasConnectionIn")
fun hasConnection(context: Context): Boolean = context.hasConnection()

fun FontsProvider.applyToCollapsingToolbar(collapsingToolbar: CollapsingToolbarLayout) = applyToCollapsingToolbar(this, collapsingToolbar)
