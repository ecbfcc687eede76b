/*
 * Opens the card screen for token-ada with a deep link to building-harbor, where the
 * request-access form takes the place of the cards. A tap must post one request, show a
 * confirmation sheet, disable the button and store start_time. Later taps send nothing while
 * start_time is less than a day old, and send again once it is older.
 */
package com.brilatix.mobileaccess

import com.brilatix.app.AppLaunch
import com.brilatix.backend.Backend
import com.brilatix.mobileaccess.MobileAccessLaunch.app
import com.brilatix.mobileaccess.MobileAccessLaunch.readyPhone
import com.brilatix.mobileaccess.modules.bottomsheetdialog.view.ConfirmationBottomSheetDialog
import com.brilatix.mobileaccess.modules.card.view.CardFragment
import com.brilatix.mobileaccess.modules.requestaccess.view.RequestAccessFragment
import com.brilatix.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Ada has no card in Harbor House: the card screen shows the request-access form in the cards' place. */
@RunWith(RobolectricTestRunner::class)
class RequestAccessScreenTest {

    private val backend = Backend().start()

    @After
    fun stop() = backend.stop()

    @Test
    fun theFormSendsTheRequestAndShowsTheAnswerOnce() {
        readyPhone()
        // building_uuid in the deep link selects building-harbor, where this user has no card.
        val card = MobileAccessLaunch.open(backend, "token-ada", CardFragment::class.java,
            JSONObject().put("building_uuid", "building-harbor"))
        assertTrue(AppLaunch.runUntil {
            // The form is in the card fragment's child manager, in request_access_container, an id
            // from the mobileaccess module's R class rather than the app's.
            card.childFragmentManager.findFragmentById(com.brilatix.mobileaccess.R.id.request_access_container)?.isResumed == true
        })
        val form = card.childFragmentManager.findFragmentById(com.brilatix.mobileaccess.R.id.request_access_container) as RequestAccessFragment
        assertEquals("No access card for Harbor House yet.", form.binding.requestAccessText.text.toString())
        assertEquals("Request access", form.binding.requestAccess.text.toString())

        form.binding.requestAccess.performClick()

        assertTrue(AppLaunch.runUntil { form.childFragmentManager.findFragmentByTag("ConfirmationBottomSheetDialog") is ConfirmationBottomSheetDialog })
        // backend.requests records each request as its method and path.
        assertTrue("POST /buildings/building-harbor/access-requests" in backend.requests)
        assertFalse(form.binding.requestAccess.isEnabled)
        // start_time is stored when a request is sent, and the one-day limit is measured from it.
        assertTrue(app.component.sharedPreferences().getLong("start_time", 0) > 0)

        // A second tap within the day sends nothing
        form.binding.requestAccess.isEnabled = true
        form.binding.requestAccess.performClick()
        // A fixed half-second wait gives a request time to arrive, so the count below would see it
        // if one had been sent.
        AppLaunch.runUntil(java.time.Duration.ofMillis(500)) { false }
        assertEquals(1, backend.requests.count { it == "POST /buildings/building-harbor/access-requests" })

        // A day and half an hour later it is sent again
        app.component.sharedPreferences().edit().putLong("start_time", System.currentTimeMillis() - (24 * 60 + 30) * 60_000L).apply()
        form.binding.requestAccess.performClick()
        assertTrue(AppLaunch.runUntil { backend.requests.count { it == "POST /buildings/building-harbor/access-requests" } == 2 })
    }
}
