/*
 * Drives the office-days screens through the whole app under Robolectric against a local Backend,
 * seeding or reading its JSON data to check what the overview and the request form show and send.
 * Every test starts from openOverview, which signs in, waits for the main and home screens, and
 * taps the module's row in the view-all list; openForm goes one step further to the create form.
 * The helpers wait on views with AppLaunch.runUntil because loading is asynchronous, and they tap
 * RecyclerView rows only once those rows are bound. The activity field is set by openOverview, so
 * screen, term, priority and the color lookup must run after it.
 */
package com.brilatix.modules.officecapacitynative

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.brilatix.R
import com.brilatix.app.AppLaunch
import com.brilatix.backend.Backend
import com.brilatix.backend.string
import com.brilatix.databinding.ItemOfficeCapacityPriorityBinding
import com.brilatix.databinding.ItemOfficeCapacityTermBinding
import com.brilatix.modules.home.adapter.utilitybuttons.HomeModuleAdapter
import com.brilatix.modules.home.view.HomeFragment
import com.brilatix.modules.main.view.MainFragment
import com.brilatix.modules.officecapacitynative.create.view.OfficeCapacityCreateFragment
import com.brilatix.modules.officecapacitynative.view.OfficeCapacityFragment
import com.brilatix.modules.viewall.view.ViewAllModulesFragment
import com.brilatix.modules.webview.combined.view.CombinedWebViewActivity
import com.brilatix.modules.webview.combined.view.CombinedWebViewFragment
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Office capacity from view all's "Office days" trait (Ada's building, North Tower), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class OfficeCapacityTest {

    /**
     * Started when the instance is built, so each test gets its own running backend; stop() shuts
     * it down after every test.
     */
    private val backend = Backend().start()
    /**
     * Assigned only in openOverview; reading it earlier throws
     * UninitializedPropertyAccessException, as lateinit does.
     */
    private lateinit var activity: FragmentActivity
    /**
     * One calendar day ahead of the clock at construction; it is only ever compared as a formatted
     * date, so its time of day plays no part.
     */
    private val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }.time

    @After
    fun stop() {
        // Passing null resets the JVM default zone, undoing the GMT+05:00 that the form test sets
        // so later tests format dates in the usual zone.
        TimeZone.setDefault(null)
        backend.stop()
    }

    @Test
    fun theOverviewShowsThePolicyAndTodaysCapacityAndAnotherDayReloads() {
        // Seeds one request for today in the tower building; with the expected capacity of 2 the
        // overview reads 1 of 2, while tomorrow, which has no seeded request, reads 0 of 2.
        backend.data.getAsJsonArray("office_requests").add(JsonObject().apply {
            addProperty("date", day(Date()))
            addProperty("building_uuid", "building-tower")
        })
        val overview = openOverview().binding

        // The wait's result is asserted, so a label that never reaches the expected text fails the
        // test.
        assertTrue(AppLaunch.runUntil { overview.booked.text.toString() == "1 of 2 places booked" })
        // The expected date is built from the fragment's own DATE_FORMAT in the default locale, so
        // the check follows whatever pattern that constant holds.
        assertEquals(listOf("Office days at North Tower", "Request a day before you come in. Requests are approved in the order of their priority.",
            SimpleDateFormat(OfficeCapacityFragment.DATE_FORMAT, Locale.getDefault()).format(Date())),
            listOf(overview.policyTitle.text, overview.policyText.text, overview.date.text).map { it.toString() })

        // Moving forward a day triggers a reload; the new count arrives asynchronously, so it is
        // awaited rather than read at once.
        overview.nextDay.performClick()
        assertTrue(AppLaunch.runUntil { overview.booked.text.toString() == "0 of 2 places booked" })
        assertEquals(SimpleDateFormat(OfficeCapacityFragment.DATE_FORMAT, Locale.getDefault()).format(tomorrow), overview.date.text.toString())
    }

    @Test
    fun theCreateButtonOpensTheFormWithItsTitleForTheOverviewsDay() {
        val overview = openOverview()
        overview.binding.nextDay.performClick()
        // Waits for the label to show tomorrow before pressing create, so that the form receives
        // the new day rather than today.
        assertTrue(AppLaunch.runUntil { overview.binding.date.text.toString() == SimpleDateFormat(OfficeCapacityFragment.DATE_FORMAT, Locale.getDefault()).format(tomorrow) })
        overview.binding.createRequest.performClick()

        // The form replaces the overview in fragment_container; waiting for its view ensures its
        // binding is inflated before it is read.
        assertTrue(AppLaunch.runUntil { screen<OfficeCapacityCreateFragment>()?.view != null })
        val form = screen<OfficeCapacityCreateFragment>()!!
        assertEquals("Request an office day", form.binding.requestTitle.text.toString())
        // Only the calendar day is compared, since form.date may carry a different time of day
        // than the tomorrow field.
        assertEquals(day(tomorrow), day(form.date))
    }

    @Test
    fun theFormShowsTheUserAndSendsTheRequestWithThePickedPriorityAndAcceptedAgreements() {
        // A zone five hours ahead of UTC makes local and UTC times differ, so the arrival_time
        // check would catch local time sent with a Z suffix.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:00"))
        val form = openForm()
        // The name and the email share one label, joined by a newline.
        assertEquals("Ada Lovelace\nada@example.com", form.binding.userName.text.toString())
        form.binding.departmentInputField.setText("Design")
        form.binding.reasonInputField.setText("Workshop")
        // Picks the second priority row, which is expected to be sent as priority_id 2.
        tapRow(form.binding.priorityList, 1)
        // Both agreements are checked here; the validation test covers what happens when one is
        // left unchecked.
        tapRow(form.binding.termsList, 0)
        tapRow(form.binding.termsList, 1)
        form.binding.submitRequest.performClick()

        // The confirmation becomes visible only after the POST completes, so the backend list is
        // read after this wait.
        assertTrue(AppLaunch.runUntil { form.binding.requestSent.isShown })
        assertEquals("Your office day request was sent.", form.binding.requestSent.text.toString())
        // Each field is rendered as JSON text and trimmed of quotes, so a string such as Design
        // and the number 2 compare as plain text; the array starts with a bracket, so trim leaves
        // its inner quotes intact.
        val request = backend.list("office_requests").last()
        assertEquals(listOf(day(Date()), "Design", "Workshop", "2", "[\"agreement-health\",\"agreement-desk\"]", "user-ada", "company-acme", "building-tower"),
            listOf("date", "department", "reason", "priority_id", "agreement_uuids", "user_uuid", "company_uuid", "building_uuid").map { "${request[it]}".trim('"') })
        // The arrival is sent in UTC, as its Z says
        val utc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        // Formats the same instant in UTC with the full pattern; with the GMT+05:00 default, a
        // local 10:00 appears here as 05:00.
        assertEquals(utc.format(form.date), request.string("arrival_time"))
    }

    @Test
    fun anAgreementOfThePolicyTypeShowsItsDetailsAndAnotherOpensItsUrl() {
        val form = openForm()
        // The first agreement is expected to show its text in an AlertDialog rather than open a
        // page; ShadowDialog returns the dialog shown last.
        term(form, 0).link.performClick()
        val details = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Stay home when unwell.", details.findViewById<TextView>(android.R.id.message)!!.text.toString())

        // The second agreement instead starts the web view activity with a path under the
        // backend's base URL.
        term(form, 1).link.performClick()
        // nextStartedActivity takes the intent off Robolectric's queue, so reading it a second
        // time would not return this intent.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CombinedWebViewActivity::class.java.name, started.component?.className)
        assertEquals("${backend.baseUrl}/web/clean-desk", started.getStringExtra(CombinedWebViewFragment.ARGUMENT_URL_TO_LOAD))
    }

    @Test
    fun withoutAPriorityOrWithAnAgreementUncheckedTheFormMarksWhatIsMissingAndSendsNothing() {
        val form = openForm()
        // The validation color is resolved from resources so the comparison matches whatever value
        // the app defines.
        val error = ContextCompat.getColor(activity, R.color.office_capacity_validation)
        // With nothing chosen, submitting should show the message and color the first priority's
        // title.
        form.binding.submitRequest.performClick()
        assertTrue(AppLaunch.runUntil { form.binding.validationMessage.isShown })
        assertTrue(AppLaunch.runUntil { priority(form, 0).title.currentTextColor == error })

        // A priority and the first agreement are now chosen, leaving the second agreement as the
        // only missing item.
        tapRow(form.binding.priorityList, 0)
        tapRow(form.binding.termsList, 0)
        form.binding.submitRequest.performClick()
        // Not asserted itself; the check below reports both rows, so a timeout here surfaces as a
        // failure there.
        AppLaunch.runUntil { term(form, 1).checkbox.currentTextColor == error }

        // The checked first agreement keeps its normal color, while the unchecked second one turns
        // to the error color.
        assertEquals(listOf(false, true), listOf(0, 1).map { term(form, it).checkbox.currentTextColor == error })
        assertTrue(form.binding.validationMessage.isShown)
        // requests records each call as its method and path; the absence of this POST shows that
        // validation stopped the submission.
        assertFalse(backend.requests.contains("POST /attendance/office-requests"))
    }

    /** View all's "Office days", from Home's "See all" once the building's access control is known. */
    private fun openOverview(): OfficeCapacityFragment {
        // Starts the app signed in with the given token and keeps the activity in the field every
        // helper reads.
        activity = AppLaunch.start(backend, "token-ada") as FragmentActivity
        val main = AppLaunch.runUntilRouted(activity) as MainFragment
        assertTrue(AppLaunch.runUntil { main.sharedPreferences.getInt("macImplementationEnabled", 0) == 1 })
        // The home tab's view holder appears asynchronously, so its null check is polled before
        // the button is reached through it.
        assertTrue(AppLaunch.runUntil { (main.findTabScreen(R.id.bottom_nav_home) as HomeFragment?)?.viewHolder != null })
        (main.findTabScreen(R.id.bottom_nav_home) as HomeFragment).viewHolder!!.viewAllBuildingApps.performClick()
        // A lambda rather than a value, because the view-all fragment does not exist yet and is
        // looked up afresh on each poll; singleOrNull gives null until exactly one such fragment
        // is attached.
        val list = { activity.supportFragmentManager.fragments.filterIsInstance<ViewAllModulesFragment>().singleOrNull()?.binding?.modulesList }
        assertTrue(AppLaunch.runUntil { (list()?.adapter?.itemCount ?: 0) > 0 })
        // Finds the row by its label; with no match indexOfFirst gives -1, no holder ever binds,
        // and tapRow's assertion fails.
        tapRow(list()!!, (list()!!.adapter as HomeModuleAdapter).currentList.indexOfFirst { it.text == "Office days" })
        // Returns only once the booked label has text, so callers receive a loaded screen.
        assertTrue(AppLaunch.runUntil { screen<OfficeCapacityFragment>()?.binding?.booked?.text?.isNotEmpty() == true })
        return screen()!!
    }

    /** The overview's button, then the form once it shows its user, priorities and agreements. */
    private fun openForm(): OfficeCapacityCreateFragment {
        openOverview().binding.createRequest.performClick()
        // Waits for the user label and exactly two agreement rows, which the form tests rely on
        // when they tap rows 0 and 1.
        assertTrue(AppLaunch.runUntil {
            screen<OfficeCapacityCreateFragment>()?.binding?.let { it.userName.text.isNotEmpty() && it.termsList.childCount == 2 } == true
        })
        return screen()!!
    }

    /**
     * The safe cast yields null while fragment_container holds another fragment type, which lets
     * callers poll for a screen change.
     */
    private inline fun <reified T : Fragment> screen(): T? = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? T

    private fun tapRow(list: RecyclerView, position: Int) {
        // Scrolling first gets the row bound, since findViewHolderForAdapterPosition returns null
        // for a row that is not laid out.
        list.scrollToPosition(position)
        assertTrue(AppLaunch.runUntil { list.findViewHolderForAdapterPosition(position) != null })
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Lets adapter updates and layout settle so that the next tap or lookup sees the state
        // after this click; the result is not asserted.
        AppLaunch.runUntil { !list.hasPendingAdapterUpdates() && !list.isLayoutRequested }
    }

    /**
     * Binds to the existing row view to read its title; the row must already be laid out, or the
     * !! throws.
     */
    private fun priority(form: OfficeCapacityCreateFragment, position: Int) =
        ItemOfficeCapacityPriorityBinding.bind(form.binding.priorityList.findViewHolderForAdapterPosition(position)!!.itemView)

    private fun term(form: OfficeCapacityCreateFragment, position: Int) =
        ItemOfficeCapacityTermBinding.bind(form.binding.termsList.findViewHolderForAdapterPosition(position)!!.itemView)

    /**
     * Uses the default zone and locale, so days are compared as the app's local clock sees them.
     */
    private fun day(date: Date) = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date)
}
