package co.rallaro.sdk.util

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.TextView

/** Stand-in for the Proxy SDK's view helper. */
object ViewUtil {
    @JvmStatic
    fun setCompoundDrawableTint(view: TextView, color: Int) =
        view.compoundDrawablesRelative.filterNotNull().forEach { it.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN) }
}
