/*
 * Logs each value it receives, cast to Throwable, at error level through Timber.
 */
package com.brilatix.modules.main.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object MainPresenterLogConsumer : Consumer<Any> {
    override fun accept(t: Any) {
        Timber.e(t as Throwable)
    }

}
