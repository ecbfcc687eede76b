/*
 * Sends an RxJava error or warning to a logger chosen by an integer id. The companion holds one
 * shared instance for each id from 0 to 8, so callers use those instances instead of building
 * their own. Each branch casts the value to Throwable, so anything passed in must be one.
 */
package com.brilatix.modules.main.view

import com.telmetia.logging.AlLog
import com.brilatix.modules.articleview.base.presenter.BaseArticleViewPresenter
import com.brilatix.modules.email.presenter.EmailPresenter
import com.brilatix.modules.home.presenter.HomePresenter
import com.brilatix.modules.main.presenter.MainPresenter

import io.reactivex.functions.Consumer

import timber.log.Timber

/**
 * Shared error consumer; [classId] selects which logger and message are used.
 */
class ErrorLoggingConsumer(private val classId: Int) : Consumer<Any> {
    companion object {
        val UI_SCHEDULE_ERROR_LOGGER = ErrorLoggingConsumer(0)
        val TELMETIA_ENROLLMENT_ERROR_LOGGER = ErrorLoggingConsumer(1)
        val PROXY_MOBILE_ACCESS_ERROR_LOGGER = ErrorLoggingConsumer(2)
        val BASE_ARTICLE_VIEW_ERROR_LOGGER = ErrorLoggingConsumer(3)
        val COMPANY_DETAILS_WARNING_LOGGER = ErrorLoggingConsumer(4)
        val EMAIL_ERROR_LOGGER = ErrorLoggingConsumer(5)
        val HOME_WARNING_LOGGER = ErrorLoggingConsumer(6)
        val MAIN_ERROR_LOGGER = ErrorLoggingConsumer(7)
        /**
         * Id 8 has no branch of its own and falls to else, as does any id not listed.
         */
        val THEME_ERROR_LOGGER = ErrorLoggingConsumer(8)
    }

    override fun accept(t: Any) {
        // Ids 4 and 6 log at warning level and id 1 goes to AlLog, while the rest use Timber.e.
        // Only ids 0 and 8 attach a message.
        when(classId) {
            0 -> Timber.e(t as Throwable, "Unable to schedule in UI thread")
            1 -> AlLog.e((t as Throwable))
            2 -> Timber.e(t as Throwable)
            3 -> Timber.e(t as Throwable)
            4 -> Timber.w(t as Throwable)
            5 -> Timber.e(t as Throwable)
            6 -> Timber.w(t as Throwable)
            7 -> Timber.e(t as Throwable)
            else -> Timber.e(t as Throwable, "Unable to get theme")
        }
    }
}
