/*
 * Follows one path through the app against the local Backend. It signs in as token-ada, opens view
 * all from the home tab, scrolls to and taps the Amenities module, checks its details screen, then
 * taps its action. The action has to start CombinedWebViewActivity with the backend's amenities
 * page and record a CONTENT_POST_CTA_CLICKED track event for the amenity's content UUID on the
 * backend.
 */
package com.brilatix.modules.amenitydetails

import androidx.fragment.app.FragmentActivity
import com.brilatix.R
import com.brilatix.app.AppLaunch
import com.brilatix.backend.Backend
import com.brilatix.backend.string
import com.brilatix.modules.amenitydetails.view.AmenityDetailsFragment
import com.brilatix.modules.home.adapter.utilitybuttons.HomeModuleAdapter
import com.brilatix.modules.home.view.HomeFragment
import com.brilatix.modules.main.view.MainFragment
import com.brilatix.modules.viewall.view.ViewAllModulesFragment
import com.brilatix.modules.webview.combined.view.CombinedWebViewActivity
import com.brilatix.modules.webview.combined.view.CombinedWebViewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The amenities module as view all opens it (through the main screen's router), against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class AmenityDetailsTest {

    private val backend = Backend().start()

    @After
    fun stop() = backend.stop()

    @Test
    fun theAmenityShowsAndItsButtonOpensItsPageOnceTheClickIsTracked() {
        val activity = AppLaunch.start(backend, "token-ada") as FragmentActivity
        val main = AppLaunch.runUntilRouted(activity) as MainFragment
        // The home tab's view holder appears only some time after routing, so the test waits for
        // it before tapping view all.
        assertTrue(AppLaunch.runUntil { (main.findTabScreen(R.id.bottom_nav_home) as HomeFragment?)?.viewHolder != null })
        (main.findTabScreen(R.id.bottom_nav_home) as HomeFragment).viewHolder!!.viewAllBuildingApps.performClick()
        // The lookups are lambdas, so every poll searches the fragment manager again instead of
        // keeping a result from before the fragment existed.
        val list = { activity.supportFragmentManager.fragments.filterIsInstance<ViewAllModulesFragment>().singleOrNull() }
        assertTrue(AppLaunch.runUntil { list()?.view != null && (list()!!.binding.modulesList.adapter?.itemCount ?: 0) > 0 })
        val recycler = list()!!.binding.modulesList
        // Finds the module by its Amenities label; indexOfFirst gives -1 if it is missing, and
        // then no view holder would ever appear.
        val position = (recycler.adapter as HomeModuleAdapter).currentList.indexOfFirst { it.text == "Amenities" }
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // the list is scrolled first and the holder is then waited for.
        recycler.scrollToPosition(position)
        assertTrue(AppLaunch.runUntil { recycler.findViewHolderForAdapterPosition(position) != null })
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()

        val details = { activity.supportFragmentManager.fragments.filterIsInstance<AmenityDetailsFragment>().singleOrNull() }
        assertTrue(AppLaunch.runUntil { details()?.view != null })
        with(details()!!.binding) {
            assertEquals("Amenities" to "The café on the ground floor and the gym on the roof.", "${amenityTitle.text}" to "${amenityDescription.text}")
            amenityAction.performClick()
        }
        // peek leaves the intent in the queue, so nextStartedActivity below still returns it.
        assertTrue(AppLaunch.runUntil { shadowOf(activity).peekNextStartedActivity() != null })
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(CombinedWebViewActivity::class.java.name, page.component!!.className)
        // The URL to load is the backend's base URL followed by the amenities page path.
        assertEquals(backend.baseUrl + "/web/amenities", page.getStringExtra(CombinedWebViewFragment.ARGUMENT_URL_TO_LOAD))
        // backend.list returns the stored track_events, and a match needs both the event type and
        // the content UUID inside properties.
        assertTrue(backend.list("track_events").any {
            it.string("event_type") == "CONTENT_POST_CTA_CLICKED" && it.getAsJsonObject("properties").string("content_uuid") == "trait-tower-amenities"
        })
    }
}
