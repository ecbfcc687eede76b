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
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start launcher (not a test: surefire's default includes skip it). Starts the backend stand-in and the app under
 * Robolectric, and prints what the splash screen shows and where it went:
 *
 *     mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Duser=ada@example.com] [-Dtap="Order ahead,Bean There"]
 *
 * `-Duser` (an e-mail or uuid of a user in stubs/backend/backend.json) starts signed in as that user; `-Dtap` taps what
 * shows each text in turn, printing the screen each tap leads to.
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
            next?.let {
                it.requireArguments().keySet().sorted().forEach { key -> println("  handed over $key = ${"${it.requireArguments().get(key)}".take(160)}") }
                println("Screen shows:")
                printScreen(activity)
            }
            System.getProperty("tap")?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }
                ?.fold(activity as Activity) { screen, text -> tap(screen, text) }
        } finally {
            backend.stop()
        }
    }

    /** Taps what shows the text, then prints the screen it leads to: another activity, or this one. */
    private fun tap(activity: Activity, text: String): Activity {
        var shown: View? = null
        AppLaunch.runUntil(Duration.ofSeconds(10)) { findText(activity.window.decorView, text)?.also { shown = it } != null }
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
        return next
    }

    private fun findText(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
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
