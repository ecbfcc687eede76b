/*
 * Logs each value it receives, cast to Throwable, through Timber's error level.
 */
package com.brilatix.modules.main.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

object MiniappErrorConsumer : Consumer<Any> {
    override fun accept(t: Any) {
        Timber.e(t as Throwable)
    }
}
