/*
 * Logs a failed setup code submission at error level with a fixed message.
 */
package com.brilatix.modules.main.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

object SetupCodeErrorConsumer : Consumer<Any> {
    override fun accept(t: Any) {
        Timber.e(t as Throwable, "Unable to submit setup code")
    }
}
