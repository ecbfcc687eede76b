package com.brilatix.core.modules.router

interface BaseRouter {

    fun finishWithError(throwable: Throwable)
}
