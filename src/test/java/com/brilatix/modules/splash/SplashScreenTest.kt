/*
 * Launches the app through AppLaunch, with or without a token, with optional feature flags and an
 * optional link record, and checks which screen the splash routes to. The tests cover a signed-in
 * user landing on MainFragment with the preloaded data in its arguments, maintenance taking
 * precedence over the update blocker, the update blocker taking precedence over content, a startup
 * database error sending the user to the e-mail sign-in, and links that switch building or open an
 * article. Applanga's ID mode is global, so it is switched off after every test.
 */
package com.brilatix.modules.splash

import androidx.fragment.app.FragmentActivity
import com.applanga.android.Applanga
import com.brilatix.R
import com.brilatix.app.AppLaunch
import com.brilatix.backend.Backend
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.entities.homecontent.CategoryInfoEntity
import com.brilatix.entities.homecontent.PreloadedHomeData
import com.brilatix.modules.articleview.ArticleViewActivity
import com.brilatix.modules.email.view.EmailFragment
import com.brilatix.modules.main.view.MainFragment
import com.brilatix.modules.maintenance.view.MaintenanceFragment
import com.brilatix.modules.splash.presenter.SplashStartupConsumer
import com.brilatix.modules.splash.view.SplashFragment
import com.brilatix.modules.updateblocker.view.UpdateBlockerFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashScreenTest {

    private val backend = Backend().start()

    @After
    fun stop() {
        backend.stop()
        // Turning Applanga's ID mode back off keeps one test's flag from changing string lookups
        // in later tests.
        Applanga.setShowIdModeEnabled(false)
    }

    @Test
    fun signedInUserGoesToMainWithWhatTheSplashLoaded() {
        val screen = AppLaunch.runUntilRouted(AppLaunch.start(backend, "token-ada")) as MainFragment

        // The splash passes what it loaded to MainFragment as arguments: the preloaded home data
        // as a Parcelable and the home contents as a Serializable list.
        val handed = screen.requireArguments().getParcelable<PreloadedHomeData>("preloaded_home_data")!!
        assertEquals("user-ada", handed.userInfo?.uuid)
        assertEquals(listOf("North Tower", "Harbor House"), handed.buildings?.map { it.name })
        assertEquals("Tower blue", handed.theme?.name)
        @Suppress("UNCHECKED_CAST")
        val content = screen.requireArguments().getSerializable("home_contents") as List<CategoryDataEntity>
        assertEquals("News", content.first().name)
    }

    @Test
    fun maintenanceComesBeforeTheUpdateBlockerAndTurnsOnApplangaIdMode() {
        // With all three flags on, the maintenance screen wins over the update blocker.
        val flags = mapOf("MAINTENANCE_MODE" to true, "UPDATE-BLOCKER" to true, "show-applanga-id-mode" to true)
        assertTrue(AppLaunch.runUntilRouted(AppLaunch.start(backend, null, flags)) is MaintenanceFragment)
        // In ID mode Applanga returns the resource's key name instead of its text, which shows
        // that the flag was applied.
        assertEquals("app_name", Applanga.getStringNoDefaultValue(RuntimeEnvironment.getApplication(), R.string.app_name))
    }

    @Test
    fun theUpdateBlockerComesBeforeTheSignedInUsersContent() {
        assertTrue(AppLaunch.runUntilRouted(AppLaunch.start(backend, "token-ada", mapOf("UPDATE-BLOCKER" to true))) is UpdateBlockerFragment)
    }

    @Test
    fun databasesThatCantBeClearedOpenTheEmailSignIn() {
        val activity = AppLaunch.start(backend, "token-ada") as FragmentActivity
        val splash = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as SplashFragment
        // The test feeds a database error straight into the splash presenter's startup consumer,
        // without waiting for real startup to fail.
        SplashStartupConsumer(splash.presenter, true).accept(IllegalStateException("disk I/O error"))

        assertTrue(AppLaunch.runUntilRouted(activity) is EmailFragment)
    }

    @Test
    fun aBuildingLinkThatStartsTheAppSwitchesToThatBuilding() {
        val activity = AppLaunch.start(backend, "token-ada", link = link("click-harbor")) as FragmentActivity
        val screen = { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) }

        // Ada's own building, North Tower, has a Spotlight tab; Harbor House has none
        assertTrue(AppLaunch.runUntil { (screen() as? MainFragment)?.screenItems?.map { it.title } == listOf("Home", "Discover", "Rewards") })
        // The switch is also saved on the backend, as the user's default building uuid.
        assertEquals("building-harbor", backend.list("users").single { it["uuid"].asString == "user-ada" }["default_building_uuid"].asString)
    }

    @Test
    fun aContentLinkThatStartsTheAppOpensTheArticle() {
        val activity = AppLaunch.start(backend, "token-ada", link = link("click-menu"))

        // The article screen is started as a separate activity, so the test waits for its intent
        // and checks the article passed in the extra.
        assertTrue(AppLaunch.runUntil { shadowOf(activity).peekNextStartedActivity() != null })
        val article = shadowOf(activity).nextStartedActivity
        assertEquals(ArticleViewActivity::class.java.name, article.component?.className)
        assertEquals("article-menu", (article.getSerializableExtra(ArticleViewActivity.ARTICLE) as CategoryInfoEntity).uuid)
    }

    /**
     * Looks up the backend's link record by click id; single fails the test unless exactly one
     * record matches.
     */
    private fun link(clickId: String) = backend.list("branch_links").single { it["click_id"].asString == clickId }
}
