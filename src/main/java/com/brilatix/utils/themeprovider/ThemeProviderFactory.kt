package com.brilatix.utils.themeprovider

import android.content.Context
import android.graphics.Bitmap
import com.brilatix.core.utils.extensions.loadImageAsBitmap
import com.brilatix.entities.theme.ThemeEntity

/** The theme's images as bitmaps. */
class ThemeProviderFactory(private val context: Context, private val theme: ThemeEntity) {

    /** The building logo, or with the refreshed home screen the portfolio logo; null when there is none or it fails. */
    fun getLogoBitmap(callback: (Bitmap?) -> Unit, isRefreshHomeScreenUiEnabled: Boolean) {
        val url = (if (isRefreshHomeScreenUiEnabled) theme.portfolioLogoUrl else theme.buildingLogoUrl).orEmpty()
        context.loadImageAsBitmap(url, { callback(null) }, callback, { callback(null) })
    }
}
