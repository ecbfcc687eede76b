/*
 * Exercises the mobile-access repository, taken from a real Dagger component, against the local
 * Backend. Credentials and rights depend on the user's token and the building. A building the user
 * does not belong to answers HTTP 403, and an access request changes the card status from empty to
 * PENDING. Before any call, the init block runs the main-thread scheduler inline, fixes ANDROID_ID
 * and points the stored base URL at the backend; the After method removes the scheduler hook.
 */
package com.brilatix.mobileaccess

import android.provider.Settings
import com.brilatix.app.di.DaggerAppComponent
import com.brilatix.backend.Backend
import com.brilatix.macmanager.entities.CardStatus
import com.brilatix.macmanager.entities.MACRightsEntity
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException

/** The user's mobile access from the backend stand-in: credentials and rights per user and building, access requests. */
@RunWith(RobolectricTestRunner::class)
class MobileAccessRepositoryTest {

    private val backend = Backend().start()
    private val component = DaggerAppComponent.factory().create(RuntimeEnvironment.getApplication())
    private val repository = component.mobileAccessRepository()

    init {
        // Work scheduled on the main thread runs inline on the calling thread, so blockingGet sees
        // its result without a looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // A fixed ANDROID_ID, so any code that reads the device id gets a known value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        component.sharedPreferences().edit().putString("whitelabelBaseUrl", backend.baseUrl).apply()
    }

    @After
    fun stop() {
        backend.stop()
        RxAndroidPlugins.reset()
    }

    /**
     * Only stores the token. Later requests carry whichever token was stored last, so calling this
     * again in the middle of a test switches the user.
     */
    private fun signIn(token: String) = component.tokenProvider().setToken(token)

    @Test
    fun credentialsAndRightsAreTheUsersOwnInTheBuilding() {
        signIn("token-grace")
        assertEquals(listOf("HH-2041", "HH-2042"),
            repository.getActiveCredentials("building-harbor").blockingGet().cardList!!.map { it.cardNumber })
        assertEquals(MACRightsEntity("employee", listOf("Main entrance", "Garage")), repository.getRights("building-harbor").blockingGet())

        signIn("token-ada")
        // The other user has no credentials in building-harbor but an ACTIVE card status in
        // building-tower.
        assertEquals(emptyList<String>(), repository.getActiveCredentials("building-harbor").blockingGet().cardList!!.map { it.cardNumber })
        assertEquals(CardStatus.ACTIVE, repository.getCardStatus("building-tower").blockingGet().dataEntity?.state)
    }

    @Test
    fun aBuildingThatIsNotTheUsersIsRefused() {
        signIn("token-grace")
        // test().await() waits for the error without throwing, unlike blockingGet, so the
        // HttpException can be inspected.
        val error = repository.getActiveCredentials("building-tower").test().await().errors().single()
        assertEquals(403, (error as HttpException).code())
    }

    @Test
    fun anAccessRequestLeavesTheCardPending() {
        signIn("token-ada")
        // Before any request, the card status for this building has no state.
        assertNull(repository.getCardStatus("building-harbor").blockingGet().dataEntity?.state)

        assertEquals("Harbor House will review your request.", repository.requestAccess("building-harbor").blockingGet().message)
        // After the request the same building reports PENDING.
        assertEquals(CardStatus.PENDING, repository.getCardStatus("building-harbor").blockingGet().dataEntity?.state)
    }
}
