/*
 * Drives NetworkBoundResource through a small repository whose local side is an in-memory map and
 * whose remote side is a lambda chosen per test. It checks the sequence of Resource states that is
 * emitted. Local data always comes first as LOADING. Then either the remote value is saved and
 * emitted as SUCCESS, or the cached value is kept when the remote fails.
 */
package com.brilatix.core.data.repository

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class NetworkBoundResourceTest {

    /**
     * Shared by both binders: the local getResourceObservable reads it and saveResource writes it,
     * so a saved remote value can be checked here afterwards.
     */
    private val stored = mutableMapOf("q" to "cached")

    private inner class Repository(private val remote: () -> Observable<String>) : NetworkBoundResource<String, String>() {
        // Trampoline schedulers run every step on the calling thread, so test().values() already
        // holds all emissions when fetchResource returns.
        override val subscribeOnScheduler = Schedulers.trampoline()
        override val observeOnScheduler = Schedulers.trampoline()
        override val localResourceBinder = object : LocalResourceBinder<String, String> {
            // getValue throws for an unknown query, and every test here uses q.
            override fun getResourceObservable(query: String) = Observable.just(stored.getValue(query))
            override fun saveResource(query: String, resource: String) = Single.fromCallable { stored[query] = resource; 1L }
        }
        override val remoteResourceBinder = object : RemoteResourceBinder<String, String> {
            override fun getResourceObservable(query: String) = remote()
        }
    }

    /**
     * Flattens each emission to status, data and the simple name of the error class, for example
     * "SUCCESS cached IOException", so a whole sequence can be compared as one list.
     */
    private fun Observable<Resource<String>>.states() = test().values().map { "${it.status} ${it.data} ${it.error?.javaClass?.simpleName}" }

    @Test
    fun remoteResultFollowsLocalAndIsSaved() {
        assertEquals(listOf("LOADING cached null", "SUCCESS fresh null"),
            Repository { Observable.just("fresh") }.fetchResource("q").states())
        // Saving through the local binder replaced the cached entry.
        assertEquals("fresh", stored["q"])
    }

    @Test
    fun remoteErrorKeepsLocalDataWithTheError() {
        assertEquals(listOf("LOADING cached null", "SUCCESS cached IOException"),
            Repository { Observable.error(IOException()) }.fetchResource("q").states())
    }

    @Test
    fun noResultFallsBackToTheStoredValue() {
        // Unlike the IOException case, a NoResultException leaves no error in the final SUCCESS
        // state, and the stored value is emitted as plain data.
        assertEquals(listOf("LOADING cached null", "SUCCESS cached null"),
            Repository { Observable.error(NoResultException()) }.fetchResource("q").states())
    }
}
