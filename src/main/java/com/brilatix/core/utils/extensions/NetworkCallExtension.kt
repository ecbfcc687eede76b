package com.brilatix.core.utils.extensions

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import timber.log.Timber

/** Subscribes to a network call: its answer to onSuccess, a failure logged and handed to onError. */
fun <T> Single<T>.subscribeNetworkCall(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
    subscribe(onSuccess) { error ->
        Timber.e(error)
        onError(error)
    }
