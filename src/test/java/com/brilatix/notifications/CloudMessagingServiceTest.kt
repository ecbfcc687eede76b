/*
 * Checks the push service the way the manifest registers it, with the app signed in through
 * AppLaunch against the Backend. service starts the app with a token and then creates the service
 * through Robolectric's lifecycle, so the service sees the signed-in state. The tests cover
 * sending a new push token to the backend and logging a refusal, showing notifications on the
 * app's channel with each one replacing the last, and ignoring data-only and Braze messages.
 */
package com.brilatix.notifications

import android.app.Notification
import android.app.NotificationManager
import com.brilatix.app.AppLaunch
import com.brilatix.app.HqoApplication
import com.brilatix.backend.Backend
import com.brilatix.backend.string
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

/** The push service as the manifest registers it, with the app signed in against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class CloudMessagingServiceTest {

    private val backend = Backend().start()

    @After
    fun stop() {
        // The tree planted in the first test is removed here, so it does not collect errors in
        // later tests.
        Timber.uprootAll()
        backend.stop()
    }

    private fun service(token: String): CloudMessagingService {
        AppLaunch.start(backend, token)
        return Robolectric.setupService(CloudMessagingService::class.java)
    }

    private fun shown(service: CloudMessagingService) =
        shadowOf(service.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun aNewTokenReachesTheStandInWithTheDeviceIdAndARefusalIsLogged() {
        val ada = backend.list("users").first { it.string("token") == "token-ada" }
        val service = service("token-ada")
        service.onNewToken("push-1")
        // The poll reads the same user record object that was fetched before onNewToken, waiting
        // for the backend to add device_tokens to it.
        assertTrue(AppLaunch.runUntil { ada.get("device_tokens") != null })
        val stored = ada.getAsJsonArray("device_tokens").single().asJsonObject
        // Exactly one token entry is stored, pairing the push token with the device id device-1.
        assertEquals("push-1" to "device-1", stored.string("token") to stored.string("device_id"))

        val errors = mutableListOf<Throwable?>()
        // This tree keeps the throwable of every ERROR-level log, so the refusal below can be
        // detected.
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { if (priority == android.util.Log.ERROR) errors += t }
        })
        (RuntimeEnvironment.getApplication() as HqoApplication).component.tokenProvider().setToken("token-gone")
        service.onNewToken("push-2")
        assertTrue(AppLaunch.runUntil { errors.isNotEmpty() })
    }

    @Test
    fun aNotificationShowsOnTheAppsChannelAndTheNextReplacesIt() {
        val service = service("token-ada")
        service.onMessageReceived(RemoteMessage(emptyMap(), RemoteMessage.Notification("Lobby", "The lobby opens at 8")))
        service.onMessageReceived(RemoteMessage(emptyMap(), RemoteMessage.Notification("Roof", "The roof garden is open")))
        // After two messages only one notification is shown, and it carries the second message's
        // title and text.
        val notification = shown(service).single()
        assertEquals("brilatix_notifications", notification.channelId)
        assertEquals("Roof" to "The roof garden is open",
            notification.extras.getString(Notification.EXTRA_TITLE) to notification.extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun aDataOnlyMessageAndABrazePushShowNothing() {
        val service = service("token-ada")
        service.onMessageReceived(RemoteMessage(mapOf("building" to "harbor")))
        // The second message has the _ab key and a notification body, and it is still not shown by
        // this service.
        service.onMessageReceived(RemoteMessage(mapOf("_ab" to "true"), RemoteMessage.Notification("Braze", "Left to Braze")))
        assertTrue(shown(service).isEmpty())
    }
}
