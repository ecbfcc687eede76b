/*
 * Shared helpers for the mobile-access screen tests. One prepares a phone through Robolectric
 * shadows with location, Bluetooth and permissions. One opens a mobile-access screen by signing
 * in, waiting for the main screen and sending it a deep link. One reads the visible text of a view
 * tree. The object keeps no state of its own; app looks up the Robolectric application on every
 * access, so it always gives the current test's application.
 */
package com.brilatix.mobileaccess

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.brilatix.R
import com.brilatix.app.AppLaunch
import com.brilatix.app.HqoApplication
import com.brilatix.backend.Backend
import com.brilatix.modules.main.view.MainFragment
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Opens a mobile-access screen as the app does: signed in, the main screen, then the mobile-access deep link. */
object MobileAccessLaunch {

    val app get() = RuntimeEnvironment.getApplication() as HqoApplication

    /** A phone ready to open doors: location and Bluetooth on, the permissions given (background location too if asked). */
    fun readyPhone(background: Boolean = true) {
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION,
            Manifest.permission.READ_PHONE_STATE)
        // Background location is granted in a separate step so that passing false leaves the phone
        // with fine location only.
        if (background) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    }

    fun <T : Fragment> open(backend: Backend, token: String, screen: Class<T>, deepLink: JSONObject = JSONObject()): T {
        val activity = AppLaunch.start(backend, token)
        val main = AppLaunch.runUntilRouted(activity) as MainFragment
        // The deep link is sent only after the main screen has items and the preferences contain
        // macIntegrationName, so it is not handled by a main screen that is still loading.
        assertTrue(AppLaunch.runUntil { main.screenItems.isNotEmpty() && app.component.sharedPreferences().contains("macIntegrationName") })
        // put adds the screen key to the caller's JSONObject itself, so extra keys such as
        // building_uuid travel with it.
        main.presenter.handleDeepLink(deepLink.put("screen", "mobile_access"))
        // Waits until the fragment in fragment_container is of the requested class and resumed, so
        // the caller gets a screen whose views exist.
        assertTrue(AppLaunch.runUntil { screen.isInstance(current(activity)) && current(activity)!!.isResumed })
        return screen.cast(current(activity))!!
    }

    fun current(activity: Activity): Fragment? =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fragment_container)

    /**
     * Collects the texts of non-empty TextViews depth first and skips any view that is not
     * VISIBLE, together with its whole subtree. For example, a GONE container adds nothing even
     * when its children are visible.
     */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
