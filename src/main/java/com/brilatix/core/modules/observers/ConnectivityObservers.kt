package com.brilatix.core.modules.observers

import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.utils.extensions.isNoConnectionError
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/**
 * Hides the view's progress and hands the result on; a Completable's completion hands on Unit.
 */
class ConnectivitySuccessObserver<T>(
    private val view: BaseView?,
    private val callback: (T) -> Unit
) : Consumer<T>, Action {

    override fun accept(result: T) {
        view?.hideLoading()
        callback(result)
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() = accept(Unit as T)
}

/**
 * A lost connection, where one is required, asks for a repeat; any other error goes to onError.
 */
class ConnectivityErrorObserver(
    private val view: BaseView?,
    private val repeat: () -> Unit,
    private val onError: (Throwable) -> Unit,
    private val isConnectionRequired: Boolean
) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        view?.hideLoading()
        if (isConnectionRequired && error.isNoConnectionError()) repeat() else onError(error)
    }
}
