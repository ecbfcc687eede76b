/*
 * Starts theme loading for the splash screen when run. It prefers a theme already present in the
 * preloaded home data over a repository request keyed by themeUuid. Either source yields a
 * Resource of ThemeEntity, which goes to SplashPresenterThemeLoadConsumer with the stored launch
 * parameters, while errors go to LocalLoggerErrorAction.
 */
package com.brilatix.modules.splash.presenter

import com.brilatix.app.di.info.LocalLoggerErrorAction
import com.brilatix.core.data.repository.Resource
import com.brilatix.entities.homecontent.PreloadedHomeData
import com.brilatix.entities.theme.ThemeEntity
import io.reactivex.Observable
import io.reactivex.functions.Action

class SplashPresenterThemeLoadAction : Action {
    private var data: PreloadedHomeData?
    private var presenter: SplashPresenter
    private var themeUuid: String
    private var appShortcutParams: Map<String, String>
    private var deepLinkParams: String
    private var isFirstLoad: Boolean

    constructor(
        data: PreloadedHomeData?,
        presenter: SplashPresenter,
        themeUuid: String,
        appShortcutParams: Map<String, String>,
        deepLinkParams: String,
        isFirstLoad: Boolean
    ) {
        this.data = data
        this.presenter = presenter
        this.themeUuid = themeUuid
        this.appShortcutParams = appShortcutParams
        this.deepLinkParams = deepLinkParams
        this.isFirstLoad = isFirstLoad
    }

    override fun run() {
        var observable: Observable<Resource<ThemeEntity>>? = null
        // When data or its theme is null, observable stays null and the repository is used
        // instead.
        data?.theme?.let {
            // The theme is wrapped as a one-item success Resource, so both sources share one type.
            observable = Observable.just(Resource.success(it))
        }

        val themeEntityObservable =
            observable ?: presenter.themeRepository.loadTheme(themeUuid)
        themeEntityObservable
            .subscribe(
                SplashPresenterThemeLoadConsumer(
                    presenter,
                    appShortcutParams,
                    deepLinkParams,
                    isFirstLoad,
                    data
                ),
                LocalLoggerErrorAction
                )
    }
}
