package com.brilatix

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.brilatix.app.AppLaunch
import com.brilatix.app.PendingScreenFragment
import com.brilatix.modules.main.view.MainFragment
import com.brilatix.backend.Backend
import com.brilatix.modules.splash.view.SplashFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The start launcher (not a test: surefire's default includes skip it). Starts the backend stand-in and the app under
 * Robolectric, and prints what the splash screen shows and where it went:
 *
 *     mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Duser=ada@example.com]
 *         [-Dlink=https://clientapp.link.example/harbor] [-Dflag=MAINTENANCE_MODE]
 *
 * `-Duser` (an e-mail or uuid of a user in stubs/backend/backend.json) starts signed in as that user; `-Dlink` (the url
 * of one of its branch_links) starts from a click on that Branch link; `-Dflag` sets that preference (MAINTENANCE_MODE,
 * UPDATE-BLOCKER) to true.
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
        } finally {
            backend.stop()
        }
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
