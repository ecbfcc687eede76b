/*
 * Resolves the theme's primary and secondary colors. Each getter reads a color string saved in
 * SharedPreferences under its own key and falls back to the matching app color resource when
 * nothing usable is stored.
 */
package com.brilatix.modules.primarycolorprovider

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.brilatix.R
import com.brilatix.core.modules.primarycolorprovider.PrimaryColorProvider

import javax.inject.Inject

class PrimaryColorProviderImpl @Inject constructor(): PrimaryColorProvider {

    override fun getPrimaryColor(sharedPreferences: SharedPreferences, context: Context): Int {
        return getColor(sharedPreferences, context, "themePrimaryColor",
            R.color.color_primary)
    }

    override fun getSecondaryColor(sharedPreferences: SharedPreferences, context: Context): Int {
        return getColor(sharedPreferences, context, "themeSecondaryColor",
            R.color.color_secondary)
    }

    /**
     * A missing key and an empty stored string both give the resource color. Any other string goes
     * to Color.parseColor, which reads forms such as "#RRGGBB". A string it can't parse throws
     * instead of falling back.
     */
    fun getColor(sharedPreferences: SharedPreferences,
        context: Context,
        key: String,
        @ColorRes color: Int): Int {
        return sharedPreferences.getString(key, null)?.let {
            if (it.isNotEmpty()) {
                Color.parseColor(it)
            } else {
                ContextCompat.getColor(context, color)
            }
        } ?:ContextCompat.getColor(context, color)
    }
}
