/*
 * Consumes the result of a segment-data request for the splash screen, which arrives either as
 * SplashPresenter.SegmentData or as a Throwable. Accepted data is stored on the presenter and then
 * completed with payment cards and company details, taken from cache on first load and from the
 * remote source otherwise. The result goes to SplashPresenterStartConsumer, and failures go to
 * MainPresenterSegmentErrorConsumer. Errors are routed by kind: rate limiting, unauthorized, or
 * anything else. The next callback runs only on the two paths that start further loading.
 */
package com.brilatix.modules.splash.presenter

import com.brilatix.core.data.exception.TooManyRequestsException
import com.brilatix.core.utils.extensions.isUnauthorized
import com.brilatix.core.utils.extensions.scheduleOnMainThread
import com.brilatix.modules.home.presenter.HomePresenterFallback
import com.brilatix.modules.main.presenter.MainPresenterSegmentErrorConsumer
import io.reactivex.Single
import io.reactivex.functions.Consumer
import sdk.pendo.io.ExternalSyntheticLambda3
import sdk.pendo.io.callbacks.LambdaDispatcherRunnable
import timber.log.Timber

class SplashPresenterSegmentConsumer : Consumer<Any> {

    private var presenter: SplashPresenter
    private var isFirstLoad: Boolean
    private val next: () -> Unit

    constructor(
        splashPresenter: SplashPresenter,
        isFirstLoad: Boolean,
        next: () -> Unit
    ) {
        this.presenter = splashPresenter
        this.isFirstLoad = isFirstLoad
        this.next = next
    }


    /**
     * Same as the first constructor, with the last two parameters swapped.
     */
    constructor(
        splashPresenter: SplashPresenter,
        next: () -> Unit,
        isFirstLoad: Boolean
    ) {
        this.presenter = splashPresenter
        this.isFirstLoad = isFirstLoad
        this.next = next
    }

    override fun accept(segmentData: Any?) {
        // Values of any other type, null included, fall through and nothing happens.
        when (segmentData) {
            is SplashPresenter.SegmentData -> {
                val userInfo = segmentData.userInfoEntity
                // A null user info or a null termsAccepted counts as accepted; only an explicit
                // false leads to onEmptyToken.
                if (userInfo?.termsAccepted != false) {
                    presenter.currentSegmentData = segmentData
                    // On first load the cached payment cards and company are used instead of remote data
                    val data = if (isFirstLoad) {
                        // If the zipped cached sources fail, HomePresenterFallback supplies the
                        // stream to resume with.
                        Single.zip(
                            presenter.paymentsRepository.cachedPaymentCards,
                            presenter.companiesRepository.getCachedCompanyByUuid(segmentData.userInfoEntity?.companyUuid),
                            ExternalSyntheticLambda3(segmentData)
                        )
                            .onErrorResumeNext(
                                HomePresenterFallback(
                                    presenter,
                                    segmentData
                                )
                            )
                    } else {
                        presenter.getRemoteSegmentInfo(segmentData)
                    }
                    data.subscribe(
                        SplashPresenterStartConsumer(presenter, isFirstLoad),
                        MainPresenterSegmentErrorConsumer(presenter, segmentData, isFirstLoad)
                    )
                    // Runs right after subscribing, so it does not wait for the payment and
                    // company data to arrive.
                    next.invoke()
                } else {
                    presenter.onEmptyToken()
                }
            }

            is Throwable -> {
                Timber.e(segmentData, "Unable to load info for segment analytics")
                if (segmentData is TooManyRequestsException) {
                    // A rate-limit error posts work for the presenter to the main thread instead
                    // of continuing here, and next is not called.
                    scheduleOnMainThread(LambdaDispatcherRunnable(presenter))
                } else if (segmentData?.isUnauthorized() == true) {
                    presenter.onEmptyToken()
                } else {
                    // Every user, building, payment and company argument is null, so analytics
                    // start without segment details.
                    presenter.initLaunchDarklyAndSegmentAnalytics(
                        null,
                        null,
                        null,
                        null,
                        null,
                        SplashPresenterLoadInfoSegmentAnalyticsCallback(
                            presenter,
                            isFirstLoad
                        )
                    )
                    next.invoke()
                }
            }
        }
    }
}
