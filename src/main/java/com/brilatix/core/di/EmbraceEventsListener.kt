package com.brilatix.core.di

/** Reports handled errors to Embrace. */
interface EmbraceEventsListener {

    fun onError(error: Throwable, message: String)

    fun logHandledThrowable(message: String, throwable: Throwable)

    /** The error of the screen's latest call. */
    fun trackLatestEvent(error: Throwable)
}
