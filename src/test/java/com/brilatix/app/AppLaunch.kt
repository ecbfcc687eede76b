package com.brilatix.app

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.brilatix.R
import com.brilatix.backend.Backend
import com.brilatix.backend.string
import com.brilatix.modules.splash.view.SplashFragment
import com.google.gson.JsonObject
import io.branch.referral.Branch
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** Starts the app as a device would: its launcher activity from the manifest, against the backend stand-in. */
object AppLaunch {

    /**
     * Points the app at the stand-in, stores the user's token (null: nobody signed in) and launches; with a link of
     * the stand-in's branch_links, as a click on that Branch link does.
     */
    fun start(backend: Backend, token: String?, prefs: Map<String, Boolean> = emptyMap(), link: JsonObject? = null): Activity =
        launch(backend, token, prefs, link).get()

    /** As start, with the activity's controller, through which the system's recreation of it goes. */
    fun launch(backend: Backend, token: String?, prefs: Map<String, Boolean> = emptyMap(), link: JsonObject? = null): ActivityController<Activity> {
        val app = RuntimeEnvironment.getApplication() as HqoApplication
        // Robolectric's device has no ANDROID_ID; the universal headers send it
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // Nor a network with internet, which the track calls check for
        val manager = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        // Nor the manifest's INTERNET permission granted, which Branch checks for
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET)
        val preferences = app.component.sharedPreferences().edit().putString("whitelabelBaseUrl", backend.baseUrl)
            .putString(HqoApplication.BRANCH_API_URL_KEY, backend.branchUrl)
        prefs.forEach { (key, value) -> preferences.putBoolean(key, value) }
        preferences.commit()
        token?.let { app.component.tokenProvider().setToken(it) }
        // Branch keeps its session in statics that outlive each test's application: it starts afresh, on the setting
        Branch::class.java.getDeclaredMethod("shutDown").apply { isAccessible = true }.invoke(null)
        app.setUpBranch()
        val launcher = app.packageManager.resolveActivity(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0
        )!!.activityInfo
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launcher.name) as Class<Activity>
        val intent = Intent().setClassName(app, launcher.name)
        link?.let {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse("clientapp://open?link_click_id=${it.string("click_id")}"))
                .putExtra("branch_data", JSONObject().put("+url", it.string("url")).toString())
        }
        return Robolectric.buildActivity(activityClass, intent).setup()
    }

    /** Gives the device a dialer, which Robolectric's has not: a tel: link's ACTION_DIAL then starts it. */
    fun addDialer(activity: Activity) {
        val dialer = ComponentName("com.example.dialer", "Dialer")
        shadowOf(activity.packageManager).apply {
            addActivityIfNotPresent(dialer)
            addIntentFilterForActivity(dialer, IntentFilter(Intent.ACTION_DIAL).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("tel")
            })
        }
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
