/*
 * Turns a theme image path into a bitmap load: each call fills the path into a fixed URL template
 * and passes success and failure callbacks that carry a theme provider, the refresh flag and the
 * owning fragment.
 */
package com.brilatix.modules.buildings.view

import android.content.Context

import com.brilatix.core.utils.extensions.loadImageAsBitmap
import com.brilatix.entities.theme.ThemeEntity
import com.brilatix.utils.extensions.ThemeEntityExtensionsKtLoadThemeImagesCallback
import com.brilatix.utils.themeprovider.ThemeProviderFactory

internal class ThemeImageUrlHandler(
    private val context: Context,
    private val themeEntity: ThemeEntity,
    private val isRefreshHomeScreenUiEnabled: Boolean,
    private val fragment: BuildingsFragment
) : (String) -> Unit {

    override fun invoke(imageUrl: String) {
        // A fresh provider is built for each image and is shared only by that image's two
        // callbacks.
        with(ThemeProviderFactory(context, themeEntity)) {
            loadImageAsBitmap(context, "https://images.example/%s".format(imageUrl),
                ThemeEntityExtensionsKtLoadThemeImagesCallback,
                BuildingsFragmentImageLoadedCallback(this, isRefreshHomeScreenUiEnabled, fragment),
                BuildingsFragmentImageFailedCallback(this, isRefreshHomeScreenUiEnabled, fragment)
            )
        }
    }
}
