/*
 * Opens the mobile-access card screen through MobileAccessLaunch for token-grace against the local
 * Backend. It checks what happens on a card tap, on a reader that is out of range, on changes to
 * permissions and Bluetooth, and on the contact button. AccessReader's mode is static and is
 * changed per test, so it is reset to OPENS after each test, together with stopping the backend.
 * The helpers read the tones recorded by the tone-generator shadow and the events recorded by the
 * app component's local logger.
 */
package com.brilatix.mobileaccess

import android.content.Intent
import android.media.ToneGenerator
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.brilatix.app.AppLaunch
import com.brilatix.backend.Backend
import com.brilatix.core.entities.track.TrackEventType
import com.brilatix.mobileaccess.MobileAccessLaunch.app
import com.brilatix.mobileaccess.MobileAccessLaunch.readyPhone
import com.brilatix.mobileaccess.MobileAccessLaunch.texts
import com.brilatix.mobileaccess.modules.card.view.CardFragment
import com.norvevik.mobileaccesscore.AccessReader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToneGenerator

/** The mobile-access card screen, opened from the main screen for Grace, whose building runs OpenPath. */
@RunWith(RobolectricTestRunner::class)
class CardScreenTest {

    private val backend = Backend().start()

    @After
    fun stop() {
        backend.stop()
        // Without this reset, a test that switched to OUT_OF_RANGE would pass its mode on to the
        // next test.
        AccessReader.set(AccessReader.Mode.OPENS)
    }

    private fun openCards(): CardFragment {
        val card = MobileAccessLaunch.open(backend, "token-grace", CardFragment::class.java)
        // Waits until both of this user's cards are listed before handing the screen back.
        assertTrue(AppLaunch.runUntil { card.binding.cardList.adapter?.itemCount == 2 })
        return card
    }

    private fun tones() = ShadowToneGenerator.getPlayedTones().map { it.type() }

    /**
     * Null log entries are dropped, and only events of type OPENPATH_LOG are kept.
     */
    private fun openDoorEvents() = app.component.localLoggerListener().getLogs().filterNotNull()
        .filter { it.eventType == TrackEventType.OPENPATH_LOG }

    @Test
    fun aCardTapOpensTheDoorThroughTheReaderWithTheSuccessSoundAndTheEventTracked() {
        readyPhone()
        val card = openCards()
        // Each card shows its number followed by a ready label, and texts lists them in view
        // order.
        assertEquals(listOf("HH-2041", "ready", "HH-2042", "ready"), texts(card.binding.cardList))

        card.binding.cardList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // The reader last received the first card's number, so the tap sent that card.
        assertEquals("HH-2041", AccessReader.requests.last())
        assertEquals(listOf(ToneGenerator.TONE_PROP_ACK), tones())
        // The tone is recorded by the time the click returns, but the tracked event arrives later
        // and has to be waited for.
        assertTrue(AppLaunch.runUntil { openDoorEvents().isNotEmpty() })
        assertEquals("Door opened for HH-2041", openDoorEvents().single().properties!!["Reader status"])
    }

    @Test
    fun aReaderNotInRangePlaysTheFailSoundOnly() {
        readyPhone()
        AccessReader.set(AccessReader.Mode.OUT_OF_RANGE)
        val card = openCards()

        card.binding.cardList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Waits 1.5 seconds on a condition that is never true, so any delayed failure handling has
        // time to run before the asserts.
        AppLaunch.runUntil(java.time.Duration.ofMillis(1500)) { false }

        assertEquals(listOf(ToneGenerator.TONE_PROP_NACK), tones())
        // A failed opening tracks no OPENPATH_LOG event.
        assertTrue(openDoorEvents().isEmpty())
    }

    @Test
    fun theLocationBannerAndPromptsFollowThePermissionsAndTheAdapter() {
        // No location permission: the location prompt, and no banner
        val card = openCards()
        assertFalse(card.binding.locationBanner.visibility == View.VISIBLE)
        // No location permission was granted, so the latest dialog is the location prompt.
        val locationPrompt = ShadowAlertDialog.getLatestDialog() as AlertDialog
        assertTrue(locationPrompt.isShowing)

        // Fine location without background, Bluetooth off: the banner, no location prompt, the Bluetooth prompt
        readyPhone(background = false)
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        // Pausing and then resuming makes the same fragment show the phone's new permission and
        // Bluetooth state.
        card.onPause()
        card.onResume()
        assertTrue(card.binding.locationBanner.visibility == View.VISIBLE)
        assertFalse(locationPrompt.isShowing)
        val bluetoothPrompt = ShadowAlertDialog.getLatestDialog() as AlertDialog
        // Because this is a different dialog instance, a new Bluetooth prompt was shown rather
        // than the old prompt being reused.
        assertTrue(bluetoothPrompt.isShowing && bluetoothPrompt !== locationPrompt)
    }

    @Test
    fun contactSupportOpensAnEmailToSupportWithTheLogs() {
        readyPhone()
        val card = openCards()

        card.binding.contactUs.performClick()

        // The contact button starts an ACTION_SENDTO mailto intent, which is read here from the
        // activity's shadow.
        val email = shadowOf(card.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto:support@company.example", email.dataString)
        assertEquals("Mobile access logs", email.getStringExtra(Intent.EXTRA_SUBJECT))
    }
}
