/*
 * Runs the callback when a received Resource has status SUCCESS or ERROR and does nothing for any
 * other status.
 */
package com.brilatix.modules.main.presenter

import com.brilatix.core.data.repository.Resource
import com.brilatix.core.data.repository.Status
import io.reactivex.functions.Consumer

internal class ResourceFinishedConsumer(private val callback: () -> Unit) : Consumer<Any> {

    override fun accept(t: Any) {
        val resource = t as Resource<*>
        // Every matching emission calls the callback again, so two SUCCESS values run it twice.
        when (resource.status) {
            Status.SUCCESS, Status.ERROR -> callback.invoke()
            else -> {}
        }
    }
}
