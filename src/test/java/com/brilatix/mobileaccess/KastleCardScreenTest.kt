/*
 * Opens KastleCardFragment for token-ada. It checks that readers reported by KastleSdk appear as
 * cards beside the remote cards from the backend, that a refresh picks up readers that have
 * changed, and that missing permissions replace the card list with a permissions view and a
 * permission request. KastleSdk.readersInRange is static state that each test sets and the After
 * method empties.
 */
package com.brilatix.mobileaccess

import android.Manifest
import android.view.View
import com.brilatix.app.AppLaunch
import com.brilatix.backend.Backend
import com.brilatix.macmanager.entities.CardState
import com.brilatix.mobileaccess.MobileAccessLaunch.readyPhone
import com.brilatix.mobileaccess.MobileAccessLaunch.texts
import com.brilatix.mobileaccess.modules.card.adapter.CardListAdapter
import com.brilatix.mobileaccess.modules.kastle.card.view.KastleCardFragment
import com.kastle.kastlecontroller.KastleSdk
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Kastle card screen, opened from the main screen for Ada, whose building's access control is Kastle. */
@RunWith(RobolectricTestRunner::class)
class KastleCardScreenTest {

    private val backend = Backend().start()

    @After
    fun stop() {
        backend.stop()
        KastleSdk.readersInRange = emptyList()
    }

    /**
     * Turns the adapter's current list into id and state pairs, so a test can follow a card from
     * READY to ACTIVE and back to READY.
     */
    private fun states(screen: KastleCardFragment) =
        (screen.binding.kastleCardList.adapter as CardListAdapter).currentList.map { it.id to it.state }

    @Test
    fun readersInRangeShowAsCardsBesideTheRemoteCardsAndATapOpensTheDoor() {
        readyPhone()
        KastleSdk.readersInRange = listOf(7, 9)
        val screen = MobileAccessLaunch.open(backend, "token-ada", KastleCardFragment::class.java)

        // Readers 7 and 9 become cards with the ids "7" and "9", both READY.
        assertTrue(AppLaunch.runUntil { states(screen) == listOf("7" to CardState.READY, "9" to CardState.READY) })
        assertTrue(AppLaunch.runUntil { texts(screen.binding.remoteCardList) == listOf("NT-1001", "ready") })
        // Each reader card is labelled Reader plus its id, in the order the SDK listed the
        // readers.
        assertEquals(listOf("Reader 7", "ready", "Reader 9", "ready"), texts(screen.binding.kastleCardList))

        screen.binding.kastleCardList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Straight after the tap, with no waiting, the first card is already ACTIVE.
        assertEquals(CardState.ACTIVE, states(screen).first().second)
        // Within three seconds the card goes back to READY by itself.
        assertTrue(AppLaunch.runUntil(Duration.ofSeconds(3)) { states(screen).first().second == CardState.READY })
    }

    @Test
    fun aRefreshFindsTheReadersNowInRange() {
        readyPhone()
        val screen = MobileAccessLaunch.open(backend, "token-ada", KastleCardFragment::class.java)
        // With no readers set, the screen first shows cardActionGroup.
        assertTrue(AppLaunch.runUntil { screen.binding.cardActionGroup.visibility == View.VISIBLE })
        // The screen skips reader updates while its remote cards wait to show
        assertTrue(AppLaunch.runUntil { screen.binding.remoteCardList.visibility == View.VISIBLE })

        // Changing the readers, then setting the refreshing flag and calling checkPermissions,
        // does what a pull-to-refresh does and runs the reader lookup again.
        KastleSdk.readersInRange = listOf(4)
        screen.binding.swipeRefreshLayout.isRefreshing = true
        screen.presenter.checkPermissions()

        assertTrue(AppLaunch.runUntil { states(screen) == listOf("4" to CardState.READY) })
        // Once a reader is found the reader list shows and cardActionGroup is hidden.
        assertTrue(screen.binding.kastleCardList.visibility == View.VISIBLE && screen.binding.cardActionGroup.visibility == View.GONE)
    }

    @Test
    fun missingPermissionsShowInThePermissionsViewAndAreAskedFor() {
        // readyPhone is not called, so no permission is granted and the reader set here never
        // appears as a card.
        KastleSdk.readersInRange = listOf(7)
        val screen = MobileAccessLaunch.open(backend, "token-ada", KastleCardFragment::class.java)

        assertTrue(screen.binding.permissionsView.visibility == View.VISIBLE)
        assertTrue(screen.binding.kastleCardList.visibility == View.GONE)
        assertTrue("Mobile access needs these permissions to open doors:" in texts(screen.binding.permissionsView))
        val asked = shadowOf(screen.requireActivity()).lastRequestedPermission
        // The last request asks for exactly ACTIVITY_RECOGNITION and READ_PHONE_STATE, in that
        // order.
        assertEquals(listOf(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.READ_PHONE_STATE), asked.requestedPermissions.toList())
    }
}
