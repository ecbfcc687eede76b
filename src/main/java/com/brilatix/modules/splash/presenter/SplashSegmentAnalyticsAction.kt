/*
 * When run, this action asks the presenter's view to start the analytics info load without cache,
 * passing the building-list flag, the deep link converted to a string and the preloaded data.
 */
package com.brilatix.modules.splash.presenter

import com.brilatix.entities.homecontent.PreloadedHomeData
import io.reactivex.functions.Action
import org.json.JSONObject

class SplashSegmentAnalyticsAction(
    private val presenter: SplashPresenter,
    private val shouldHideBuildingList: Boolean,
    private val deeplink: JSONObject?,
    private val data: PreloadedHomeData?) : Action {
    /**
     * Returns Unit when the view is null, so the action then does nothing.
     */
    override fun run() = presenter.view?.startLoadInfoForSegmentAnalytics(
        useCache = false,
        shouldHideBuildingList = shouldHideBuildingList,
        deeplink = deeplink.toString(),
        data = data) ?: Unit
}
