package com.brilatix.app

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.brilatix.R
import com.brilatix.backend.Backend
import com.brilatix.modules.splash.view.SplashFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** Starts the app as a device would: its launcher activity from the manifest, against the backend stand-in. */
object AppLaunch {

    /** Points the app at the stand-in, stores the user's token (null: nobody signed in) and launches. */
    fun start(backend: Backend, token: String?, prefs: Map<String, Boolean> = emptyMap()): Activity {
        val app = RuntimeEnvironment.getApplication() as HqoApplication
        // Robolectric's device has no ANDROID_ID; the universal headers send it
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // Nor a network with internet, which the track calls check for
        val manager = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        val preferences = app.component.sharedPreferences().edit().putString("whitelabelBaseUrl", backend.baseUrl)
        prefs.forEach { (key, value) -> preferences.putBoolean(key, value) }
        preferences.commit()
        token?.let { app.component.tokenProvider().setToken(it) }
        val launcher = app.packageManager.resolveActivity(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0
        )!!.activityInfo
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launcher.name) as Class<Activity>
        return Robolectric.buildActivity(activityClass, Intent().setClassName(app, launcher.name)).setup().get()
    }

    /** Lets the main looper run (and the network answer) until the splash hands over to another screen. */
    fun runUntilRouted(activity: Activity, timeout: Duration = Duration.ofSeconds(30)): Fragment? {
        val screen = { (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fragment_container) }
        return if (runUntil(timeout) { screen().let { it != null && it !is SplashFragment } }) screen() else null
    }

    /** Lets the main looper run (and the network answer) until the condition holds; false if it never does. */
    fun runUntil(timeout: Duration = Duration.ofSeconds(30), condition: () -> Boolean): Boolean {
        val end = System.nanoTime() + timeout.toNanos()
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }
}
