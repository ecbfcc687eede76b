/*
 * Launches the app signed in for each test under Robolectric and checks the main screen: tabs
 * built per user, tab switching, building changes from the drawer or a deep link, category filters
 * in Discover, referral and share links, back navigation, and offline behaviour. openMain keeps
 * the ActivityController and the activity in fields, so tests can recreate the activity, read the
 * intents it started, or reach system services. nextMain waits for a different MainFragment after
 * a building change reloads the app. Checks combine what the views show with records the backend
 * stores, such as track_events and branch_links. Offline cases clear the network capabilities and
 * stop the backend.
 */
package com.brilatix.modules.main

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.brilatix.R
import com.brilatix.app.AppLaunch
import com.brilatix.backend.Backend
import com.brilatix.core.modules.connectivity.noconnection.view.NoConnectionDialogFragment
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.mobileaccess.modules.kastle.card.view.KastleCardFragment
import com.brilatix.modules.discover.view.DiscoverFragment
import com.brilatix.modules.filters.view.FiltersActivity
import com.brilatix.modules.home.adapter.utilitybuttons.HomeModuleAdapter
import com.brilatix.modules.home.view.HomeFragment
import com.brilatix.modules.main.view.MainFragment
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The main screen as the app opens it after the splash, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    private val backend = Backend().start()
    /**
     * Set by openMain, because a test that calls openMain twice needs the latest controller, for
     * example to recreate the activity.
     */
    private lateinit var controller: ActivityController<Activity>
    private lateinit var activity: Activity

    @After
    fun stop() = backend.stop()

    @Test
    fun tabsAreBuiltFromTheUsersWalletAndBuilding() {
        // Ada's building has Spotlight content and her wallet holds points; Grace's building has neither
        assertEquals(listOf("Home", "Discover", "Spotlight", "Rewards"), openMain("token-ada").screenItems.map { it.title })
        // Each token signs in a different user, whose building and wallet decide the extra tabs.
        assertEquals(listOf("Home", "Discover"), openMain("token-grace").screenItems.map { it.title })
    }

    @Test
    fun aTabClickShowsThatTabsScreen() {
        val main = openMain("token-ada")
        // Setting selectedItemId runs the same listener as a tap on the tab.
        main.binding.bottomNavigation.selectedItemId = R.id.bottom_nav_discover

        val discover = main.findTabScreen(R.id.bottom_nav_discover) as DiscoverFragment
        // Tab screens are shown and hidden instead of replaced, so Home stays in the fragment
        // manager but hidden.
        assertTrue(discover.isVisible && main.findTabScreen(R.id.bottom_nav_home)!!.isHidden)
        // Without a filter, Discover lists all five items.
        assertTrue(AppLaunch.runUntil { discover.binding.recyclerView.adapter?.itemCount == 5 })
    }

    @Test
    fun aBuildingPickedInTheDrawerReloadsTheAppForIt() {
        val main = openMain("token-ada")
        // Position 1 in the drawer's building list is a building other than the current one; the
        // wait ensures its holder is bound before the click.
        assertTrue(AppLaunch.runUntil { main.binding.buildingsList.findViewHolderForAdapterPosition(1) != null })
        main.binding.buildingsList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        val reloaded = nextMain(main)
        // The other building has no Spotlight content, so its tabs lack Spotlight.
        assertEquals(listOf("Home", "Discover", "Rewards"), reloaded.screenItems.map { it.title })
        assertTrue(AppLaunch.runUntil { "Harbor news" in homeTexts(reloaded) })
    }

    @Test
    fun aBuildingDeepLinkSwitchesBuildingAndThenOpensItsScreen() {
        val main = openMain("token-ada")
        // The building key switches building and reloads the main screen, and the screen key then
        // selects Discover on the new main screen.
        main.presenter.handleDeepLink(JSONObject().put("building_uuid", "building-harbor").put("screen", "discover"))

        val reloaded = nextMain(main)
        val discover = reloaded.findTabScreen(R.id.bottom_nav_discover) as DiscoverFragment
        assertTrue(AppLaunch.runUntil { texts(discover.binding.recyclerView) == listOf("Ferry timetable") })
    }

    @Test
    fun aCategorysViewAllOpensDiscoverFilteredOnItUntilTheFilterIsCleared() {
        val main = openMain("token-ada")
        assertTrue(AppLaunch.runUntil { "News" in homeTexts(main) })
        val news = findText(main.findTabScreen(R.id.bottom_nav_home)!!.requireView(), "News")
        (news.parent as ViewGroup).getChildAt(1).performClick()

        val discover = main.findTabScreen(R.id.bottom_nav_discover) as DiscoverFragment
        assertTrue(AppLaunch.runUntil { texts(discover.binding.recyclerView) == listOf("The new lobby", "Roof garden opens") })
        // Discover shows a single filter chip for the category it was opened with.
        assertEquals(listOf("News"), texts(discover.binding.filterOptionsList))

        // Closing that chip removes the filter, and the list returns to all five items.
        discover.binding.filterOptionsList.getChildAt(0).findViewById<View>(R.id.close_filter).performClick()
        assertTrue(AppLaunch.runUntil { discover.binding.recyclerView.adapter?.itemCount == 5 })
    }

    @Test
    fun aCategoryChosenInDiscoverIsUnselectedByATapInFilters() {
        val main = openMain("token-ada")
        assertTrue(AppLaunch.runUntil { "News" in homeTexts(main) })
        // Home's News, with its articles, goes to Discover as its filter
        (findText(main.findTabScreen(R.id.bottom_nav_home)!!.requireView(), "News").parent as ViewGroup).getChildAt(1).performClick()
        val discover = main.findTabScreen(R.id.bottom_nav_discover) as DiscoverFragment
        discover.binding.filter.performClick()

        // Builds FiltersActivity from the intent Discover started for a result, since Robolectric
        // does not start it on its own.
        val filters = Robolectric.buildActivity(FiltersActivity::class.java, shadowOf(activity).nextStartedActivityForResult.intent).setup().get()
        val chips = filters.findViewById<RecyclerView>(R.id.filters_list)
        assertTrue(AppLaunch.runUntil { "News" in texts(chips) })
        // News arrives already selected, so tapping it unselects it and the result carries an
        // empty category list.
        findText(chips, "News").performClick()
        filters.findViewById<View>(R.id.show_results).performClick()

        val result = shadowOf(filters).resultIntent.getBundleExtra("result_data")!!
        assertEquals(emptyList<CategoryDataEntity>(), result.getParcelableArrayList<CategoryDataEntity>("selected_filter_categories"))
    }

    @Test
    fun aReferralLinkTellsTheBackendWhoReferredTheUser() {
        val main = openMain("token-ada")
        // The referral fields are read from the link data; the backend stores the install and
        // referral flags as the strings "true".
        main.presenter.handleDeepLink(JSONObject().put("+clicked_branch_link", true).put("referee_uuid", "user-grace")
            .put("+is_first_session", true))

        assertTrue(AppLaunch.runUntil { backend.list("track_events").any { it["event_type"].asString == "REFERRAL_LINK_CONSUMED" } })
        val event = backend.list("track_events").single { it["event_type"].asString == "REFERRAL_LINK_CONSUMED" }
        assertEquals(listOf("user-grace", "true", "true"),
            listOf("referee_uuid", "app_install", "referral").map { event.getAsJsonObject("properties")[it].asString })
    }

    @Test
    fun theDrawersShareEntryOpensTheShareSheetWithALinkTheBackendMadeForTheUser() {
        val main = openMain("token-ada")
        main.binding.shareReferralLink.performClick()
        assertTrue(AppLaunch.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertTrue(backend.list("track_events").any { it["event_type"].asString == "SHARE_LINK_BUTTON_CLICKED" })

        // The share sheet is a dialog whose options live in a ListView found by searching its
        // window's views.
        val options = findList(ShadowDialog.getLatestDialog().window!!.decorView)!!
        val labels = (0 until options.adapter.count).map { (options.adapter.getItem(it) as ResolveInfo).loadLabel(activity.packageManager).toString() }
        // indexOf gives -1 if no option is labelled "Copy link", and the calls below would then
        // fail.
        val copy = labels.indexOf("Copy link")
        options.performItemClick(options.adapter.getView(copy, null, options), copy, options.adapter.getItemId(copy))

        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        assertTrue(AppLaunch.runUntil { clipboard.primaryClip != null })
        // The last stored link is the one made for this share, and its url is what must be on the
        // clipboard.
        val link = backend.list("branch_links").last()
        assertEquals(link["url"].asString, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("user-ada", link.getAsJsonObject("data")["referee_uuid"].asString)
    }

    @Test
    fun backFromAModuleScreenReturnsToHomeWithItsButtons() {
        val main = openMain("token-ada")
        // Lambdas re-read Home's view holder each time, because it can be rebuilt while the module
        // screen covers it.
        val buttons = { (main.findTabScreen(R.id.bottom_nav_home) as HomeFragment?)?.viewHolder?.homeTopModulesList }
        // Gives -1 until the adapter's list holds a "Mobile access" button.
        val mobileAccess = { (buttons()?.adapter as HomeModuleAdapter?)?.currentList.orEmpty().indexOfFirst { it.text == "Mobile access" } }
        assertTrue(AppLaunch.runUntil { mobileAccess() >= 0 && buttons()!!.findViewHolderForAdapterPosition(mobileAccess()) != null })
        buttons()!!.findViewHolderForAdapterPosition(mobileAccess())!!.itemView.performClick()
        val screen = { (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fragment_container) }
        assertTrue(AppLaunch.runUntil { screen() is KastleCardFragment })

        (activity as FragmentActivity).onBackPressedDispatcher.onBackPressed()

        // Back must bring this same MainFragment instance back and make it visible, not create a
        // new one.
        assertTrue(AppLaunch.runUntil { screen() === main && main.isVisible })
        assertTrue(AppLaunch.runUntil { mobileAccess() >= 0 && buttons()!!.isShown })
    }

    @Test
    fun homeOfflineShowsTheWarningBanner() {
        val main = openMain("token-ada")
        assertTrue(AppLaunch.runUntil { "News" in homeTexts(main) })
        val home = main.findTabScreen(R.id.bottom_nav_home) as HomeFragment
        val manager = activity.getSystemService(ConnectivityManager::class.java)
        // Empty network capabilities make the app see no connection, and stopping the backend
        // makes any request that is still sent fail.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, ShadowNetworkCapabilities.newInstance())
        backend.stop()

        // What Home's scroll asks for at the end of the list
        home.presenter.loadNextCategories()

        val banner = home.viewHolder!!.updateCacheBanner as CardView
        // alpha of 1f waits for the banner's fade-in to finish, not just for it to become visible.
        assertTrue(AppLaunch.runUntil { banner.isShown && banner.alpha == 1f })
        assertEquals(activity.getString(R.string.cache_banner_warning), home.viewHolder!!.bannerText.text)
        assertEquals(activity.getColor(R.color.cache_banner_warning), banner.cardBackgroundColor.defaultColor)
    }

    @Test
    fun offlineAButtonThatNeedsTheConnectionShowsTheNoConnectionDialogWhileAPhoneButtonStillDials() {
        val main = openMain("token-ada")
        val buttons = { (main.findTabScreen(R.id.bottom_nav_home) as HomeFragment).viewHolder!!.homeTopModulesList }
        val button = { text: String ->
            buttons().findViewHolderForAdapterPosition((buttons().adapter as HomeModuleAdapter).currentList.indexOfFirst { it.text == text })
        }
        assertTrue(AppLaunch.runUntil { button("Call the lobby") != null })
        val manager = activity.getSystemService(ConnectivityManager::class.java)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, ShadowNetworkCapabilities.newInstance())
        // Registers a dialer so that an ACTION_DIAL intent can be started while offline.
        AppLaunch.addDialer(activity)

        button("Mobile access")!!.itemView.performClick()
        assertTrue(AppLaunch.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        // Runs for one second so that any navigation the click might start would have happened;
        // the container must still hold main.
        AppLaunch.runUntil(Duration.ofSeconds(1)) { false }
        assertTrue((activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fragment_container) === main)

        button("Call the lobby")!!.itemView.performClick()
        // peekNextStartedActivity leaves the intent in the queue, so polling does not consume it.
        assertTrue(AppLaunch.runUntil { shadowOf(activity).peekNextStartedActivity()?.action == Intent.ACTION_DIAL })
    }

    @Test
    fun theNoConnectionDialogClosesWhenTheScreenIsRecreatedInsteadOfKeepingARetryThatRepeatsNothing() {
        val main = openMain("token-ada")
        (main.findTabScreen(R.id.bottom_nav_home) as HomeFragment).showNoConnectionDialog(null) {}
        assertTrue(AppLaunch.runUntil { NoConnectionDialogFragment.findInFragmentManager(main.childFragmentManager)?.dialog?.isShowing == true })

        // Recreation destroys the activity and builds a new one from saved state, and the fragment
        // manager restores fragments that were saved.
        controller.recreate()

        val recreated = { (controller.get() as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fragment_container) as? MainFragment }
        // Waits for a new, resumed MainFragment, which is a different instance from the one before
        // recreation.
        assertTrue(AppLaunch.runUntil { recreated().let { it != null && it !== main && it.isResumed } })
        AppLaunch.runUntil(Duration.ofSeconds(1)) { false }
        // After a one-second settle, the restored main screen's child fragment manager must hold
        // no dialog.
        assertEquals(null, NoConnectionDialogFragment.findInFragmentManager(recreated()!!.childFragmentManager))
    }

    /** Starts the app signed in and waits for the main screen's tabs. */
    private fun openMain(token: String): MainFragment {
        controller = AppLaunch.launch(backend, token)
        activity = controller.get()
        val main = AppLaunch.runUntilRouted(activity) as MainFragment
        assertTrue(AppLaunch.runUntil { main.screenItems.isNotEmpty() })
        return main
    }

    /** Waits for the splash to hand over to a new main screen and for its tabs. */
    private fun nextMain(previous: MainFragment): MainFragment {
        val screen = { (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fragment_container) }
        // The new screen must differ from the one before the reload and have its tabs built, so
        // the old screen is never returned.
        assertTrue(AppLaunch.runUntil { screen().let { it is MainFragment && it !== previous && it.screenItems.isNotEmpty() } })
        return screen() as MainFragment
    }

    private fun homeTexts(main: MainFragment): List<String> =
        (main.findTabScreen(R.id.bottom_nav_home) as HomeFragment?)?.view?.let { texts(it) }.orEmpty()

    /**
     * Depth-first in child order; empty texts are dropped, so blank labels never affect
     * comparisons.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Delegates to the View overload, so only the list's attached child views are read and not the
     * adapter's full data.
     */
    private fun texts(list: RecyclerView): List<String> = texts(list as View)

    /**
     * Returns the view itself if it is a ListView, otherwise the first ListView found depth first
     * among its children, or null.
     */
    private fun findList(view: View): ListView? = view as? ListView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findList(group.getChildAt(it)) } }

    /**
     * Finds the first view with exactly this text. A TextView that does not match is cast to
     * ViewGroup and throws, and runCatching turns that branch into null. firstNotNullOf throws
     * when no child matches, which a parent's runCatching absorbs, so only a search that fails at
     * the root throws to the caller.
     */
    private fun findText(view: View, text: String): View =
        if (view is TextView && view.text == text) view
        else (view as ViewGroup).let { group -> (0 until group.childCount).map { group.getChildAt(it) } }
            .filter { it is ViewGroup || it is TextView }.firstNotNullOf { runCatching { findText(it, text) }.getOrNull() }
}
