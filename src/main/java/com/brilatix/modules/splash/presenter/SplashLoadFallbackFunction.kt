/*
 * Two RxJava functions for the splash flow. One resolves a theme stream for a building, preferring
 * preloaded data. The other replaces a failed cached load with the presenter's remote load of
 * segment data, so the chain goes on instead of ending in an error.
 */
package com.brilatix.modules.splash.presenter

import com.brilatix.core.data.repository.Resource
import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.entities.homecontent.PreloadedHomeData
import com.brilatix.entities.theme.ThemeEntity
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import timber.log.Timber

/** Uses the preloaded theme when there is one, otherwise loads the theme of the building. */
class SplashThemeLoadFunction(
    private val data: PreloadedHomeData?,
    private val presenter: SplashPresenter
) : Function<BuildingEntity, Observable<Resource<ThemeEntity>>> {
    /**
     * A preloaded theme is emitted once as a success Resource and the repository is not called;
     * otherwise a null building uuid is sent to loadTheme as an empty string.
     */
    override fun apply(it: BuildingEntity): Observable<Resource<ThemeEntity>> =
        data?.theme?.let { theme -> Observable.just(Resource.success(theme)) }
            ?: presenter.themeRepository.loadTheme(it.uuid ?: "")
}

class SplashLoadFallbackFunction(
    private val presenter: SplashPresenter,
    private val data: PreloadedHomeData?
) : Function<Throwable, ObservableSource<SplashPresenter.SegmentData>> {
    /**
     * Used as an error fallback: the failure is only logged, and the returned remote stream takes
     * the place of the failed one.
     */
    override fun apply(throwable: Throwable): ObservableSource<SplashPresenter.SegmentData> {
        Timber.e(throwable, "Unable to load cached buildings, user and default building")
        return presenter.loadRemoteInfoForSegmentAnalytics(data)
    }
}
