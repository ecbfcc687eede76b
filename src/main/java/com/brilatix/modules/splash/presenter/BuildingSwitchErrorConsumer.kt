/*
 * Handles a failed switch to a deep-linked building. It logs the error with the building uuid,
 * then falls back to the normal analytics load on the presenter's view, passing the stored cache,
 * building-list and preloaded-data settings.
 */
package com.brilatix.modules.splash.presenter

import com.brilatix.entities.homecontent.PreloadedHomeData
import io.reactivex.functions.Consumer
import timber.log.Timber

class BuildingSwitchErrorConsumer(
    private val deepLinkBuildingUuid: String,
    private val presenter: SplashPresenter,
    private val useCache: Boolean,
    private val shouldHideBuildingList: Boolean,
    private val data: PreloadedHomeData?) : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        Timber.e(it, "Unable to switch to building $deepLinkBuildingUuid")
        // The deep link is dropped by passing null, and nothing happens when the view is null.
        presenter.view?.startLoadInfoForSegmentAnalytics(
            useCache = useCache,
            shouldHideBuildingList = shouldHideBuildingList,
            deeplink = null,
            data = data)
    }
}
