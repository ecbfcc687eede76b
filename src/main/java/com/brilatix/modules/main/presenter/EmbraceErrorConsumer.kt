/*
 * Logs each error through Timber and also reports the same Throwable to Embrace through its shared
 * instance.
 */
package com.brilatix.modules.main.presenter

import io.embrace.android.embracesdk.Embrace
import io.reactivex.functions.Consumer
import timber.log.Timber

object EmbraceErrorConsumer : Consumer<Any> {
    override fun accept(t: Any) {
        val error = t as Throwable
        Timber.e(error)
        Embrace.getInstance().logError(error)
    }
}
