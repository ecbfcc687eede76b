package com.brilatix.core.modules.router

interface BaseRouter {

    fun finish() {}

    /** Unless a router knows better, a failure that stops the screen just closes it. */
    fun finishWithError(throwable: Throwable) = finish()
}
