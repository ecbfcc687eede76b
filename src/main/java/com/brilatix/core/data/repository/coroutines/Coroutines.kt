/*
 * Dagger qualifiers that tell apart a default coroutine scope and a dispatcher provider, plus an
 * interface for the main and io dispatchers.
 */
package com.brilatix.core.data.repository.coroutines

import javax.inject.Qualifier
import kotlinx.coroutines.CoroutineDispatcher

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DefaultCoroutineScope

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DefaultDispatchersProvider

interface DispatchersProvider {
    val main: CoroutineDispatcher
    val io: CoroutineDispatcher
}
