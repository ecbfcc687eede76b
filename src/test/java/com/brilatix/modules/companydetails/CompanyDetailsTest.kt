/*
 * Opens the Companies trait from View all under Robolectric, checks the list of companies, then
 * opens one company's details and checks the intents its three link views start. A viewer activity
 * that accepts ACTION_VIEW for https and geo data is registered in the package manager before the
 * clicks, so those intents have an activity that can handle them. The details screen replaces the
 * list in the activity's fragment container, and the test waits for it by type before reading its
 * binding.
 */
package com.brilatix.modules.companydetails

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.ViewGroup
import android.widget.TextView
import com.brilatix.app.AppLaunch
import com.brilatix.backend.Backend
import com.brilatix.modules.companies.CompaniesFragment
import com.brilatix.modules.companydetails.view.CompanyDetailsFragment
import com.brilatix.modules.viewall.ViewAllLaunch
import com.brilatix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** View all's companies: the building's companies, and a company's details with its links, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CompanyDetailsTest {

    private val backend = Backend().start()

    @After
    fun stop() = backend.stop()

    @Test
    fun aCompanyOfTheBuildingShowsItsDetailsAndOpensItsLinks() {
        val companies = ViewAllLaunch.openTrait(backend, "token-ada", "Companies", CompaniesFragment::class.java)
        // The fragment's root holds the list as its first child; each row is a plain TextView.
        val list = (companies.requireView() as ViewGroup).getChildAt(0) as ViewGroup
        val rows = { (0 until list.childCount).map { list.getChildAt(it) as TextView } }
        // Three rows are expected: a "Companies" header followed by the two companies.
        assertTrue(AppLaunch.runUntil { rows().size == 3 })
        assertEquals(listOf("Companies", "Acme Corporation", "Navy Research Lab"), rows().map { it.text.toString() })
        val activity = companies.requireActivity()
        val browser = ComponentName("com.example.apps", "Viewer")
        shadowOf(activity.packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("https")
                addDataScheme("geo")
            })
        }

        // Row 1 is the first company, since row 0 is the header.
        rows()[1].performClick()
        assertTrue(AppLaunch.runUntil { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is CompanyDetailsFragment })
        val details = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as CompanyDetailsFragment
        assertTrue(AppLaunch.runUntil { details.view != null && details.binding.companyName.text.isNotEmpty() })
        assertEquals("Acme Corporation" to "1 Main Street", details.binding.companyName.text.toString() to details.binding.companyAddress.text.toString())
        // Clicks the view, then removes the next started intent and returns its action, data
        // string and title extra, which are null when absent.
        val opened = { view: android.view.View ->
            view.performClick()
            shadowOf(activity).nextStartedActivity.let { Triple(it.action, it.dataString, it.getStringExtra(Intent.EXTRA_TITLE)) }
        }
        // Only the website intent carries the company name as EXTRA_TITLE.
        assertEquals(Triple(Intent.ACTION_VIEW, "https://acme.example", "Acme Corporation"), opened(details.binding.companyWebsite))
        // The map link is a geo URI with the coordinates and the URL-encoded address as its query,
        // so the address's spaces become %20.
        assertEquals(Triple(Intent.ACTION_VIEW, "geo:48.8566,2.3522?q=1%20Main%20Street", null), opened(details.binding.companyMap))
        assertEquals(Triple(Intent.ACTION_VIEW, "https://acme.example/visit", null), opened(details.binding.companyAction))
    }
}
