/*
 * Drives Home's "See all" list and the Home buttons, and checks what each tap opens. openMain
 * starts the app and stores the activity that the other helpers read, so every test calls it,
 * either directly or through openViewAll, before any other helper. openedWebView pops the started
 * CombinedWebViewActivity intent and builds it, so each test can inspect the URL its web view
 * loaded. The mini-app test calls the JavaScript bridge by hand and reads each response from the
 * last script the web view evaluated.
 */
package com.brilatix.modules.viewall

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.brilatix.R
import com.brilatix.app.AppLaunch
import com.brilatix.backend.Backend
import com.brilatix.databinding.FragmentMicroFrontendBinding
import com.brilatix.modules.home.adapter.utilitybuttons.HomeModuleAdapter
import com.brilatix.modules.home.view.HomeFragment
import com.brilatix.modules.main.view.MainFragment
import com.brilatix.modules.viewall.view.ViewAllModulesFragment
import com.brilatix.modules.webview.combined.view.CombinedWebViewActivity
import com.brilatix.modules.webview.combined.view.CombinedWebViewFragment
import com.brilatix.modules.webview.combined.webinterface.MiniappSdkWebViewAppInterface
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zendesk.chat.Chat
import zendesk.chat.ChatActivity
import zendesk.chat.VisitorInfo

