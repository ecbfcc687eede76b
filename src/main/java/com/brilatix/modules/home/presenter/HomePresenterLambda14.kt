/*
 * Logs RxJava errors to Timber, with the message picked by an id fixed at construction. Since the
 * constructor is private, the four stateless companion instances are the only ones and can be
 * shared across subscriptions.
 */
package com.brilatix.modules.home.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

// Shared error Consumer whose logging is picked by classId.
class HomePresenterLambda14 private constructor(
    private val classId: Int
) : Consumer<Any> {
    override fun accept(p: Any?) {
        when (this.classId) {
            0 -> Timber.e(p as Throwable?, "Unable to track home page rendered event")
            1 -> Timber.e(p as Throwable?, "Unable to load content")
            2 -> Timber.e(p as Throwable?)
            else -> Timber.e(p as Throwable?)
        }
    }

    companion object {
        val INSTANCE = HomePresenterLambda14(0)

        val DISCOVER_PRESENTER_ERROR = HomePresenterLambda14(1)

        val MAIN_PRESENTER_ERROR = HomePresenterLambda14(2)

        /**
         * Id 3 has no case of its own, so it falls to else and logs the bare throwable like id 2.
         */
        val PAYMENTS_PRESENTER_ERROR = HomePresenterLambda14(3)
    }
}
