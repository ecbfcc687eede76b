/*
 * Tests the community forum under Robolectric against a Backend started for each test instance:
 * category chips above a post list, a post's paged replies and reply composer, sender and terms
 * dialogs, and forum preferences. A Timber tree planted in init collects every logged Throwable
 * into errors, which lets a test examine HTTP failures the app only logs. openForum stores the
 * activity that current() reads, and openPost and openPreferences both begin from openForum, so it
 * must run before any fragment lookup. One test replaces RxJava's IO scheduler to hold requests
 * back. stop() undoes that, removes the Timber trees and stops the backend.
 */
package com.brilatix.modules.communityforum

import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.brilatix.R
import com.brilatix.app.AppLaunch
import com.brilatix.backend.Backend
import com.brilatix.backend.string
import com.brilatix.core.utils.extensions.backendMessage
import com.brilatix.modules.communityforum.view.CommunityForumFragment
import com.brilatix.modules.communityforumpost.comments.view.CommunityForumPostCommentsFragment
import com.brilatix.modules.main.view.MainFragment
import com.brilatix.modules.preferences.view.PreferencesFragment
import com.brilatix.modules.viewall.ViewAllLaunch
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import retrofit2.HttpException
import timber.log.Timber
import java.time.Duration
import java.util.concurrent.Executor
import kotlin.concurrent.thread

