/*
 * Drives the app under Robolectric against a Backend started for each test instance, and checks
 * the article screen in two places: what its views show and what the backend stores (an event's
 * attendees, an offer's claimed_by). Each test reaches an article either by clicking its row on
 * Home or by handing an offer deep link to the main presenter. It then builds ArticleViewActivity
 * from the intent the main screen started. The private helpers run in a fixed chain: openMain
 * waits for routing and tabs, started captures the started intent and waits for a body, and sheet
 * or claimSheet wait for the bottom sheet found by its tag. Because most work is asynchronous,
 * each check polls through AppLaunch.runUntil rather than reading state once.
 */
package com.brilatix.modules.articleview

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.brilatix.R
import com.brilatix.app.AppLaunch
import com.brilatix.backend.Backend
import com.brilatix.modules.contentrsvp.view.ContentRsvpBottomSheet
import com.brilatix.modules.home.view.HomeFragment
import com.brilatix.modules.main.view.MainFragment
import com.google.gson.JsonArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Articles as Home and deep links open them, their event's RSVP and their offers, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ArticleViewTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own started Backend, and
     * stop() shuts it down after the test.
     */
    private val backend = Backend().start()

    @After
    fun stop() = backend.stop()

    @Test
    fun anArticleFromHomeShowsItsUniversalContentAndKeepsIt() {
        val article = openFromHome("Morning yoga")

        assertEquals("Morning yoga", text(article, R.id.article_title))
        // The building sanitizes <script>: its element is not shown
        assertEquals("An hour of gentle yoga on the roof terrace. Mats are provided.", text(article, R.id.article_body))
        assertTrue(text(article, R.id.article_event_time).contains("8:00"))
        assertEquals("You haven't answered yet.", text(article, R.id.article_rsvp_state))
        assertTrue(article.findViewById<View>(R.id.article_rsvp).isShown)
        assertEquals(listOf("A free smoothie\nAfter the class, at the café.", "Claim"), texts(article.findViewById(R.id.article_offers)))

        // Kept in Room: shown again when the backend no longer has it
        backend.data.add("universal_content", JsonArray())
        // Reusing the first activity's intent opens the same content in a fresh activity instance.
        val again = Robolectric.buildActivity(ArticleViewActivity::class.java, article.intent).setup().get()
        assertTrue(AppLaunch.runUntil { text(again, R.id.article_body).startsWith("An hour of gentle yoga") })
    }

    @Test
    fun rsvpConfirmsAndCancelsTheAttendanceNoSoonerThanThePresentersDelay() {
        val article = openFromHome("Morning yoga")
        article.findViewById<View>(R.id.article_rsvp).performClick()
        val sheet = sheet(article)
        assertEquals("Will you attend?", text(sheet, R.id.rsvp_title))
        assertEquals("You haven't answered yet.", text(sheet, R.id.rsvp_message))

        // Time is taken just before the click so that the elapsed time covers the whole confirm
        // round trip.
        var start = System.nanoTime()
        sheet.findViewById<View>(R.id.rsvp_confirm).performClick()
        // Ada speaks at the class, as the answer says
        assertTrue(AppLaunch.runUntil { text(sheet, R.id.rsvp_message) == "You're going.\nYou're speaking at this event." })
        // 500_000_000 ns is 500 ms: the sheet's message must not change sooner than that, even
        // though the backend answers at once.
        assertTrue(System.nanoTime() - start >= 500_000_000)
        // The attendance is checked on the backend itself, not only in the sheet's text.
        assertTrue(attendees().contains("user-ada"))
        // The article screen beneath the sheet must update its own RSVP state, not just the sheet.
        assertTrue(AppLaunch.runUntil { text(article, R.id.article_rsvp_state) == "You're going." })

        start = System.nanoTime()
        sheet.findViewById<View>(R.id.rsvp_cancel).performClick()
        // Cancelling is complete once the confirm button shows again; the same 500 ms floor
        // applies as for confirming.
        assertTrue(AppLaunch.runUntil { sheet.findViewById<View>(R.id.rsvp_confirm).isShown })
        assertTrue(System.nanoTime() - start >= 500_000_000)
        assertEquals("You haven't answered yet.", text(sheet, R.id.rsvp_message))
        assertFalse(attendees().contains("user-ada"))
    }

    @Test
    fun anOfferIsClaimedAndTheClaimCancelled() {
        val article = openFromDeepLink("offer-cafe")
        assertEquals(listOf("Second coffee free\nEvery morning before 10.", "Claim", "10% off lunch\nOn Fridays.", "Claim"),
            texts(article.findViewById(R.id.article_offers)))

        // Index 1 is the first offer's Claim button: article_offers alternates an offer's text and
        // its button, so children 0 to 3 are text, button, text, button.
        val sheet = claimSheet(article, 1)
        sheet.findViewById<View>(R.id.rsvp_confirm).performClick()
        assertTrue(AppLaunch.runUntil { texts(sheet.findViewById(R.id.rsvp_offers)) == listOf("Second coffee free · Claimed", "10% off lunch") })
        // The new claimer is appended after the one already stored, so the list shows both the
        // order and that nothing was replaced.
        assertEquals(listOf("user-milton", "user-ada"), claims("offer-coffee"))

        sheet.findViewById<View>(R.id.rsvp_cancel).performClick()
        assertTrue(AppLaunch.runUntil { texts(sheet.findViewById(R.id.rsvp_offers)) == listOf("Second coffee free", "10% off lunch") })
        assertEquals(listOf("user-milton"), claims("offer-coffee"))
        // Position 1 of the flattened texts is the first offer's button label, which must go back
        // to "Claim" once the claim is cancelled.
        assertTrue(AppLaunch.runUntil { texts(article.findViewById(R.id.article_offers))[1] == "Claim" })
    }

    @Test
    fun claimingAnOfferAlreadyClaimedShowsTheError() {
        val article = openFromDeepLink("offer-cafe")
        // Claimed on another device after the article was shown
        backend.list("offers").single { it["uuid"].asString == "offer-coffee" }.getAsJsonArray("claimed_by").add("user-ada")

        val sheet = claimSheet(article, 1)
        sheet.findViewById<View>(R.id.rsvp_confirm).performClick()
        // The claim is refused and the sheet shows the generic error text.
        assertTrue(AppLaunch.runUntil { text(sheet, R.id.rsvp_message) == "Something went wrong. Please try again." })
        // The list still holds exactly two entries, so the refused claim added no duplicate.
        assertEquals(listOf("user-milton", "user-ada"), claims("offer-coffee"))
    }

    /** Signs Ada in, clicks the Home article of that title and opens the article screen it starts. */
    private fun openFromHome(title: String): Activity {
        val main = openMain()
        // Polls until Home's view exists and holds a TextView with exactly this title; find
        // returns null until then.
        assertTrue(AppLaunch.runUntil { main.findTabScreen(R.id.bottom_nav_home)?.view?.let { find(it, title) } != null })
        // The cast to HomeFragment is safe here only because the wait above has already seen the
        // Home tab's view.
        find((main.findTabScreen(R.id.bottom_nav_home) as HomeFragment).requireView(), title)!!.performClick()
        return started(main)
    }

    private fun openFromDeepLink(contentUuid: String): Activity {
        val main = openMain()
        // The payload carries only a content type and uuid, and the presenter opens the article
        // from them.
        main.presenter.handleDeepLink(JSONObject().put("content_type", "offer").put("content_uuid", contentUuid))
        return started(main)
    }

    private fun openMain(): MainFragment {
        val main = AppLaunch.runUntilRouted(AppLaunch.start(backend, "token-ada")) as MainFragment
        assertTrue(AppLaunch.runUntil { main.screenItems.isNotEmpty() })
        return main
    }

    /** The article screen the main screen started, once it shows its content. */
    private fun started(main: MainFragment): Activity {
        // The shadow of the hosting activity records every intent started from it, including the
        // one the Home click or deep link fired.
        val launcher = shadowOf(main.requireActivity())
        var intent: android.content.Intent? = null
        // nextStartedActivity removes the intent from the queue, so it is saved into intent the
        // first time it is non-null and polling stops.
        assertTrue(AppLaunch.runUntil { launcher.nextStartedActivity?.also { intent = it } != null })
        val article = Robolectric.buildActivity(ArticleViewActivity::class.java, intent).setup().get()
        // A non-empty body marks that the content has loaded, so callers can assert on the screen
        // straight away.
        assertTrue(AppLaunch.runUntil { text(article, R.id.article_body).isNotEmpty() })
        return article
    }

    /** The RSVP screen opened from the offer's claim button (the n-th view of the offers). */
    private fun claimSheet(article: Activity, index: Int): View {
        (article.findViewById<ViewGroup>(R.id.article_offers).getChildAt(index) as Button).performClick()
        // The "Offer" title tells a claim sheet apart from an event RSVP sheet, which uses the
        // same layout ids.
        return sheet(article).also { assertEquals("Offer", text(it, R.id.rsvp_title)) }
    }

    private fun sheet(article: Activity): View {
        val manager = (article as androidx.fragment.app.FragmentActivity).supportFragmentManager
        // The safe cast keeps polling while the fragment is missing or its view is not created
        // yet, instead of throwing.
        assertTrue(AppLaunch.runUntil { (manager.findFragmentByTag(ContentRsvpBottomSheet.TAG) as? ContentRsvpBottomSheet)?.view != null })
        return (manager.findFragmentByTag(ContentRsvpBottomSheet.TAG) as ContentRsvpBottomSheet).requireView()
    }

    /**
     * single throws unless exactly one event has this uuid; the JSON strings become a plain list
     * for contains checks.
     */
    private fun attendees() = backend.list("events").single { it["uuid"].asString == "event-yoga" }.getAsJsonArray("attendees").map { it.asString }

    private fun claims(offerUuid: String) =
        backend.list("offers").single { it["uuid"].asString == offerUuid }.getAsJsonArray("claimed_by").map { it.asString }

    /**
     * Both text overloads throw if the id is absent from the layout, since findViewById then
     * returns null.
     */
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Walks the tree depth first in child order. A Button is a TextView, so button labels appear
     * in line with the offer texts.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first TextView in depth-first order whose text equals the given text exactly, or
     * null if none matches.
     */
    private fun find(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
