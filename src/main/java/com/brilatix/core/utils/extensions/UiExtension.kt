package com.brilatix.core.utils.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.IntegerRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import com.brilatix.core.services.FontsProvider
import com.google.android.material.appbar.CollapsingToolbarLayout

/** A null typeface leaves the views' own. */
fun applyToViews(typeface: Typeface?, vararg views: TextView?) {
    typeface ?: return
    views.forEach { it?.typeface = typeface }
}

@JvmName("applyTypefaceToViews")
fun Typeface?.applyToViews(vararg views: TextView?) = applyToViews(this, *views)

fun setColorToViews(color: Int, vararg views: TextView?) {
    views.forEach { it?.setTextColor(color) }
}

/** Clicks within half a second of the last one that counted are dropped. */
fun View.setSingleClickListener(action: () -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= 500L) {
            lastClick = now
            action()
        }
    }
}

/** The view with its transition name, for a shared-element transition. */
fun View.toTransitionPair(): Pair<View, String> = this to transitionName.orEmpty()

fun AppCompatActivity.enableBackButton(toolbar: Toolbar) {
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
}

/** A button background in the given colour that ripples a lighter shade of it. */
fun Context.getRippleDrawable(color: Int): Drawable =
    RippleDrawable(ColorStateList.valueOf(ColorUtils.blendARGB(color, 0xFFFFFFFF.toInt(), 0.3f)), ColorDrawable(color), null)

/**
 * The app ships no Font Awesome font, so a named icon ("fas_calendar") is drawn as a dot in its colour; a blank name
 * has no icon.
 */
fun Context.getFontsAwesomeIcon(name: String, color: Int = Color.BLACK): Drawable? =
    if (name.isBlank()) null else ShapeDrawable(OvalShape()).apply {
        val size = (24 * resources.displayMetrics.density).toInt()
        intrinsicWidth = size
        intrinsicHeight = size
        paint.color = color
    }

fun applyToCollapsingToolbar(fontsProvider: FontsProvider, collapsingToolbar: CollapsingToolbarLayout) {
    fontsProvider.titleFont?.let { collapsingToolbar.setExpandedTitleTypeface(it) }
    fontsProvider.bodyBoldFont?.let { collapsingToolbar.setCollapsedTitleTypeface(it) }
}

fun Context.getStatusBarHeight(): Int {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

fun getLong(resources: Resources, @IntegerRes id: Int): Long = resources.getInteger(id).toLong()

fun scheduleOnMainThread(runnable: Runnable, delayMillis: Long = 0L) {
    Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis)
}

/** The height of the theme's action bar. */
fun Activity.getDefaultToolbarHeight(): Int {
    val value = TypedValue()
    return if (theme.resolveAttribute(android.R.attr.actionBarSize, value, true))
        TypedValue.complexToDimensionPixelSize(value.data, resources.displayMetrics) else 0
}

/** Starts the intent when an app on the device takes it; otherwise nothing opens. */
fun Fragment.startIfResolved(intent: Intent) {
    if (intent.resolveActivity(requireContext().packageManager) != null) startActivity(intent)
}