/** The community forum, a post's replies and the forum preferences, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CommunityForumTest {

    private val backend = Backend().start()
    /**
     * Logging can happen on background threads, so every read and write of this list synchronizes
     * on the list itself.
     */
    private val errors = mutableListOf<Throwable>()
    private lateinit var activity: FragmentActivity

    init {
        // Only log calls that carry a Throwable are kept; plain messages are ignored.
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                t?.let { synchronized(errors) { errors += it } }
            }
        })
    }

    @After
    fun stop() {
        // Clears any IO scheduler handler a test installed, so the next test's requests run on the
        // normal scheduler.
        RxJavaPlugins.setIoSchedulerHandler(null)
        Timber.uprootAll()
        backend.stop()
    }

    @Test
    fun viewAllsForumShowsTheCategoriesOneChosenAtATimeOverItsPosts() {
        val forum = ViewAllLaunch.openTrait(backend, "token-ada", "Community", CommunityForumFragment::class.java)

        assertTrue(AppLaunch.runUntil { posts(forum) == listOf("Friday lunch walk\nGrace Hopper", "Who waters the plants?\nA neighbour") })
        assertTrue(AppLaunch.runUntil { chips(forum).size == 3 })
        // When the forum opens, only the first category, General, is checked.
        assertEquals(listOf("General" to true, "Events" to false, "Marketplace" to false), chips(forum).map { it.text.toString() to it.isChecked })
        chips(forum)[2].performClick()
        assertTrue(AppLaunch.runUntil { posts(forum) == listOf("Bike for sale\nAda Lovelace") })
        assertEquals(listOf(false, false, true), chips(forum).map { it.isChecked })
    }

    @Test
    fun theChosenChipsPostsShowWhicheverAnswerComesLast() {
        val forum = openForum()
        // Each load waits for the test to send its request
        val held = mutableListOf<Runnable>()
        // Every task sent to the IO scheduler is queued in held instead of run, so the Events load
        // (chip 1) and the Marketplace load (chip 2) are parked in click order.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from(Executor { synchronized(held) { held += it } }) }
        chips(forum)[1].performClick()
        assertTrue(AppLaunch.runUntil { chips(forum).size == 3 })
        chips(forum)[2].performClick()
        // The handler is cleared right after the two clicks, so later work runs normally.
        RxJavaPlugins.setIoSchedulerHandler(null)
        // Exactly two parked tasks means each chip click started exactly one load.
        assertEquals(2, held.size)

        // The later Marketplace request is answered first, each on its own thread, and join waits
        // for it to finish before the test polls.
        thread { held[1].run() }.join()
        assertTrue(AppLaunch.runUntil { posts(forum) == listOf("Bike for sale\nAda Lovelace") })
        // The earlier Events answer then arrives last; the list must still show Marketplace's post
        // and keep chip 2 checked.
        thread { held[0].run() }.join()
        // A condition that is never true makes runUntil just run the app for one second, time
        // enough for a late answer to be applied.
        AppLaunch.runUntil(Duration.ofSeconds(1)) { false }
        assertEquals(listOf("Bike for sale\nAda Lovelace"), posts(forum))
        assertEquals(listOf(false, false, true), chips(forum).map { it.isChecked })
    }

    @Test
    fun aPostShowsAPageOfItsRepliesNewestFirstThenTheNext() {
        val post = openPost("Friday lunch walk")

        assertEquals(listOf("A neighbour: I was told there would be cake.", "Grace Hopper: See you all on Friday.",
            "Ada Lovelace: I'll bake one."), replies(post).take(3))
        // The first page holds 10 replies; the first click on moreReplies adds the eleventh at the
        // end.
        assertEquals(10, replies(post).size)
        post.binding.moreReplies.performClick()
        assertTrue(AppLaunch.runUntil { replies(post).size == 11 })
        assertEquals("A neighbour: Count me in.", replies(post).last())
        post.binding.moreReplies.performClick()
        // With no replies left, the second click hides the button and adds nothing, so the count
        // stays 11.
        assertTrue(AppLaunch.runUntil { !post.binding.moreReplies.isShown })
        assertEquals(11, replies(post).size)
    }

    @Test
    fun thePostsSenderRepliesStraightAwayAndABlankReplySendsNothing() {
        val post = openPost("Bike for sale", category = 2)
        // Whitespace-only input must not send anything; the one-second run below gives a stray
        // request time to show in backend.requests.
        post.binding.createReplyInput.setText("   ")
        post.binding.createReplyButton.performClick()
        AppLaunch.runUntil(Duration.ofSeconds(1)) { false }
        assertFalse(backend.requests.any { it.startsWith("POST /community-forum") })

        post.binding.createReplyInput.setText("Still for sale")
        post.binding.createReplyButton.performClick()

        // On the user's own post the reply is sent straight away with no terms dialog, and an
        // acceptance record for the user still exists afterwards.
        assertTrue(AppLaunch.runUntil { replies(post).firstOrNull() == "Ada Lovelace: Still for sale" })
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(backend.list("forum_acceptances").any { it.string("user_uuid") == "user-ada" })
    }

    @Test
    fun anotherUsersPostAsksForTheTermsOfUseAndRepliesOnceAccepted() {
        val post = openPost("Friday lunch walk")
        post.binding.createReplyInput.setText("I'll be there")
        post.binding.createReplyButton.performClick()

        assertTrue(AppLaunch.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val terms = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(post.getString(R.string.community_forum_terms_of_use_text), terms.findViewById<TextView>(android.R.id.message)!!.text)
        // While the terms dialog is open, no reply has been posted yet.
        assertFalse(backend.requests.any { it.startsWith("POST /community-forum") })
        terms.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        assertTrue(AppLaunch.runUntil { replies(post).firstOrNull() == "Ada Lovelace: I'll be there" })
        assertTrue(backend.list("forum_acceptances").any { it.string("user_uuid") == "user-ada" })
    }

    @Test
    fun aReplyDeletedTwiceIsGoneOnceAndRefusedThen() {
        val post = openPost("Friday lunch walk")
        // Reply rows are tagged with their reply uuid; child 1 of a row is the delete control.
        val row = post.binding.replies.findViewWithTag<ViewGroup>("reply-walk-9")
        val delete = row.getChildAt(1)

        // Both clicks happen before any answer arrives, so two DELETE requests are sent for the
        // same reply.
        delete.performClick()
        delete.performClick()

        // Looks through the logged HttpExceptions for one whose request path is this reply's;
        // singleOrNull gives null when there are none or more than one, so the wait also requires
        // exactly one refusal.
        val refusal = {
            synchronized(errors) { errors.filterIsInstance<HttpException>() }
                .singleOrNull { it.response()?.raw()?.request?.url?.encodedPath == "/community-forum/replies/reply-walk-9" }
        }
        assertTrue(AppLaunch.runUntil { refusal() != null && post.binding.replies.findViewWithTag<ViewGroup>("reply-walk-9") == null })
        assertFalse(backend.list("forum_replies").any { it.string("uuid") == "reply-walk-9" })
        // The second delete fails with 404, and backendMessage reads the backend's message from
        // the error response.
        assertEquals(404, refusal()!!.code())
        assertEquals("No reply reply-walk-9", refusal()!!.backendMessage())
        // One of the ten loaded replies is gone, which leaves 9.
        assertEquals(9, replies(post).size)
    }

    @Test
    fun aSendersNameOpensTheirForumProfileAndTheLinkTheTermsOfUse() {
        val post = openPost("Friday lunch walk")

        (post.binding.replies.getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        assertEquals("A neighbour" to "E-mail: milton@initech.example", shownDialog())
        (post.binding.replies.getChildAt(1) as ViewGroup).getChildAt(0).performClick()
        assertEquals("Grace Hopper" to "E-mail: grace@example.com", shownDialog())
        (post.binding.replies.getChildAt(2) as ViewGroup).getChildAt(0).performClick()
        // For the user's own name the message is absent or hidden, so shownDialog gives null for
        // it.
        assertEquals("Ada Lovelace" to null, shownDialog())
        post.binding.termsOfUse.performClick()
        assertEquals("terms of use" to post.getString(R.string.community_forum_terms_of_use_text), shownDialog())
    }

    @Test
    fun forumPreferencesShowTheProfileAndAToggleSavesIt() {
        val preferences = openPreferences()
        // The lambda reads the backend again on each call, so polling sees each saved change.
        val profile = { backend.list("forum_profiles").firstOrNull { it.string("user_uuid") == "user-ada" } }

        assertEquals(listOf("Hide my profile", "Your posts and replies show without your name.", "Allow others to e-mail me",
            "Your e-mail shows on your forum profile."), with(preferences.binding) {
            listOf(hideMySwitch.text, hideMyDescription.text, allowOthersSwitch.text, allowOthersDescription.text).map { it.toString() }
        })
        assertFalse(preferences.binding.allowOthersSwitch.isChecked)
        preferences.binding.allowOthersSwitch.performClick()

        // The stored preferences value moves from 2 to 3: allowing e-mail alone stores 2, and
        // adding the hide toggle stores 3, so the two switches act as separate bit values 2 and 1.
        assertTrue(AppLaunch.runUntil { profile()?.get("preferences")?.asLong == 2L })
        preferences.binding.hideMySwitch.performClick()
        assertTrue(AppLaunch.runUntil { profile()?.get("preferences")?.asLong == 3L })
    }

    @Test
    fun aPreferenceThatCantBeSavedShowsTheError() {
        val preferences = openPreferences()
        // With the backend stopped, saving the toggle fails to connect, and the error view shows a
        // message that names the address it tried to reach.
        backend.stop()

        preferences.binding.hideMySwitch.performClick()

        assertTrue(AppLaunch.runUntil { preferences.binding.preferencesError.isShown })
        assertTrue(preferences.binding.preferencesError.text.contains("127.0.0.1"))
    }

    /** The forum as the profile opens it, in the main screen's place. */
    private fun openForum(): CommunityForumFragment {
        // The activity is kept in a field because current() looks fragments up in its fragment
        // container.
        activity = AppLaunch.start(backend, "token-ada") as FragmentActivity
        val main = AppLaunch.runUntilRouted(activity) as MainFragment
        assertTrue(AppLaunch.runUntil { main.screenItems.isNotEmpty() })
        // The forum replaces the main screen in the container, which is why current() finds it
        // there.
        main.showCommunityForum()
        val forum = current(CommunityForumFragment::class.java)
        assertTrue(AppLaunch.runUntil { chips(forum).size == 3 && posts(forum).isNotEmpty() })
        return forum
    }

    private fun openPost(title: String, category: Int = 0): CommunityForumPostCommentsFragment {
        val forum = openForum()
        chips(forum)[category].performClick()
        val list = forum.binding.communityForumPosts
        // The lambda is evaluated again on each poll, since rows bind asynchronously; child 0 of a
        // row is the post's title.
        val row = { (0 until list.childCount).map { list.getChildAt(it) as ViewGroup }.firstOrNull { (it.getChildAt(0) as TextView).text == title } }
        assertTrue(AppLaunch.runUntil { row() != null })
        row()!!.performClick()
        val post = current(CommunityForumPostCommentsFragment::class.java)
        assertTrue(AppLaunch.runUntil { replies(post).isNotEmpty() })
        return post
    }

    private fun openPreferences(): PreferencesFragment {
        openForum().binding.communityForumPreferences.performClick()
        val preferences = current(PreferencesFragment::class.java)
        assertTrue(AppLaunch.runUntil { preferences.binding.hideMySwitch.text.isNotEmpty() })
        return preferences
    }

    private fun <T : Fragment> current(screen: Class<T>): T {
        val current = { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) }
        // Both checks are needed: the fragment must be of the requested type and resumed, so its
        // binding and views are ready to use.
        assertTrue(AppLaunch.runUntil { screen.isInstance(current()) && current()!!.isResumed })
        return screen.cast(current())!!
    }

    private fun chips(forum: CommunityForumFragment): List<CheckedTextView> {
        val recycler = forum.binding.communityForumCategories
        // Only positions with a bound view holder are returned, so a chip that has not been laid
        // out is skipped and the size shows how many are on screen.
        return (0 until (recycler.adapter?.itemCount ?: 0)).mapNotNull { recycler.findViewHolderForAdapterPosition(it)?.itemView as CheckedTextView? }
    }

    /**
     * Each row becomes its title and second line joined by a newline, for example "Bike for
     * sale\nAda Lovelace".
     */
    private fun posts(forum: CommunityForumFragment): List<String> = forum.binding.communityForumPosts.let { list ->
        (0 until list.childCount).map { (list.getChildAt(it) as ViewGroup).let { row -> "${(row.getChildAt(0) as TextView).text}\n${(row.getChildAt(1) as TextView).text}" } }
    }

    private fun replies(post: CommunityForumPostCommentsFragment): List<String> = post.binding.replies.let { list ->
        (0 until list.childCount).map { ((list.getChildAt(it) as ViewGroup).getChildAt(0) as TextView).text.toString() }
    }

    /** The title and message of the dialog just shown. */
    private fun shownDialog(): Pair<String?, String?> {
        // Runs the app for 200 ms so a dialog opened by the preceding click is showing before the
        // latest dialog is read.
        AppLaunch.runUntil(Duration.ofMillis(200)) { false }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Gives null for a view that is missing or hidden, so a dialog without a message returns
        // null for it.
        val text = { id: Int -> dialog.findViewById<TextView>(id)?.takeIf { it.isShown }?.text?.toString() }
        return text(androidx.appcompat.R.id.alertTitle) to text(android.R.id.message)
    }
}
