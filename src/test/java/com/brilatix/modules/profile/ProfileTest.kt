/*
 * Exercises the profile screen end to end: its labels, the screens its buttons open, picture
 * upload, logout and switching buildings. Each test calls ProfileLaunch.openProfile, which starts
 * the backend and returns a loaded ProfileFragment, then acts through its binding and checks both
 * the UI and the backend's stored data and request log. opens() clicks a button and waits for
 * another fragment to take the content container, while startNext captures the activities that the
 * profile starts.
 */
package com.brilatix.modules.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.brilatix.R
import com.brilatix.app.AppLaunch
import com.brilatix.app.HqoApplication
import com.brilatix.app.LauncherActivity
import com.brilatix.backend.Backend
import com.brilatix.backend.string
import com.brilatix.modules.buildings.view.BuildingsFragment
import com.brilatix.modules.email.view.EmailFragment
import com.brilatix.modules.forgotpassword.verify.view.ForgotPasswordVerifyAccountFragment
import com.brilatix.modules.communityforum.view.CommunityForumFragment
import com.brilatix.modules.payment.view.PaymentsFragment
import com.brilatix.modules.profile.ProfileLaunch.openProfile
import com.brilatix.modules.profile.ProfileLaunch.startNext
import com.brilatix.modules.profile.view.ProfileFragment
import com.brilatix.modules.settings.view.SettingsActivity
import com.brilatix.modules.splash.view.SplashFragment
import com.google.gson.JsonArray
import java.io.ByteArrayOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The profile, opened from the main screen's drawer, against the stand-in (Ada, a manager at North Tower). */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    /**
     * Started inside openProfile, so each test calls that before touching backend data; stop()
     * runs after every test.
     */
    private val backend = Backend()

    @After
    fun stop() = backend.stop()

    @Test
    fun theProfileShowsTheUserTheirBuildingAndAccessCardAndOpensItsScreens() {
        val profile = openProfile(backend)
        with(profile.binding) {
            // The building and access card labels each combine several backend fields into one
            // string.
            assertEquals(listOf("Ada Lovelace", "ada@example.com", "Your building: North Tower", "Access card (manager): Main entrance, Floors 1-12"),
                listOf(profileName, profileEmail, buildingCard, accessCard).map { "${it.text}" })
        }

        // Each button is wrapped in a lambda, so the binding is read on every iteration, after the
        // previous screen was popped and the profile's views may have been rebuilt.
        listOf(PaymentsFragment::class.java to { profile.binding.payments }, BuildingsFragment::class.java to { profile.binding.myBuildings },
            CommunityForumFragment::class.java to { profile.binding.communityForum },
            ForgotPasswordVerifyAccountFragment::class.java to { profile.binding.updatePassword }).forEach { (screen, button) ->
            assertEquals(screen, opens(profile, button()).javaClass)
            // Popping immediately puts the profile back in the container before the next button is
            // clicked.
            profile.parentFragmentManager.popBackStackImmediate()
        }
        profile.binding.settings.performClick()
        // Settings is a separate activity rather than a fragment, so it is checked through the
        // started intent.
        assertEquals(SettingsActivity::class.java.name, shadowOf(profile.requireActivity()).nextStartedActivity.component!!.className)
    }

    @Test
    fun thePaymentTitleShowsOnceTheUserHasNoCardLeft() {
        val profile = openProfile(backend)
        // While the user has cards, the title is not visible.
        assertTrue(AppLaunch.runUntil { profile.binding.paymentTitle.visibility != View.VISIBLE })

        // JsonObject.add replaces the existing payment_cards member with an empty array, leaving
        // the user with no cards.
        backend.data.add("payment_cards", JsonArray())
        // Pausing and resuming is how the profile is expected to reload and pick up the empty
        // list.
        ProfileLaunch.profileActivity.pause().resume()
        assertTrue(AppLaunch.runUntil { profile.binding.paymentTitle.visibility == View.VISIBLE })
    }

    @Test
    fun aPicturePickedIsUploadedAndTheProfileSaysSo() {
        val profile = openProfile(backend)
        val picture = Uri.parse("content://com.brilatix.test/picture.png")
        // An 800x600 PNG held in memory serves as the picked content, and the content resolver
        // returns it for the URI.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(picture, png.toByteArray().inputStream())

        profile.binding.changePicture.performClick()
        // The button starts an activity for a result; taking that request lets the test answer it
        // as the picker would.
        val request = shadowOf(profile.requireActivity()).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // Delivers RESULT_OK with the URI as data, the form a GET_CONTENT picker returns.
        shadowOf(profile.requireActivity()).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picture))

        assertTrue(AppLaunch.runUntil { profile.binding.profileMessage.text == "Your picture is updated." })
        // orEmpty turns a missing profile_picture into a failed assertion rather than an
        // exception.
        assertTrue(backend.list("users").first().string("profile_picture").orEmpty().isNotEmpty())
        // A request for the building's companies is also expected after the upload.
        assertTrue("GET /buildings/building-tower/companies" in backend.requests)
    }

    @Test
    fun logoutEndsTheSessionAndReturnsToTheSignIn() {
        val profile = openProfile(backend)
        profile.binding.logout.performClick()

        // Logout starts the launcher activity, which should route to the email sign-in screen.
        val signIn = startNext(profile.requireActivity(), LauncherActivity::class.java).get()
        assertTrue(AppLaunch.runUntilRouted(signIn) is EmailFragment)
        // Both the app's stored token and the backend user's token must be cleared.
        assertNull((signIn.application as HqoApplication).component.tokenProvider().token)
        assertNull(backend.list("users").first().string("token"))
    }

    @Test
    fun aLogoutTheBackendRefusesShowsWhyAndKeepsTheUserSignedIn() {
        val profile = openProfile(backend)
        // The session ended elsewhere: the stand-in no longer knows the token
        backend.list("users").first().remove("token")

        // With the backend no longer knowing the token, logout fails and the app must keep its own
        // token.
        profile.binding.logout.performClick()
        assertTrue(AppLaunch.runUntil { profile.binding.profileMessage.text == "The session has expired." })
        assertEquals("token-ada", (profile.requireActivity().application as HqoApplication).component.tokenProvider().token)
    }

    @Test
    fun aBuildingPickedInMyBuildingsBecomesTheDefaultAndTheSplashStartsAgainForIt() {
        val profile = openProfile(backend)
        val buildings = opens(profile, profile.binding.myBuildings) as BuildingsFragment
        val list = buildings.binding.buildingsList
        // Waits until the default building is known and the second row is bound before tapping it.
        assertTrue(AppLaunch.runUntil { buildings.adapter.defaultBuildingUuid == "building-tower" && list.findViewHolderForAdapterPosition(1) != null })
        assertEquals(listOf("North Tower", "Harbor House"), buildings.adapter.buildings.map { it.name })

        // Picking the second building should store it as the default, fetch its theme, and restart
        // the launcher with the manual switch extra, which opens the splash screen.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val restart = startNext(buildings.requireActivity(), LauncherActivity::class.java).get()
        assertEquals("building-harbor", backend.list("users").first().string("default_building_uuid"))
        assertTrue("GET /buildings/building-harbor/theme" in backend.requests)
        assertTrue(restart.intent.getBooleanExtra("extra_manual_building_switch", false))
        assertTrue(restart.supportFragmentManager.findFragmentById(R.id.fragment_container) is SplashFragment)
    }

    /** The screen over the profile that its button opens. */
    private fun opens(profile: ProfileFragment, button: View): Fragment {
        button.performClick()
        val shown = { (profile.requireActivity() as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.content_container) }
        // Waits until something other than the profile has a view in the container; a null
        // fragment fails the view check as well.
        assertTrue(AppLaunch.runUntil { shown().let { it !is ProfileFragment && it?.view != null } })
        return shown()!!
    }
}
