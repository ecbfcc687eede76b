/*
 * Adapts an RxJava Consumer of untyped values to one of two typed callbacks. Which branch accept
 * takes depends only on flag: the first constructor sets it, true by default, and the second
 * leaves it false.
 */
package com.brilatix.modules.splash.presenter

import io.reactivex.functions.Consumer

class SplashPresenterCallbackConsumer : Consumer<Any> {

    private var invoke: (isDemo: Any) -> Unit
    private var flag: Boolean = false

    constructor(invoke: (isDemo: Boolean) -> Unit, flag: Boolean = true) {
        this.invoke = invoke as (Any) -> Unit
        this.flag = flag
    }

    constructor(invoke: (userUuid: String) -> Unit) {
        this.invoke = invoke as (Any) -> Unit
    }

    override fun accept(data: Any?) {
        when(flag) {
            true -> {
                data as Boolean
                // The value is negated, so an emitted true reaches the callback as false.
                invoke.invoke(!data)
            }
            false -> {
                data as String?
                if (data != null) {
                    invoke.invoke(data)
                }
            }
        }

    }
}
