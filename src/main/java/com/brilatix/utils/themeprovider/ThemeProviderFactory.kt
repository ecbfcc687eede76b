package com.brilatix.utils.themeprovider

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import com.brilatix.core.utils.extensions.loadImageAsBitmap
import com.brilatix.entities.theme.ThemeEntity
import com.brilatix.modules.home.adapter.utilitybuttons.UtilityButtonStyle

/** The theme's images as bitmaps, and its colours as the home screen applies them. */
class ThemeProviderFactory(private val context: Context, private val theme: ThemeEntity) {

    /** The building logo, or with the refreshed home screen the portfolio logo; null when there is none or it fails. */
    fun getLogoBitmap(callback: (Bitmap?) -> Unit, isRefreshHomeScreenUiEnabled: Boolean) {
        val url = (if (isRefreshHomeScreenUiEnabled) theme.portfolioLogoUrl else theme.buildingLogoUrl).orEmpty()
        context.loadImageAsBitmap(url, { callback(null) }, callback, { callback(null) })
    }

    /** The toolbar's colours over the header (expanded) and once collapsed. */
    fun getCollapsedColorsForLogo(isRefreshHomeScreenUiEnabled: Boolean): Pair<Int, Int> =
        Color.WHITE to color(if (isRefreshHomeScreenUiEnabled) theme.secondaryColor else theme.primaryColor, Color.BLACK)

    /** Over a header image the toolbar changes colour as it collapses. */
    val isNeedChangeToolbar: Boolean
        get() = !theme.headerImageUrl.isNullOrEmpty()

    val utilityIconColor: Int?
        get() = theme.iconColor?.let { color(it, Color.BLACK) }

    /** Dark buildings' buttons sit on the secondary colour. */
    val utilityBackgroundDrawableGecina: Drawable?
        get() = GradientDrawable().apply { setColor(color(theme.secondaryColor, Color.LTGRAY)) }

    fun getUtilityBackgroundDrawable(style: UtilityButtonStyle): Drawable? = GradientDrawable().apply {
        if (style == UtilityButtonStyle.CIRCLE) shape = GradientDrawable.OVAL else cornerRadius = 12 * context.resources.displayMetrics.density
        setColor(color(theme.primaryColor, Color.LTGRAY))
    }

    fun setHeaderBackground(view: ImageView?) = loadInto(theme.headerImageUrl, view)

    fun setPortfolioLogoDrawable(view: ImageView?) {
        if (theme.displayPortfolioLogo == true) loadInto(theme.portfolioLogoUrl, view)
    }

    /** The logo handed over by the splash when there is one, else the theme's. */
    fun setLogoDrawable(homeLogoView: ImageView?, collapsedTarget: View?, preselectedDrawable: Bitmap?, isRefreshHomeScreenUiEnabled: Boolean) {
        homeLogoView ?: return
        preselectedDrawable?.let { homeLogoView.setImageBitmap(it) }
            ?: getLogoBitmap({ logo -> logo?.let { homeLogoView.setImageBitmap(it) } }, isRefreshHomeScreenUiEnabled)
    }

    private fun loadInto(url: String?, view: ImageView?) {
        view ?: return
        context.loadImageAsBitmap(url.orEmpty(), {}, { view.setImageBitmap(it) }, {})
    }

    private fun color(value: String?, default: Int): Int = value?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: default
}
