package com.brilatix.modules.buildings.view

import android.graphics.Bitmap
import com.brilatix.utils.themeprovider.ThemeProviderFactory

/** The header image loaded: with the logo next, both go to the splash. */
internal class BuildingsFragmentImageLoadedCallback(
    private val factory: ThemeProviderFactory,
    private val isRefreshHomeScreenUiEnabled: Boolean,
    private val fragment: BuildingsFragment
) : (Bitmap) -> Unit {

    override fun invoke(header: Bitmap) =
        factory.getLogoBitmap({ logo -> fragment.presenter.openSplash(header, logo) }, isRefreshHomeScreenUiEnabled)
}

/** No header image: the logo alone goes to the splash. */
internal class BuildingsFragmentImageFailedCallback(
    private val factory: ThemeProviderFactory,
    private val isRefreshHomeScreenUiEnabled: Boolean,
    private val fragment: BuildingsFragment
) : () -> Unit {

    override fun invoke() = factory.getLogoBitmap({ logo -> fragment.presenter.openSplash(null, logo) }, isRefreshHomeScreenUiEnabled)
}
