/*
 * An Action whose run only writes a debug log line saying the deeplink was tracked.
 */
package com.brilatix.modules.main.presenter

import io.reactivex.functions.Action
import timber.log.Timber

internal object DeeplinkTrackedAction : Action {
    override fun run() {
        Timber.d("The deeplink has been tracked")
    }
}
