/*
 * Funnels each handled error into logHandledThrowable, which writes it with its message to Timber
 * and then passes only the throwable to Embrace.
 */
package com.brilatix.app.di.info

import com.brilatix.core.di.EmbraceEventsListener
import io.embrace.android.embracesdk.Embrace
import javax.inject.Inject
import timber.log.Timber

class EmbraceEventsListenerImpl @Inject constructor() : EmbraceEventsListener {

    override fun onError(error: Throwable, message: String) = logHandledThrowable(message, error)

    override fun logHandledThrowable(message: String, throwable: Throwable) {
        Timber.e(throwable, message)
        Embrace.getInstance().logError(throwable)
    }

    /**
     * A fixed message marks these errors in the Timber log.
     */
    override fun trackLatestEvent(error: Throwable) = logHandledThrowable("Latest call failed", error)
}
