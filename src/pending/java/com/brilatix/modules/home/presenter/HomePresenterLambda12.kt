/*
 * Logs RxJava errors through Timber or AlLog, with the level and message picked by an id fixed at
 * construction. The six companion instances are the only ones, and each is stateless and
 * shareable.
 */
package com.brilatix.modules.home.presenter

import com.telmetia.logging.AlLog
import io.reactivex.functions.Consumer
import timber.log.Timber

// Shared error Consumer whose logging is picked by classId.
class HomePresenterLambda12 private constructor(
    private val classId: Int
) : Consumer<Any> {
    override fun accept(p: Any?) {
        when (this.classId) {
            0 -> Timber.e(p as Throwable?)
            1 -> AlLog.e(p as Throwable?)
            2 -> Timber.e(p as Throwable?, "Unable to get active credentials")
            // This id logs at info level rather than error.
            3 -> Timber.i(p as Throwable?)
            4 -> Timber.e(p as Throwable?)
            else -> Timber.e(p as Throwable?)
        }
    }

    companion object {
        val INSTANCE = HomePresenterLambda12(0)

        val TELMETIA_ENROLLMENT_ERROR = HomePresenterLambda12(1)

        val HID_MANAGER_ERROR = HomePresenterLambda12(2)

        val OFFICE_CAPACITY_CREATE_ERROR = HomePresenterLambda12(3)

        val COMBINED_WEB_VIEW_ERROR = HomePresenterLambda12(4)

        /**
         * Id 5 has no case of its own and falls to else, logging like ids 0 and 4.
         */
        val PAYMENT_WEB_VIEW_ERROR = HomePresenterLambda12(5)
    }
}
