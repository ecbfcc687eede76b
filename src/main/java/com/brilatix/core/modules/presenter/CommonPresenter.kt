package com.brilatix.core.modules.presenter

import com.brilatix.core.data.repository.coroutines.DispatchersProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxSingle

/**
 * Base for presenters whose repositories speak coroutines: it bridges flows and suspend calls to Rx. The work runs on
 * the io dispatcher; the answers come on the main thread, where the presenters hand them to their views.
 */
abstract class CommonPresenter(
    private val scope: CoroutineScope,
    private val dispatchers: DispatchersProvider
) : BasePresenter {

    fun <T : Any> flowToObservable(block: () -> Flow<T>): Observable<T> =
        block().asObservable(dispatchers.io).observeOn(AndroidSchedulers.mainThread())

    fun <T : Any> suspendToSingle(block: suspend () -> T): Single<T> =
        rxSingle(dispatchers.io) { block() }.observeOn(AndroidSchedulers.mainThread())

    fun launchCoroutine(block: suspend CoroutineScope.() -> Unit) {
        scope.launch(dispatchers.main, block = block)
    }
}
