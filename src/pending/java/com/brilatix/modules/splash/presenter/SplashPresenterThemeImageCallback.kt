/*
 * Loads a theme image by name and sends both success and failure to callbacks that carry the same
 * splash-screen state, so the flow continues either way. Each invocation builds one
 * ThemeProviderFactory from the stored context and theme. It passes that factory to both
 * callbacks, together with the refresh flag, presenter, shortcut and deep-link parameters,
 * first-load flag and preloaded data.
 */
package com.brilatix.modules.splash.presenter

import android.content.Context
import com.brilatix.core.utils.extensions.loadImageAsBitmap
import com.brilatix.entities.homecontent.PreloadedHomeData
import com.brilatix.entities.theme.ThemeEntity
import com.brilatix.utils.extensions.ThemeImageTransform
import com.brilatix.utils.themeprovider.ThemeProviderFactory

/**
 * Implements a plain function type, so it can be passed wherever a String callback is expected.
 */
class SplashPresenterThemeImageCallback : (String) -> Unit {

    private var context: Context
    private var theme: ThemeEntity
    private var isRefreshHomeScreenUiEnabled: Boolean
    private var presenter: SplashPresenter
    private var appShortcutParams: Map<String, String>
    private var deepLinkParams: String
    private var isFirstLoad: Boolean
    private var data: PreloadedHomeData?


    constructor(
        context: Context,
        theme: ThemeEntity,
        isRefreshHomeScreenUiEnabled: Boolean,
        presenter: SplashPresenter,
        appShortcutParams: Map<String, String>,
        deepLinkParams: String,
        isFirstLoad: Boolean,
        data: PreloadedHomeData?
    ) {
        this.context = context
        this.theme = theme
        this.isRefreshHomeScreenUiEnabled = isRefreshHomeScreenUiEnabled
        this.presenter = presenter
        this.appShortcutParams = appShortcutParams
        this.deepLinkParams = deepLinkParams
        this.isFirstLoad = isFirstLoad
        this.data = data
    }

    /**
     * A new factory and callback pair is built on every call; nothing is cached between
     * invocations.
     */
    override fun invoke(imageUrl: String) {
        // The same factory is shared by the success and failure callbacks
        val factory = ThemeProviderFactory(context, theme)
        // imageUrl is inserted into the fixed template through format without encoding, so it must
        // already be a valid path segment.
        context.loadImageAsBitmap(
            "https://images.example/%s".format(imageUrl),
            ThemeImageTransform,
            SplashPresenterThemeImageSuccessCallback(
                factory,
                isRefreshHomeScreenUiEnabled,
                presenter,
                appShortcutParams,
                deepLinkParams,
                isFirstLoad,
                data
            ),
            SplashPresenterThemeImageFailureCallback(
                factory,
                isRefreshHomeScreenUiEnabled,
                presenter,
                appShortcutParams,
                deepLinkParams,
                isFirstLoad,
                data
            )
        )
    }
}
