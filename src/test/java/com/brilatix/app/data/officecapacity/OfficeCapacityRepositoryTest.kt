/*
 * Checks the office-capacity repository against a Backend server started for each test: listing
 * and adding office requests, reading a building's policy, and booking against a day's capacity.
 * The component's base URL points at the server, and each test stores a token or leaves none to
 * act signed out. One repository and one request for building-tower on 2026-12-21 are shared by
 * the tests in an instance. Rx main-thread delivery runs on the trampoline so the blocking calls
 * can return.
 */
package com.brilatix.app.data.officecapacity

import android.provider.Settings
import com.brilatix.app.di.DaggerAppComponent
import com.brilatix.backend.Backend
import com.brilatix.core.data.repository.Status
import com.brilatix.entities.officecapacity.AddOfficeRequestBodyEntity
import com.brilatix.entities.officecapacity.GetOfficeRequestEntity
import com.brilatix.entities.officecapacity.OfficeBookingEntity
import com.brilatix.entities.officecapacity.OfficeCapacityBuildingEntity
import com.brilatix.entities.officecapacity.OfficeMetadataEntity
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class OfficeCapacityRepositoryTest {

    private val backend = Backend().start()

    init {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    }

    private val component = DaggerAppComponent.factory().create(RuntimeEnvironment.getApplication()).apply {
        sharedPreferences().edit().putString("whitelabelBaseUrl", backend.baseUrl).apply()
    }
    /**
     * Taken from the component once, after the base URL is stored, and shared by all tests in this
     * instance.
     */
    private val repository = component.officeCapacityRepository()
    /**
     * The same day and building are queried before and after the add, so the two lists can be
     * compared.
     */
    private val towerDay = GetOfficeRequestEntity("2026-12-21", buildingUuid = "building-tower")

    @After
    fun stop() {
        backend.stop()
        RxAndroidPlugins.reset()
    }

    @Test
    fun officeRequestsAreListedAndOneIsAdded() {
        component.tokenProvider().setToken("token-ada")

        val before = repository.getOfficeRequests(towerDay).blockingLast()
        val added = repository.addOfficeRequest(
            AddOfficeRequestBodyEntity("2026-12-21", "2026-12-21T10:00:00.000Z", "Design", 2, "Workshop",
                listOf("agreement-health"), null, "building-tower")
        ).blockingGet()
        val after = repository.getOfficeRequests(towerDay).blockingLast()

        assertEquals(listOf("office-request-1"), before.data?.map { it.uuid })
        // The new request gets the next uuid and pending status, and its user and company come
        // from the token's user, not from the request body.
        assertEquals(listOf("office-request-2", "pending", "user-ada", "company-acme"),
            listOf(added.uuid, added.status, added.userUuid, added.companyUuid))
        // The listing after the add includes the new request after the existing one.
        assertEquals(listOf("office-request-1", "office-request-2"), after.data?.map { it.uuid })
    }

    @Test
    fun theBuildingsPolicyAndADaysCapacityWhichABookingFills() {
        component.tokenProvider().setToken("token-ada")
        // Parsed with Locale.US so the pattern does not depend on the device's locale.
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2026-12-21")!!

        val policy = repository.getPolicyDescription(1).blockingGet()
        val before = repository.getOfficeCapacity(1, day).blockingGet()
        val booked = repository.createBooking(OfficeBookingEntity(OfficeCapacityBuildingEntity("building-tower"), null, "Design",
            "2026-12-21", "2026-12-21T10:00:00.000Z", 2, "Workshop", listOf("agreement-health"))).blockingGet()

        // The policy URL is built on the server's base URL, so it changes with each server the
        // test starts.
        assertEquals("Office days at North Tower" to "${backend.baseUrl}/web/office-policy", policy.title to policy.url)
        assertEquals(listOf("2026-12-21", "Design", 2, "company-acme"), listOf(booked.date, booked.department, booked.priorityId, booked.companyUuid))
        // Between the two capacity reads the second number goes from 1 to 2 while the first stays
        // 2, so the booking took up one more place.
        assertEquals(listOf(OfficeMetadataEntity(2, 1), OfficeMetadataEntity(2, 2)), listOf(before, repository.getOfficeCapacity(1, day).blockingGet()))
    }

    @Test
    fun signedOutTheRequestsAreAnUnauthorizedError() {
        // No token is stored, so toList gathers every state the request stream emits until it
        // ends.
        val states = repository.getOfficeRequests(towerDay).toList().blockingGet()

        assertEquals(listOf(Status.LOADING, Status.ERROR), states.map { it.status })
        // The final error is the HttpException from the refused call, with status 401.
        assertEquals(401, (states.last().error as HttpException).code())
    }
}
