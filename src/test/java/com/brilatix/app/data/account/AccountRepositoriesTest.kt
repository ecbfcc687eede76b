/*
 * Checks the account-side repositories (utility buttons, wallet, payment cards, companies, access
 * control) against a Backend server that each test instance starts, using a Dagger component built
 * on the Robolectric application. Setup points the component's shared preferences at the server's
 * base URL and stores a token, so every request goes out as that token's user. Tests collect Flows
 * inside runBlocking or block on Rx streams, then compare the final network result with the
 * repository's cached read. The @After method stops the server and undoes the Rx main-thread hook.
 */
package com.brilatix.app.data.account

import android.provider.Settings
import com.brilatix.app.di.DaggerAppComponent
import com.brilatix.backend.Backend
import com.brilatix.backend.string
import com.brilatix.core.data.repository.Resource.Status
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class AccountRepositoriesTest {

    /**
     * JUnit builds a new instance for each test method, so each test starts and later stops its
     * own server.
     */
    private val backend = Backend().start()
    private val component = DaggerAppComponent.factory().create(RuntimeEnvironment.getApplication())

    /**
     * Property initialisers and init run in textual order, so backend and component already exist
     * when this block reads backend.baseUrl and writes through the component.
     */
    init {
        // The repositories hand results to the main thread, which the test itself holds.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // A device has one; the universal headers send it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // apply() writes to disk later, but the in-memory preferences change at once, so the
        // repositories read the new base URL straight away.
        component.sharedPreferences().edit().putString("whitelabelBaseUrl", backend.baseUrl).apply()
        // The expected values below (the wallet's 120 points, the Visa and Amex cards) are those
        // of this token's user.
        component.tokenProvider().setToken("token-ada")
    }

    @After
    fun stop() {
        backend.stop()
        // Restores the default main-thread scheduler so the trampoline hook does not carry over
        // into later tests.
        RxAndroidPlugins.reset()
    }

    @Test
    fun utilityButtonsAreTheBuildingsOwnInOrderAndCached() = runBlocking {
        val repository = component.utilityButtonsRepository()

        val states = repository.loadUtilityButtons("building-tower").toList()

        // Exactly two states, with no cached emission in between, because nothing was loaded
        // before this call.
        assertEquals(listOf(Status.LOADING, Status.SUCCESS), states.map { it.status })
        // take(3) checks only the order of the first three buttons; any further buttons are left
        // unchecked.
        assertEquals(listOf("resource-booking", "mobile-access", "order-ahead"), states.last().data?.take(3)?.map { it.getId() })
        // The cached read matching the last network result shows that the load wrote the list into
        // the cache.
        assertEquals(states.last().data, repository.loadCachedUtilityButtons("building-tower").data)
        // A different building gives a different list, so buttons are kept per building uuid.
        assertEquals(listOf("Parking", "Mobile access"), repository.getUtilityButtons("building-harbor").blockingFirst().map { it.text })
    }

    @Test
    fun walletIsTheSignedInUsers() = runBlocking {
        val wallet = component.walletRepository().loadWallet().toList().last()

        assertEquals(120, wallet.data?.pointBalance)
        assertEquals(wallet.data, component.walletRepository().loadCachedWallet().data)
    }

    @Test
    fun paymentCardsAreTheSignedInUsers() {
        val repository = component.paymentsRepository()

        // blockingLast waits for the stream to finish and skips the loading state, keeping only
        // the final Resource.
        val cards = repository.getPaymentCards().blockingLast().data

        assertEquals(listOf("Visa 4242", "American Express 0005"), cards?.map { "${it.cardBrand} ${it.cardLastFour}" })
        assertEquals(cards, repository.cachedPaymentCards.blockingGet())
    }

    @Test
    fun companyIsFoundByUuidAndCached() {
        val repository = component.companiesRepository()

        assertEquals("Acme Corporation", repository.getCompanyByUuid("company-acme").blockingGet().name)
        assertEquals("Acme Corporation", repository.getCachedCompanyByUuid("company-acme").blockingGet().name)
    }

    @Test
    fun accessControlOfTheBuildingIsStoredForTheMobileAccessScreens() = runBlocking {
        component.macRepository().loadMACImplementation("building-tower")

        val preferences = component.sharedPreferences()
        assertEquals("Kastle", preferences.getString("macIntegrationName", null))
        assertEquals(1, preferences.getInt("macImplementationEnabled", 0))

        // A building without access control, which the backend answers with 404, keeps nothing of the one before
        backend.data.getAsJsonArray("mac_implementations").removeAll { it.asJsonObject.string("building_uuid") == "building-harbor" }
        component.macRepository().loadMACImplementation("building-harbor")
        // Both keys fall back to their defaults, null and 0, so the earlier building's values are
        // gone.
        assertEquals(null, preferences.getString("macIntegrationName", null))
        assertEquals(0, preferences.getInt("macImplementationEnabled", 0))
    }

    @Test
    fun aRefusedRequestKeepsTheCachedButtonsWithTheError() = runBlocking {
        val repository = component.utilityButtonsRepository()
        // This first load fills the cache that the failed load below is expected to hand back.
        val cached = repository.loadUtilityButtons("building-tower").toList().last().data
        // The server refuses this token with 401, so the repeated load fails on the network step.
        component.tokenProvider().setToken("expired")

        val failed = repository.loadUtilityButtons("building-tower").toList().last()

        assertEquals(Status.ERROR, failed.status)
        assertEquals(401, (failed.error as HttpException).code())
        // The error Resource still carries the cached list, so callers keep the old buttons while
        // they show the error.
        assertEquals(cached, failed.data)
    }
}
