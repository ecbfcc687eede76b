/*
 * Checks the home-content, theme and promoted-article repositories against a Backend server
 * started for each test. Results are delivered on the main looper, which no scheduler hook
 * replaces here, so the helpers below drain that looper until each TestObserver reaches a terminal
 * event. results() returns the finished observer for Observables and result() returns the single
 * value of a Single. One test edits the server's data between calls to see how a refresh replaces
 * the cache.
 */
package com.brilatix.app.data.homecontent

import android.os.Looper
import android.provider.Settings
import com.brilatix.app.data.homecontent.repositories.BaseHomeScreenContentRepositoryImpl.HomeScreenContentAllEntitiesException
import com.brilatix.app.di.DaggerAppComponent
import com.brilatix.backend.Backend
import com.brilatix.core.data.repository.Resource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.observers.TestObserver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ContentRepositoriesTest {

    private val backend = Backend().start()
    /**
     * The device id, base URL and token are all set inside apply, before any test asks the
     * component for a repository.
     */
    private val component = DaggerAppComponent.factory().create(RuntimeEnvironment.getApplication()).apply {
        // The universal headers carry the device id
        Settings.Secure.putString(context().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        sharedPreferences().edit().putString("whitelabelBaseUrl", backend.baseUrl).apply()
        tokenProvider().setToken("token-ada")
    }

    @After
    fun stop() = backend.stop()

    // Results are delivered on the main looper, which runs only while the test lets it.
    private fun <T> TestObserver<T>.awaitOnMainLooper() = apply {
        // Waits 10 ms for a terminal event; if none has come, it runs the main looper's queued
        // tasks and waits again.
        while (!awaitTerminalEvent(10, TimeUnit.MILLISECONDS)) shadowOf(Looper.getMainLooper()).idle()
    }

    private fun <T> Observable<T>.results() = test().awaitOnMainLooper()

    /**
     * single() throws unless the Single produced exactly one value.
     */
    private fun <T> Single<T>.result() = test().awaitOnMainLooper().values().single()

    @Test
    fun homeContentIsPagedUntilAnEmptyPage() {
        val repository = component.homeScreenContentRepository()

        assertEquals(listOf("cat-news", "cat-events", "cat-food", "cat-offers"),
            repository.loadHomeScreenContent("building-tower", 0).results().values().last().data?.map { it.uuid })
        assertEquals(listOf("cat-wellness"),
            repository.loadHomeScreenContent("building-tower", 1).results().values().last().data?.map { it.uuid })
        repository.loadHomeScreenContent("building-tower", 2).results().assertError(HomeScreenContentAllEntitiesException::class.java)
        // The request count is taken after the empty page, so an unchanged count shows page 3
        // failed without calling the server.
        val requests = backend.requests.size
        repository.loadHomeScreenContent("building-tower", 3).results().assertError(HomeScreenContentAllEntitiesException::class.java)
        assertEquals(requests, backend.requests.size)
    }

    @Test
    fun aRefreshReplacesTheCachedCategoriesOfItsBuilding() {
        val repository = component.homeScreenContentRepository()
        repository.loadHomeScreenContent("building-tower", 0).results()
        repository.loadHomeScreenContent("building-tower", 1).results()

        // Removing cat-news shifts the rest forward, so page 0 now returns cat-events, cat-food,
        // cat-offers and cat-wellness.
        backend.data.getAsJsonArray("home_content").remove(0)
        repository.loadHomeScreenContent("building-tower", 0).results()
        // The cached first page lists exactly those four, so the refresh replaced the building's
        // cached categories and dropped cat-news.
        assertEquals(listOf("cat-events", "cat-food", "cat-offers", "cat-wellness"),
            repository.loadCachedFirstHomeScreenContent("building-tower").result().map { it.uuid })
    }

    @Test
    fun themeOfABuildingIsLoadedAndCached() {
        val repository = component.themeRepository()

        val theme = repository.loadTheme("building-tower").results().values().last()
        assertEquals(Resource.Status.SUCCESS, theme.status)
        assertEquals("#1A237E", theme.data?.primaryColor)
        assertEquals("Inter", theme.data?.font?.body?.fontFamily)
        assertEquals("https://cdn.example/tower/logo.png", repository.loadCachedTheme("building-tower").result().data?.buildingLogoUrl)
    }

    @Test
    fun aThemeThatCantBeLoadedNorWasCachedIsAnError() {
        // With an empty token the server refuses the request, and nothing was cached before, so
        // both reads come back empty-handed.
        component.tokenProvider().setToken("")

        assertEquals(Resource.Status.ERROR, component.themeRepository().loadTheme("building-tower").results().values().last().status)
        // The cached read still completes, with null data, instead of failing.
        assertEquals(null, component.themeRepository().loadCachedTheme("building-tower").result().data)
    }

    @Test
    fun promotedArticleIsTheFirstOfTheBuildingAndIsCached() {
        val repository = component.promotedArticleRepository()

        val article = repository.loadRemotePromotedArticle("building-tower").results().values().last()
        assertEquals(Resource.Status.SUCCESS, article.status)
        assertEquals("article-roof", article.data?.uuid)
        assertEquals(30, repository.loadCachedPromotedArticle("building-tower").result().data?.articleIntervalSeconds)
        // building-harbor has no promoted article, so its remote load ends in ERROR.
        assertEquals(Resource.Status.ERROR, repository.loadRemotePromotedArticle("building-harbor").results().values().last().status)
    }
}
