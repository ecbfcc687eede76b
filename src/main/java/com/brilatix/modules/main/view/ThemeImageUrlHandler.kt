/*
 * Acts as a callback that takes a header image path, puts it into a fixed URL template and loads
 * it as a bitmap, then asks the theme provider for the logo and hands both to the main fragment's
 * presenter to open the splash. Success and failure of the header load take the same
 * logo-then-splash path. Only the header differs: it is null on failure.
 */
package com.brilatix.modules.main.view

import android.content.Context

import com.brilatix.core.utils.extensions.loadImageAsBitmap
import com.brilatix.entities.theme.ThemeEntity
import com.brilatix.utils.extensions.LoadThemeImagesCallback
import com.brilatix.utils.themeprovider.ThemeProviderFactory

import org.json.JSONObject

/**
 * Loads the header image for the given url, then the logo, and opens the splash screen.
 * If the header image fails to load, the splash is opened without it.
 */
class ThemeImageUrlHandler(
    private val context: Context,
    private val themeEntity: ThemeEntity,
    private val isRefreshHomeScreenUiEnabled: Boolean,
    private val mainFragment: MainFragment,
    private val selectedManually: Boolean,
    private val entity: ThemeEntity,
    private val deepLinkParams: JSONObject?
) : (String) -> Unit {
    override fun invoke(headerImageUrl: String) {
        // A new provider is built from themeEntity on each invocation, while the empty-header flag
        // given to openSplash is read from entity.
        val themeProvider = ThemeProviderFactory(context, themeEntity)

        // The splash opens only inside a logo callback, so it waits for both loads to finish.
        context.loadImageAsBitmap(
            "https://cdn.example/%s".format(headerImageUrl),
            LoadThemeImagesCallback,
            { headerImageBitmap ->
                themeProvider.getLogoBitmap({ logoImageBitmap ->
                    mainFragment.presenter.openSplash(
                        headerImageBitmap,
                        logoImageBitmap,
                        selectedManually,
                        entity.homeHeaderImageUrl.isNullOrEmpty(),
                        deepLinkParams
                    )
                }, isRefreshHomeScreenUiEnabled)
            },
            {
                // This is the failure branch. It makes the same call with a null header, so the
                // splash still opens when the header image cannot be loaded.
                themeProvider.getLogoBitmap({ logoImageBitmap ->
                    mainFragment.presenter.openSplash(
                        null,
                        logoImageBitmap,
                        selectedManually,
                        entity.homeHeaderImageUrl.isNullOrEmpty(),
                        deepLinkParams
                    )
                }, isRefreshHomeScreenUiEnabled)

            }
        )
    }
}
