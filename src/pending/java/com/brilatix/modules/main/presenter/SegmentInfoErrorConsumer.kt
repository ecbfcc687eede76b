/*
 * On an error, logs it and still calls the splash presenter's LaunchDarkly and Segment setup with
 * the data it holds, so that setup goes ahead.
 */
package com.brilatix.modules.main.presenter

import com.brilatix.modules.splash.presenter.SegmentInfoCallback
import com.brilatix.modules.splash.presenter.SplashPresenter
import io.reactivex.functions.Consumer
import timber.log.Timber

class SegmentInfoErrorConsumer(
    private val presenter: SplashPresenter,
    private val data: SplashPresenter.SegmentData?,
    private val enabled: Boolean
): Consumer<Any> {

    override fun accept(t: Any?) {
        val error = t as Throwable
        Timber.e(error)
        // Two arguments are always null here, and every value read from data becomes null when
        // data itself is null.
        presenter.initLaunchDarklyAndSegmentAnalytics(
            data?.userInfoEntity,
            data?.defaultBuildingEntity,
            null,
            data?.buildings,
            null,
            SegmentInfoCallback(presenter, enabled)
        )
    }
}
