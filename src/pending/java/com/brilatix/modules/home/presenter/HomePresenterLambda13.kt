/*
 * Logs RxJava errors through Timber or AlLog, picking the level and message by an id fixed at
 * construction. Only the six companion instances exist, and each is stateless and can be shared.
 */
package com.brilatix.modules.home.presenter

import com.telmetia.logging.AlLog
import io.reactivex.functions.Consumer
import timber.log.Timber

// Shared error Consumer whose logging is picked by classId.
class HomePresenterLambda13 private constructor(
    private val classId: Int
) : Consumer<Any> {
    override fun accept(p: Any?) {
        when (this.classId) {
            0 -> Timber.w(p as Throwable?)
            1 -> {
                // A null throwable is skipped here, so AlLog only ever receives a non-null error.
                val throwable = p as Throwable?
                if (throwable != null) {
                    AlLog.e(throwable)
                }
            }
            2 -> Timber.e(p as Throwable?, "Unable to run on UI thread")
            3 -> Timber.e(p as Throwable?)
            4 -> Timber.e(p as Throwable?)
            else -> Timber.e(p as Throwable?)
        }
    }

    companion object {
        val INSTANCE = HomePresenterLambda13(0)

        val TELMETIA_RIGHTS_ERROR = HomePresenterLambda13(1)

        val KASTLE_CARD_ERROR = HomePresenterLambda13(2)

        val PAYMENTS_ERROR = HomePresenterLambda13(3)

        val SELECT_BUILDING_ERROR = HomePresenterLambda13(4)

        /**
         * Id 5 has no case of its own and falls to else, logging like ids 3 and 4.
         */
        val MINIAPP_SDK_ERROR = HomePresenterLambda13(5)
    }
}
