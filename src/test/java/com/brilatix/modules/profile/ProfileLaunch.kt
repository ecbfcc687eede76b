package com.brilatix.modules.profile

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.brilatix.R
import com.brilatix.app.AppLaunch
import com.brilatix.backend.Backend
import com.brilatix.modules.main.view.MainFragment
import com.brilatix.modules.profile.view.ProfileActivity
import com.brilatix.modules.profile.view.ProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The profile as the main screen's drawer opens it (a tap on the user), against the stand-in. */
object ProfileLaunch {

    lateinit var profileActivity: ActivityController<ProfileActivity>

    fun openProfile(backend: Backend, token: String = "token-ada"): ProfileFragment {
        val main = AppLaunch.runUntilRouted(AppLaunch.start(backend.start(), token)) as MainFragment
        assertTrue(AppLaunch.runUntil { main.binding.userName.text.isNotEmpty() })
        main.binding.userName.performClick()
        profileActivity = startNext(main.requireActivity(), ProfileActivity::class.java)
        val profile = screen<ProfileFragment>(profileActivity.get())
        assertTrue(AppLaunch.runUntil { profile.binding.profileName.text.isNotEmpty() && profile.binding.accessCard.text.isNotEmpty() })
        return profile
    }

    /** The activity of that class that the given one started last, created and resumed as the system would. */
    fun <T : Activity> startNext(from: Activity, type: Class<T>): ActivityController<T> {
        assertTrue(AppLaunch.runUntil { shadowOf(from).peekNextStartedActivity() != null })
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** The screen the activity shows in its content container, once its view is there. */
    inline fun <reified T : Fragment> screen(activity: Activity): T {
        val shown = { (activity as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.content_container) }
        assertTrue(AppLaunch.runUntil { (shown() as? T)?.view != null })
        return shown() as T
    }
}
