/*
 * Gives other tests a way to reach a screen opened from Home's "See all" list. openTrait starts
 * the app signed in, then waits for three things: the main screen's tabs, the
 * macImplementationEnabled preference reading 1, and Home's view holder. It then taps "See all",
 * waits until the list contains the given text, scrolls to that row and taps it. Finally it waits
 * until the fragment container holds a resumed instance of the requested class and returns it cast
 * to that class.
 */
package com.brilatix.modules.viewall

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.brilatix.R
import com.brilatix.app.AppLaunch
import com.brilatix.backend.Backend
import com.brilatix.modules.home.adapter.utilitybuttons.HomeModuleAdapter
import com.brilatix.modules.home.view.HomeFragment
import com.brilatix.modules.main.view.MainFragment
import com.brilatix.modules.viewall.view.ViewAllModulesFragment
import org.junit.Assert.assertTrue

/** Opens a trait of the building as a user does: signed in, Home's "See all", then a tap on the trait. */
object ViewAllLaunch {

    /** The screen the trait of that text opens in the main screen's place. */
    fun <T : Fragment> openTrait(backend: Backend, token: String, text: String, screen: Class<T>): T {
        val activity = AppLaunch.start(backend, token) as FragmentActivity
        val main = AppLaunch.runUntilRouted(activity) as MainFragment
        // These lambdas look up the fragments again on every poll, because the screens are created
        // and replaced while the app runs.
        val home = { main.findTabScreen(R.id.bottom_nav_home) as HomeFragment? }
        assertTrue(AppLaunch.runUntil {
            main.screenItems.isNotEmpty() && main.sharedPreferences.getInt("macImplementationEnabled", 0) == 1 && home()?.viewHolder != null
        })
        home()!!.viewHolder!!.viewAllBuildingApps.performClick()
        val list = { activity.supportFragmentManager.fragments.filterIsInstance<ViewAllModulesFragment>().singleOrNull() }
        val items = { (list()?.binding?.modulesList?.adapter as HomeModuleAdapter?)?.currentList.orEmpty() }
        // The row is searched for only after the adapter has been seen to hold it, so the index
        // lookup below cannot be -1.
        assertTrue(AppLaunch.runUntil { list()?.view != null && items().any { it.text == text } })
        val recycler = list()!!.binding.modulesList
        val position = items().indexOfFirst { it.text == text }
        // RecyclerView binds only rows that have been laid out, so the test scrolls and then waits
        // for the row's view holder before clicking.
        recycler.scrollToPosition(position)
        assertTrue(AppLaunch.runUntil { recycler.findViewHolderForAdapterPosition(position) != null })
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val current = { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) }
        // The check for isResumed makes the caller receive the screen only after its transaction
        // has completed.
        assertTrue(AppLaunch.runUntil { screen.isInstance(current()) && current()!!.isResumed })
        return screen.cast(current())!!
    }
}
