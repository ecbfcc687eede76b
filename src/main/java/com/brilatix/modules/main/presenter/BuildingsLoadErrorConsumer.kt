/*
 * Logs a failed buildings load at error level, then runs the callback so the caller can carry on.
 */
package com.brilatix.modules.main.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

class BuildingsLoadErrorConsumer(private val callback: () -> Unit) : Consumer<Any> {

    override fun accept(t: Any) {
        val error = t as Throwable
        Timber.e(error, "Unable to load buildings")
        callback.invoke()
    }
}
