package com.brilatix

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.brilatix.app.AppLaunch
import com.brilatix.app.PendingScreenFragment
import com.brilatix.modules.articleview.ArticleViewActivity
import com.brilatix.modules.contentrsvp.view.ContentRsvpBottomSheet
import com.brilatix.modules.home.adapter.utilitybuttons.HomeModuleAdapter
import com.brilatix.modules.home.view.HomeFragment
import com.brilatix.modules.main.view.MainFragment
import com.brilatix.backend.Backend
import com.brilatix.modules.splash.view.SplashFragment
import com.brilatix.modules.viewall.view.ViewAllModulesFragment
import com.brilatix.mobileaccess.MobileAccessLaunch
import com.brilatix.mobileaccess.modules.card.view.CardFragment
import com.norvevik.mobileaccesscore.AccessReader
import android.media.ToneGenerator
import java.time.Duration
import org.robolectric.shadows.ShadowToneGenerator
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start launcher (not a test: surefire's default includes skip it). Starts the backend stand-in and the app under
 * Robolectric, and prints what the splash screen shows and where it went:
 *
 *     mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Duser=ada@example.com]
 *
 * `-Duser` (an e-mail or uuid of a user in stubs/backend/backend.json) starts signed in as that user. `-Darticle` (the
 * title of an article on Home) then opens that article and prints it; for an event, it also answers the RSVP screen.
 * `-Dtap=TEXT`, with `-Duser`,
 * taps Home's utility button of that text (e.g. "Mobile access") and prints the screen it opens; on a mobile-access card
 * screen it taps the first card and prints the reader's answer (the reader stand-in: `-Dbrilatix.reader=...`).
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val backend = Backend().start()
        try {
            val user = System.getProperty("user")?.takeIf { it.isNotBlank() }?.let { name ->
                backend.list("users")
                    .first { it["email"].asString == name || it["uuid"].asString == name }
            }
            println("Backend stand-in at ${backend.baseUrl}; ${user?.let { "signed in as ${it["email"].asString}" } ?: "nobody signed in"}")
            val activity = AppLaunch.start(backend, user?.get("token")?.asString)
            val first = (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fragment_container)
            if (first is SplashFragment) {
                println("Splash screen (${activity.javaClass.simpleName}):")
                printScreen(activity)
            } else {
                println("The splash screen ended while the activity started.")
            }
            val next = AppLaunch.runUntilRouted(activity)
            println("Router went to: ${next?.let { (it as? PendingScreenFragment)?.screen ?: it.javaClass.simpleName } ?: "nowhere within 30 s"}")
            (next as? MainFragment)?.let { main ->
                // The tabs come once the wallet and the default building are in, the home content after them
                AppLaunch.runUntil { main.screenItems.isNotEmpty() && activity.findViewById<View>(R.id.articles_sections_list)?.let { (it as ViewGroup).childCount > 0 } == true }
                println("Tabs: ${main.screenItems.joinToString { it.title }}")
            }
            val tap = System.getProperty("tap")?.takeIf { it.isNotBlank() }
            if (next is MainFragment && tap != null) return tapUtilityButton(activity, next, tap)
            next?.let {
                it.requireArguments().keySet().sorted().forEach { key -> println("  handed over $key = ${"${it.requireArguments().get(key)}".take(160)}") }
                println("Screen shows:")
                printScreen(activity)
            }
            System.getProperty("article")?.takeIf { it.isNotBlank() }?.let { title -> (next as? MainFragment)?.let { openArticle(it, title) } }
            (next as? MainFragment)?.let { main ->
                // Home's "See all": the building's traits in a list over the main screen
                (main.findTabScreen(R.id.bottom_nav_home) as? HomeFragment)?.viewHolder?.viewAllBuildingApps?.performClick()
                val viewAll = { activity.supportFragmentManager.fragments.filterIsInstance<ViewAllModulesFragment>().firstOrNull() }
                if (AppLaunch.runUntil { (viewAll()?.binding?.modulesList?.adapter?.itemCount ?: 0) > 0 }) {
                    println("See all lists: " + (viewAll()!!.binding.modulesList.adapter as HomeModuleAdapter).currentList
                        .joinToString { "${it.text} (${it.type})" })
                }
            }
        } finally {
            backend.stop()
        }
    }

    /** Clicks the Home article of that title, prints the article screen, and for an event answers its RSVP screen. */
    private fun openArticle(main: MainFragment, title: String) {
        val home = main.findTabScreen(R.id.bottom_nav_home)!!.requireView()
        findText(home, title)?.performClick() ?: return println("Home shows no article \"$title\"")
        AppLaunch.runUntil { shadowOf(main.requireActivity()).peekNextStartedActivity() != null }
        val article = Robolectric.buildActivity(ArticleViewActivity::class.java, shadowOf(main.requireActivity()).nextStartedActivity).setup().get()
        AppLaunch.runUntil { article.findViewById<TextView>(R.id.article_body).text.isNotEmpty() }
        println("Article screen shows:")
        printScreen(article)
        val rsvp = article.findViewById<View>(R.id.article_rsvp).takeIf { it.isShown } ?: return
        rsvp.performClick()
        AppLaunch.runUntil { article.supportFragmentManager.findFragmentByTag(ContentRsvpBottomSheet.TAG)?.view != null }
        val sheet = article.supportFragmentManager.findFragmentByTag(ContentRsvpBottomSheet.TAG) as ContentRsvpBottomSheet
        println("RSVP screen shows:")
        printView(sheet.requireView(), "  ")
        val message = sheet.requireView().findViewById<TextView>(R.id.rsvp_message)
        val before = message.text.toString()
        sheet.requireView().findViewById<View>(R.id.rsvp_confirm).takeIf { it.isShown }?.performClick() ?: return
        AppLaunch.runUntil { message.text.toString() != before }
        println("After its confirm button, the RSVP screen shows:")
        printView(sheet.requireView(), "  ")
    }

    /** Taps Home's button, prints the screen it opened and, on a card screen, opens the door with the first card. */
    private fun tapUtilityButton(activity: Activity, main: MainFragment, text: String) {
        val button = findText(main.requireView(), text) ?: return println("Home shows no \"$text\" button")
        MobileAccessLaunch.readyPhone()
        generateSequence(button) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        println("Tapped Home's \"$text\"")
        val isOpen = { MobileAccessLaunch.current(activity).let { it != null && it !== main && it.isResumed } }
        if (!AppLaunch.runUntil(Duration.ofSeconds(10), isOpen)) {
            println("It opened no screen within 10 s; the mobile-access deep link instead:")
            main.presenter.handleDeepLink(org.json.JSONObject().put("screen", "mobile_access"))
            if (!AppLaunch.runUntil(Duration.ofSeconds(10), isOpen)) return println("It opened no screen within 10 s")
        }
        val screen = MobileAccessLaunch.current(activity)!!
        println("Opened: ${screen.javaClass.simpleName}")
        if (screen is CardFragment) {
            AppLaunch.runUntil(Duration.ofSeconds(10)) { (screen.binding.cardList.adapter?.itemCount ?: 0) > 0 || screen.binding.requestAccessContainer.isShown }
            printScreen(activity)
            val card = screen.binding.cardList.findViewHolderForAdapterPosition(0) ?: return
            card.itemView.performClick()
            AppLaunch.runUntil(Duration.ofSeconds(2)) { false }
            println("Tapped card ${AccessReader.requests.lastOrNull()}: ${ShadowToneGenerator.getPlayedTones().joinToString {
                if (it.type() == ToneGenerator.TONE_PROP_ACK) "success sound" else "fail sound" }.ifEmpty { "no answer" }}")
            screen.app().component.localLoggerListener().getLogs().filterNotNull().lastOrNull()
                ?.let { println("Open-door event: ${it.eventType} ${it.properties}") }
        } else {
            AppLaunch.runUntil(Duration.ofSeconds(3)) { false }
            printScreen(activity)
        }
    }

    private fun androidx.fragment.app.Fragment.app() = requireActivity().application as com.brilatix.app.HqoApplication

    private fun findText(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    private fun printScreen(activity: Activity) = printView(activity.window.decorView, "  ")

    private fun printView(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val name = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        when {
            view is TextView && view.text.isNotEmpty() -> println("$indent\"${view.text}\"")
            view is ImageView && name != null -> println("$indent[image $name${if (view.drawable == null) ", empty" else ""}]")
            view !is ViewGroup && name != null -> println("$indent[$name]")
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { printView(view.getChildAt(it), indent) }
    }
}
