/*
 * Passes each value it receives, cast to Throwable, to AlLog's error logging.
 */
package com.brilatix.modules.main.presenter

import com.telmetia.logging.AlLog
import io.reactivex.functions.Consumer

object AlLogRightsErrorConsumer : Consumer<Any> {
    override fun accept(t: Any) {
        AlLog.e(t as Throwable)
    }
}
