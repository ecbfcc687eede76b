package com.brilatix

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.media.ToneGenerator
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.brilatix.app.AppLaunch
import com.brilatix.app.HqoApplication
import com.brilatix.app.PendingScreenFragment
import com.brilatix.backend.Backend
import com.brilatix.mobileaccess.MobileAccessLaunch
import com.brilatix.modules.articleview.ArticleViewActivity
import com.brilatix.modules.contentrsvp.view.ContentRsvpBottomSheet
import com.brilatix.modules.home.adapter.utilitybuttons.HomeModuleAdapter
import com.brilatix.modules.home.view.HomeFragment
import com.brilatix.modules.main.view.MainFragment
import com.brilatix.modules.splash.view.SplashFragment
import com.brilatix.modules.viewall.view.ViewAllModulesFragment
import com.brilatix.notifications.CloudMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToneGenerator
import java.time.Duration
import java.util.UUID

/**
 * The start launcher (not a test: surefire's default includes skip it). Starts the backend stand-in and the app under
 * Robolectric, and prints what the splash screen shows and where it went:
 *
 *     mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Duser=ada@example.com] [-Dtap="Order ahead,Bean There"]
 *         [-Dlink=https://clientapp.link.example/harbor] [-Dflag=MAINTENANCE_MODE] [-Dpush="Title|Body"]
 *
 * `-Duser` (an e-mail or uuid of a user in stubs/backend/backend.json) starts signed in as that user; `-Dlink` (the url
 * of one of its branch_links) starts from a click on that Branch link; `-Dflag` sets that preference (MAINTENANCE_MODE,
 * UPDATE-BLOCKER) to true. `-Darticle` (the title of an article on Home) then opens that article and prints it; for an
 * event, it also answers the RSVP screen. `-Dtap` taps what shows each text in turn (scrolling a list down to it, opening the main
 * screen's drawer for a text there, such as the user's name), printing the screen each tap leads
 * to (and, at a door, the reader's answer: the reader stand-in answers as `-Dbrilatix.reader=...` says). With none of
 * link, article and tap, it presses Home's "See all". `-Dpush` then plays the push service: the app gets a new token,
 * then a message with that notification; it prints the token the stand-in keeps and the notification shown.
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
            val link = System.getProperty("link")?.takeIf { it.isNotBlank() }?.let { url -> backend.list("branch_links").first { it["url"].asString == url } }
            val flags = System.getProperty("flag")?.takeIf { it.isNotBlank() }?.let { mapOf(it to true) } ?: emptyMap()
            println("Backend stand-in at ${backend.baseUrl}; ${user?.let { "signed in as ${it["email"].asString}" } ?: "nobody signed in"}")
            link?.let { println("Started from the Branch link ${it["url"].asString}") }
            val activity = AppLaunch.start(backend, user?.get("token")?.asString, flags, link)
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
            next?.let {
                it.arguments?.keySet()?.sorted()?.forEach { key -> println("  handed over $key = ${"${it.requireArguments().get(key)}".take(160)}") }
                println("Screen shows:")
                printScreen(activity)
            }
            // A link's article, tab or building comes after the main screen
            if (link != null && next is MainFragment) {
                val main = { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? MainFragment }
                val tab = { main()?.let { m -> m.screenItems.firstOrNull { it.id == m.binding.bottomNavigation.selectedItemId }?.title } }
                AppLaunch.runUntil(Duration.ofSeconds(15)) {
                    shadowOf(activity).peekNextStartedActivity() != null || main().let { it != null && it !== next && it.screenItems.isNotEmpty() } ||
                        tab() != next.screenItems.first().title
                }
                shadowOf(activity).nextStartedActivity?.let { println("The link opened ${it.component?.shortClassName}: ${it.extras?.let { e -> e.keySet().associateWith(e::get) }}") }
                main()?.takeIf { it !== next }?.let { println("The link reloaded the main screen for its building: tabs ${it.screenItems.joinToString { item -> item.title }}") }
                println("Tab shown: ${tab()}")
            }
            val article = System.getProperty("article")?.takeIf { it.isNotBlank() }
            val taps = System.getProperty("tap")?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()
            article?.let { title -> (next as? MainFragment)?.let { openArticle(it, title) } }
            if (taps.isNotEmpty()) MobileAccessLaunch.readyPhone()
            (next as? MainFragment)?.takeIf { link == null && article == null && taps.isEmpty() }?.let { main ->
                // Home's "See all": the building's traits in a list over the main screen
                (main.findTabScreen(R.id.bottom_nav_home) as? HomeFragment)?.viewHolder?.viewAllBuildingApps?.performClick()
                val viewAll = { activity.supportFragmentManager.fragments.filterIsInstance<ViewAllModulesFragment>().firstOrNull() }
                if (AppLaunch.runUntil { (viewAll()?.binding?.modulesList?.adapter?.itemCount ?: 0) > 0 }) {
                    println("See all lists: " + (viewAll()!!.binding.modulesList.adapter as HomeModuleAdapter).currentList
                        .joinToString { "${it.text} (${it.type})" })
                }
            }
            taps.fold(activity as Activity) { screen, text -> tap(screen, text) }
            System.getProperty("push")?.takeIf { it.isNotBlank() }?.let { push(user, it) }
        } finally {
            backend.stop()
        }
    }

    /** The push service's part: a new token for the app, then a message whose notification is "Title|Body". */
    private fun push(user: JsonObject?, message: String) {
        val service = Robolectric.setupService(CloudMessagingService::class.java)
        service.onNewToken("push-${UUID.randomUUID()}")
        AppLaunch.runUntil(Duration.ofSeconds(5)) { user?.get("device_tokens") != null }
        println("Push token on the stand-in: ${user?.get("device_tokens") ?: "none (nobody signed in)"}")
        val (title, body) = (message.split("|", limit = 2) + "").let { it[0] to it[1] }
        service.onMessageReceived(RemoteMessage(emptyMap(), RemoteMessage.Notification(title, body)))
        shadowOf(service.getSystemService(NotificationManager::class.java)).allNotifications.forEach {
            println("Notification shown on ${it.channelId}: \"${it.extras.getString(Notification.EXTRA_TITLE)}\" \"${it.extras.getString(Notification.EXTRA_TEXT)}\"")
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

    /** Taps what shows the text, then prints the screen it leads to: another activity, or this one. */
    private fun tap(activity: Activity, text: String): Activity {
        var shown: View? = null
        val screen = activity.window.decorView
        AppLaunch.runUntil(Duration.ofSeconds(10)) {
            (findText(screen, text) ?: scrollTo(screen, text))?.also { shown = it } != null || openDrawerHolding(activity, text)
        }
        val view = shown ?: return activity.also { println("Nothing shows \"$text\"") }
        generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable }?.performClick()
        AppLaunch.runUntil(Duration.ofSeconds(1)) { false }
        val started = shadowOf(activity).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val next = started?.component?.let { Robolectric.buildActivity(Class.forName(it.className) as Class<Activity>, started).setup().get() }
            ?: activity
        AppLaunch.runUntil(Duration.ofSeconds(3)) { false }
        println("Tapped \"$text\"${if (next !== activity) ", which opened ${next.javaClass.simpleName}" else ""}; screen shows:")
        printScreen(next)
        ShadowToneGenerator.getPlayedTones().takeIf { it.isNotEmpty() }?.let { tones -> println("The reader answered: " +
            tones.joinToString { if (it.type() == ToneGenerator.TONE_PROP_ACK) "success sound" else "fail sound" })
            (RuntimeEnvironment.getApplication() as HqoApplication).component.localLoggerListener().getLogs().filterNotNull()
                .lastOrNull()?.let { println("Open-door event: ${it.eventType} ${it.properties}") }
        }
        return next
    }

    /** A text in the main screen's closed drawer (the user, their buildings) shows once the drawer opens. */
    private fun openDrawerHolding(activity: Activity, text: String): Boolean {
        val main = (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<MainFragment>()?.firstOrNull()
        val drawer = main?.view?.findViewById<View>(R.id.navigation_drawer)?.takeUnless { it.isShown } ?: return false
        // Unanimated: nothing draws here to move an animation on
        if (ArrayList<View>().also { drawer.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()) {
            main.binding.drawerLayout.openDrawer(drawer, false)
        }
        return false
    }

    private fun findText(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /** Scrolls the lists on screen down, a screenful at a time, until one shows the text further down it. */
    private fun scrollTo(screen: View, text: String): View? = lists(screen).firstNotNullOfOrNull { list ->
        generateSequence { if (list.canScrollVertically(1)) list.scrollBy(0, list.height) else null }.take(50)
            .firstNotNullOfOrNull { findText(screen, text) }
    }

    private fun lists(view: View): List<RecyclerView> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is RecyclerView -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun printScreen(activity: Activity) = printView(activity.window.decorView, "  ")

    private fun printView(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val name = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        when {
            view is TextView && view.text.isNotEmpty() -> println("$indent\"${view.text}\"${if ((view as? Checkable)?.isChecked == true) " (checked)" else ""}")
            view is ImageView && name != null -> println("$indent[image $name${if (view.drawable == null) ", empty" else ""}]")
            view !is ViewGroup && name != null -> println("$indent[$name]")
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { printView(view.getChildAt(it), indent) }
    }
}
