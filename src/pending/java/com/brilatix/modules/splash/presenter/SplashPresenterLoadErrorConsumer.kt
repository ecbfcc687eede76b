/*
 * Handles a failed splash load by logging the Throwable and then going on with
 * loadInfoForSegmentAnalytics, so the flow still proceeds. It uses the state captured at
 * construction: the first-load flag, the preloaded home data, which may be null, and whether the
 * launch came from payment.
 */
package com.brilatix.modules.splash.presenter

import com.brilatix.entities.homecontent.PreloadedHomeData
import io.reactivex.functions.Consumer
import timber.log.Timber

class SplashPresenterLoadErrorConsumer : Consumer<Any> {

    private var presenter: SplashPresenter
    private var isFirstLoad: Boolean
    private var data: PreloadedHomeData?
    private var isFromPayment: Boolean

    constructor(
        splashPresenter: SplashPresenter,
        isFirstLoad: Boolean,
        data: PreloadedHomeData?,
        isFromPayment: Boolean
    ) {
        this.presenter = splashPresenter
        this.isFirstLoad = isFirstLoad
        this.data = data
        this.isFromPayment = isFromPayment
    }

    override fun accept(error: Any?) {
        error as Throwable
        Timber.e(error)
        // The same data is given both to the presenter call and to the new callback.
        presenter.loadInfoForSegmentAnalytics(
            isFirstLoad,
            data,
            SplashPresenterStartLoadInfoCallback(isFromPayment, presenter, data)
        )
    }
}
