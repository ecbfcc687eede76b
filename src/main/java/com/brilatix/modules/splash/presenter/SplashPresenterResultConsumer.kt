/*
 * Forwards values from an RxJava stream to a single callback. With flag true, which is the first
 * constructor's default, the value is cast to SplashPresenter.HomeScreenData first; otherwise it
 * is passed through as is, null included.
 */
package com.brilatix.modules.splash.presenter

import io.reactivex.functions.Consumer

class SplashPresenterResultConsumer : Consumer<Any> {

    private var invoke: (homeScreenData: Any?) -> Unit
    private var flag: Boolean = false

    constructor(invoke: (homeScreenData: SplashPresenter.HomeScreenData) -> Unit, flag: Boolean = true) {
        this.invoke = invoke as (Any?) -> Unit
        this.flag = flag
    }

    constructor(invoke: (homeParamResult: String?) -> Unit) {
        this.invoke = invoke as (Any?) -> Unit
    }

    override fun accept(data: Any?) {
        when (flag) {
            true -> {
                // Throws ClassCastException for null or any other type.
                data as SplashPresenter.HomeScreenData
                invoke.invoke(data)
            }

            false -> {
                invoke.invoke(data)
            }
        }

    }
}
