/*
 * Checks that the track repository posts V1 and V2 events to a Backend server started for each
 * test, by reading back what the server stored under track_events. Setup gives the Robolectric
 * device an ANDROID_ID and an active network with internet, since track calls look for one first.
 * A V1 event carries its type and properties and the server adds the user; a V2 event also names
 * the device, user and default building, so that test loads user info and buildings before
 * sending.
 */
package com.brilatix.app.data.track

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import com.brilatix.app.di.DaggerAppComponent
import com.brilatix.backend.Backend
import com.brilatix.core.entities.track.TrackEventType
import com.brilatix.core.entities.track.v2.TrackEntityPropertiesContentV2
import com.brilatix.core.entities.track.v2.TrackEntityPropertiesV2
import com.brilatix.core.entities.track.v2.TrackEntityV2
import com.brilatix.core.entities.track.v2.TrackEventTypeEntityV2
import com.brilatix.core.entities.track.v2.TrackTypeEntityV2
import com.brilatix.entities.track.TrackEntityV1
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class TrackRepositoryTest {

    private val backend = Backend().start()

    init {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // Track calls check for a network with internet first
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // The capability is set on the active network, so a check of the current network finds
        // internet.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    }

    private val component = DaggerAppComponent.factory().create(RuntimeEnvironment.getApplication()).apply {
        sharedPreferences().edit().putString("whitelabelBaseUrl", backend.baseUrl).apply()
    }

    @After
    fun stop() {
        backend.stop()
        RxAndroidPlugins.reset()
    }

    @Test
    fun aV1EventIsPostedWithItsTypeAndProperties() {
        component.tokenProvider().setToken("token-ada")

        component.trackRepository()
            .sendHelixEventV1(TrackEntityV1(TrackEventType.CONTENT_CLICKED, mapOf("content_uuid" to "article-1")))
            .blockingAwait()

        // single() also checks that only one event reached the server.
        val event = backend.list("track_events").single()
        assertEquals("CONTENT_CLICKED", event.get("event_type").asString)
        assertEquals("article-1", event.getAsJsonObject("properties").get("content_uuid").asString)
        // The user uuid is not in the event the test sends, so it comes from the token's user.
        assertEquals("user-ada", event.get("user_uuid").asString)
    }

    @Test
    fun aV2EventNamesTheDeviceTheUserAndTheDefaultBuilding() {
        component.tokenProvider().setToken("token-grace")
        // Loading the user info and buildings first lets the V2 event name this user and their
        // default building.
        component.userInfoRepository().loadUserInfo().blockingLast()
        component.buildingsPublicRepository().loadBuildings().blockingLast()

        component.trackRepository().sendHelixEventV2(
            TrackEntityV2(TrackTypeEntityV2.TRACK, TrackEventTypeEntityV2.CONTENT_CLICKED,
                TrackEntityPropertiesV2(content = TrackEntityPropertiesContentV2("article-1")))
        ).blockingAwait()

        val event = backend.list("track_events").single()
        // appUuid equals the ANDROID_ID stored in init, and buildingUuid is this user's default
        // building, building-harbor.
        assertEquals(listOf("track", "content_clicked", "device-1", "user-grace", "building-harbor", "COLISEE"),
            listOf("type", "eventType", "appUuid", "userUuid", "buildingUuid", "appBrand").map { event.get(it).asString })
        // The content uuid is nested under properties.content in the posted JSON.
        assertEquals("article-1", event.getAsJsonObject("properties").getAsJsonObject("content").get("uuid").asString)
    }
}
