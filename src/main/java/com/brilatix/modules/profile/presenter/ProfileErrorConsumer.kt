/*
 * Logs errors through Timber as an RxJava Consumer, with one shared instance per classId value
 * kept in the companion object.
 */
package com.brilatix.modules.profile.presenter

import io.reactivex.functions.Consumer

import timber.log.Timber

/**
 * classId picks the log level in accept; the default 0 backs INSTANCE.
 */
class ProfileErrorConsumer(private val classId: Int = 0) : Consumer<Any> {
    companion object {
        val INSTANCE = ProfileErrorConsumer()
        val cardPresenterError = ProfileErrorConsumer(1)
        val settingsPresenterError = ProfileErrorConsumer(2)
        val viewAllModulesPresenterError = ProfileErrorConsumer(3)
        val miniappSdkWrapperError = ProfileErrorConsumer(4)
        val mainMenuPresenterLog = ProfileErrorConsumer(5)
    }

    /**
     * Every branch casts the argument to Throwable, so it must be one. Ids 0 to 4 log at error
     * level; any other id, such as 5 for mainMenuPresenterLog, logs at info.
     */
    override fun accept(error: Any) {
        when (classId) {
            0 -> Timber.e(error as Throwable)
            1 -> Timber.e(error as Throwable)
            2 -> Timber.e(error as Throwable)
            3 -> Timber.e(error as Throwable)
            4 -> Timber.e(error as Throwable)
            else -> Timber.i(error as Throwable)
        }
    }
}