/** Home's "See all" list of the building's traits and what a tap on one opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ViewAllModulesTest {

    private val backend = Backend().start()
    /**
     * The activity is set by openMain, and it is read by openViewAll, openedWebView and the dialer
     * and chat tests.
     */
    private lateinit var activity: Activity

    @After
    fun stop() = backend.stop()

    @Test
    fun seeAllListsTheBuildingsTraitsInTheirOrderWithoutLiveSafe() {
        val list = openViewAll()

        // The list must match this exact order and contain no other items.
        assertEquals(listOf("Book a room", "Mobile access", "Order ahead", "Service requests", "Concierge", "Call the lobby",
            "Text security", "E-mail the manager", "Building guide", "What's on", "Amenities", "Companies", "Proxy access",
            "Office days", "Community", "Shuttle"), items(list).map { it.text })
    }

    @Test
    fun aWebModuleOpensInTheAppsWebViewWithTheTokenPutIn() {
        tap(openViewAll(), "Service requests")

        // The web module's URL is loaded with the signed-in user's token added as a query
        // parameter.
        val url = "${backend.baseUrl}/web/service-requests?token=token-ada"
        assertEquals(url, shadowOf(openedWebView().webViewHost).lastLoadedUrl)
    }

    @Test
    fun aTokenPlaceholderInCapitalsIsPutInToo() {
        // Harbor's Parking, Grace's first button
        tapFirstHomeButton(openMain("token-grace"))

        assertEquals("${backend.baseUrl}/web/parking?token=token-grace", shadowOf(openedWebView().webViewHost).lastLoadedUrl)
    }

    @Test
    fun homesMiniAppButtonOpensTheWebViewWhosePageTheBridgeAnswers() {
        tapFirstHomeButton(openMain())

        val webView = openedWebView().webViewHost
        assertEquals("${backend.baseUrl}/miniapps/booking", shadowOf(webView).lastLoadedUrl)
        // Robolectric's web view runs no script: the page's calls are made as it makes them
        val bridge = shadowOf(webView).getJavascriptInterface("Android") as MiniappSdkWebViewAppInterface
        // Each bridge call is answered asynchronously by evaluating JavaScript in the page, so
        // each one is followed by a wait for its named response.
        bridge.init("{\"app_uuid\":\"booking\"}")
        assertTrue(AppLaunch.runUntil { shadowOf(webView).lastEvaluatedJavascript?.contains("'initResponse'") == true })
        // The init call also makes the app request an identity for the mini-app from the backend.
        assertTrue("POST /mini-apps/booking/identity" in backend.requests)
        bridge.getHostInfo("{}")
        assertTrue(AppLaunch.runUntil { shadowOf(webView).lastEvaluatedJavascript?.contains("'getHostInfoResponse'") == true })
        // The host info returned to the page carries the signed-in user's token.
        assertTrue(shadowOf(webView).lastEvaluatedJavascript!!.contains("\"token\":\"token-ada\""))
        // The page names the card first, then the gateway
        bridge.tokenizeCard("""{"card_id":3,"gateway_id":42}""")
        assertTrue(AppLaunch.runUntil { shadowOf(webView).lastEvaluatedJavascript?.contains("'tokenizeCardResponse'") == true })
        // The tokenize call goes to the backend's token route for card 3, and the page receives a
        // token starting with the gateway-specific prefix.
        assertTrue("POST /payment-cards/3/tokens" in backend.requests)
        assertTrue(shadowOf(webView).lastEvaluatedJavascript!!.contains("""\"token\":\"tok_42_"""))
    }

    @Test
    fun aTelLinkStartsTheDialer() {
        val list = openViewAll()
        AppLaunch.addDialer(activity)
        tap(list, "Call the lobby")

        assertTrue(AppLaunch.runUntil { shadowOf(activity).peekNextStartedActivity() != null })
        val dial = shadowOf(activity).nextStartedActivity
        // The action and the data are compared as a pair, so a wrong value in either one fails the
        // test.
        assertEquals(Intent.ACTION_DIAL to "tel:+15550100", dial.action to dial.dataString)
    }

    @Test
    fun aDeepLinkTraitClosesTheListAndOpensItsScreen() {
        val list = openViewAll()
        tap(list, "What's on")

        // MainFragment is found in the list's parent fragment manager; the deep link must show the
        // Discover tab and remove the list.
        val main = list.parentFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        assertTrue(AppLaunch.runUntil { main.findTabScreen(R.id.bottom_nav_discover)?.isVisible == true })
        assertFalse(list.isAdded)
    }

    @Test
    fun conciergeOpensTheSupportChatForTheUserAndBuilding() {
        tap(openViewAll(), "Concierge")

        assertTrue(AppLaunch.runUntil { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(ChatActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // Tapping the concierge item sets Zendesk Chat's visitor info from the user's name, e-mail
        // and uuid and the building's uuid, with an empty asset id.
        assertEquals(VisitorInfo("Ada Lovelace", "ada@example.com", "user-ada", mapOf("asset_id" to "", "building_uuid" to "building-tower")),
            Chat.visitorInfo)
    }

    private fun openMain(token: String = "token-ada"): MainFragment {
        activity = AppLaunch.start(backend, token)
        val main = AppLaunch.runUntilRouted(activity) as MainFragment
        // The test waits for the tab items, because the main screen fills them in asynchronously.
        assertTrue(AppLaunch.runUntil { main.screenItems.isNotEmpty() })
        return main
    }

    private fun tapFirstHomeButton(main: MainFragment) {
        // The lambda looks up Home again on every poll, and only the first row of its top modules
        // list is tapped.
        val buttons = { (main.findTabScreen(R.id.bottom_nav_home) as HomeFragment).viewHolder!!.homeTopModulesList }
        assertTrue(AppLaunch.runUntil { buttons().findViewHolderForAdapterPosition(0) != null })
        buttons().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    }

    /** Home's "See all", once the building's access control is known. */
    private fun openViewAll(): ViewAllModulesFragment {
        val main = openMain()
        val preferences = main.sharedPreferences
        // See all is tapped only after macImplementationEnabled reads 1 and Home has its view
        // holder; the list is returned once it has items.
        assertTrue(AppLaunch.runUntil { preferences.getInt("macImplementationEnabled", 0) == 1 })
        assertTrue(AppLaunch.runUntil { (main.findTabScreen(R.id.bottom_nav_home) as HomeFragment?)?.viewHolder != null })
        (main.findTabScreen(R.id.bottom_nav_home) as HomeFragment).viewHolder!!.viewAllBuildingApps.performClick()
        val list = { (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ViewAllModulesFragment>().singleOrNull() }
        assertTrue(AppLaunch.runUntil { list()?.view != null && items(list()!!).isNotEmpty() })
        return list()!!
    }

    /**
     * items reads the adapter's current list, so it reflects only what has already been submitted
     * to the adapter.
     */
    private fun items(list: ViewAllModulesFragment) = (list.binding.modulesList.adapter as HomeModuleAdapter).currentList

    private fun tap(list: ViewAllModulesFragment, text: String) {
        val recycler: RecyclerView = list.binding.modulesList
        // indexOfFirst returns -1 for missing text, and then the wait for a view holder at that
        // position fails the test.
        val position = items(list).indexOfFirst { it.text == text }
        recycler.scrollToPosition(position)
        assertTrue(AppLaunch.runUntil { recycler.findViewHolderForAdapterPosition(position) != null })
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** The web-view screen the app started, launched as the system would. */
    private fun openedWebView(): FragmentMicroFrontendBinding {
        // The started intent is popped here, so each test can open only one web view through this
        // helper.
        assertTrue(AppLaunch.runUntil { shadowOf(activity).peekNextStartedActivity() != null })
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(CombinedWebViewActivity::class.java.name, intent.component?.className)
        val screen = Robolectric.buildActivity(CombinedWebViewActivity::class.java, intent).setup().get()
        // single fails the test unless exactly one CombinedWebViewFragment is attached to the
        // built activity.
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<CombinedWebViewFragment>().single()
        return fragment.binding
    }
}
