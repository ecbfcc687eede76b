/*
 * Checks the buildings, user-info and auth repositories against a Backend server started for each
 * test, through a Dagger component whose base URL points at that server. No token is stored during
 * setup; each test picks its own user, or none, before its first request. Results are read by
 * blocking on the Rx streams, with main-thread delivery swapped for the trampoline so a blocked
 * test thread cannot stall them. Cached reads come after the network loads that fill them.
 */
package com.brilatix.app.data.buildings

import android.provider.Settings
import com.brilatix.app.di.DaggerAppComponent
import com.brilatix.backend.Backend
import com.brilatix.core.data.repository.Status
import com.brilatix.core.utils.extensions.isUnauthorizedError
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BuildingsDataTest {

    private val backend = Backend().start()

    init {
        // Results are handed on where they arrive instead of on the (blocked) main thread
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // A device has one; the universal headers send it
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    }

    /**
     * Built after the init block, so the ANDROID_ID and scheduler hook are already in place when
     * the component is created.
     */
    private val component = DaggerAppComponent.factory().create(RuntimeEnvironment.getApplication()).apply {
        sharedPreferences().edit().putString("whitelabelBaseUrl", backend.baseUrl).apply()
    }

    @After
    fun stop() {
        backend.stop()
        RxAndroidPlugins.reset()
    }

    @Test
    fun buildingsAreLoadedCachedAndReadBackFromRoom() {
        component.tokenProvider().setToken("token-ada")
        val repository = component.buildingsPublicRepository()

        val loaded = repository.loadBuildings().blockingLast()
        // Keyed by uuid so the check does not depend on the order of the cached rows.
        val cached = repository.loadCachedBuildings().blockingGet().associateBy { it.uuid }

        assertEquals(Status.SUCCESS, loaded.status)
        assertEquals(listOf("building-tower", "building-harbor"), loaded.data?.map { it.uuid })
        assertEquals(setOf("building-tower", "building-harbor"), cached.keys)
        // The nested secondaryContent survives the trip through the cache, not just the flat
        // fields.
        assertEquals("Spotlight", cached["building-tower"]?.secondaryContent?.name)
        // Only one request was recorded, so the cached read was served without going back to the
        // server.
        assertEquals(listOf("GET /buildings"), backend.requests)
    }

    @Test
    fun theUsersInfoIsLoadedAndNamesTheDefaultBuilding() {
        component.tokenProvider().setToken("token-grace")

        val userInfo = component.userInfoRepository().loadUserInfo().blockingLast()
        // defaultBuilding is read only after both the user info and the building list have been
        // loaded.
        component.buildingsPublicRepository().loadBuildings().blockingLast()

        assertEquals("Grace", userInfo.data?.firstName)
        // For this token's user the default building resolves to Harbor House, not the first
        // building in the list.
        assertEquals("Harbor House", component.buildingsPublicRepository().defaultBuilding.blockingGet().name)
    }

    @Test
    fun withoutAValidTokenTheUserInfoIsAnUnauthorizedError() {
        component.tokenProvider().setToken("token-nobody")

        // A token the server does not know makes the final emission an unauthorised error, not an
        // exception from blockingLast.
        assertTrue(component.userInfoRepository().loadUserInfo().blockingLast().isUnauthorizedError())
    }

    @Test
    fun clearingTheDatabasesDropsTheCachedUser() {
        component.tokenProvider().setToken("token-ada")
        component.userInfoRepository().loadUserInfo().blockingLast()

        component.authRepository().clearDatabases().blockingAwait()

        // After the clear, the cached read ends in NoSuchElementException rather than emitting an
        // empty user.
        component.userInfoRepository().loadCachedUserInfo().test().await().assertError(NoSuchElementException::class.java)
    }

    @Test
    fun theAuthTokenIsAnErrorUntilOneIsStored() {
        // The fresh component has no token yet, so authToken resolves to an ERROR Resource rather
        // than failing the Single.
        assertEquals(Status.ERROR, component.authRepository().authToken.blockingGet().status)

        component.tokenProvider().setToken("token-ada")

        assertEquals(Status.SUCCESS, component.authRepository().authToken.blockingGet().status)
    }
}
