/*
 * Drives the order-ahead screens under Robolectric against a local HTTP Backend that each test
 * starts, by one of the two open helpers or by hand, and that the @After method stops. Each test
 * signs in and opens order ahead through the main screen's router, then moves from screen to
 * screen itself: Robolectric only records the intents an activity starts, so the helpers build the
 * next activity from the recorded intent and hand results back with receiveResult. Checks wait
 * with AppLaunch.runUntil instead of asserting at once. settle waits a fixed time where a test
 * must show that nothing more arrives. Tests change the served data through backend.data, or the
 * stored base URL through the main screen's shared preferences, before or between requests.
 */
package com.brilatix.orderahead

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.CheckedTextView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.brilatix.R
import com.brilatix.app.AppLaunch
import com.brilatix.backend.Backend
import com.brilatix.modules.main.view.MainFragment
import com.brilatix.orderahead.entities.address.AddressEntity
import com.brilatix.orderahead.entities.menuitem.DisplayInfoEntity
import com.brilatix.orderahead.entities.menuitem.MenuItemEntity
import com.brilatix.orderahead.entities.vendor.VendorEntity
import com.brilatix.orderahead.modules.common.companies.adapter.CompanyAdapter
import com.brilatix.orderahead.modules.common.companies.view.CompaniesListFragment
import com.brilatix.orderahead.modules.countrypicker.view.CountryPickerFragment
import com.brilatix.orderahead.modules.delivery.view.DeliveryFragment
import com.brilatix.orderahead.modules.deliverydetails.view.DeliveryDetailsActivity
import com.brilatix.orderahead.modules.deliverydetails.view.DeliveryDetailsFragment
import com.brilatix.orderahead.modules.inperson.view.InPersonFragment
import com.brilatix.orderahead.modules.menu.view.MenuFragment
import com.brilatix.orderahead.modules.menuitem.view.MenuItemActivity
import com.brilatix.orderahead.modules.menuitem.view.MenuItemFragment
import com.brilatix.orderahead.modules.parent.view.OrderAheadActivity
import com.brilatix.orderahead.modules.parent.view.OrderAheadParentFragment
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Order ahead as the main screen's router opens it, against the backend stand-in (Ada's building, North Tower). */
@RunWith(RobolectricTestRunner::class)
class OrderAheadTest {

    /**
     * Built anew for each test, since JUnit makes a new instance per test method, so changes one
     * test makes to backend.data never reach another.
     */
    private val backend = Backend()
    /**
     * Set only by openOrderAhead or by the failing-page test before it opens anything, and read
     * through main.sharedPreferences afterwards, so it must be set first.
     */
    private lateinit var main: MainFragment

    @After
    fun stop() = backend.stop()

    @Test
    fun deliveryVendorsComePageByPageUntilTheLastPage() {
        val delivery = openOrderAhead(listOf("delivery")).tab<DeliveryFragment>()

        // The first page has to arrive before the scroll, or the scroll would find nothing to page
        // past.
        assertTrue(AppLaunch.runUntil { titles(delivery).isNotEmpty() })
        scrollToEnd(delivery)
        // The titles of the first page stay in front and the next page's titles follow them.
        assertTrue(AppLaunch.runUntil { titles(delivery) == listOf("Bean There", "Noodle Bar", "Green Bowl", "Slice", "Taco Stand") })

        // That was the last page
        scrollToEnd(delivery)
        // Gives any request this last scroll might start time to reach the backend before the
        // requests are counted.
        settle()
        // Backend records only the method and raw path, without the query, so every page request
        // counts as the same entry whatever its offset or limit. Two entries mean the scroll past
        // the last page sent nothing.
        assertEquals(2, backend.requests.count { it == "GET /api/vendors" })
        assertEquals(5, titles(delivery).size)
    }

    @Test
    fun thePickupTabShowsTheVendorsOrderedFromInPerson() {
        val parent = openOrderAhead(listOf("pickup", "delivery"))

        // The tabs follow the order types in the order they were passed.
        assertEquals(listOf("Pickup", "Delivery"), (0 until parent.binding.tabs.tabCount).map { "${parent.binding.tabs.getTabAt(it)!!.text}" })
        val pickup = parent.tab<InPersonFragment>()
        assertTrue(AppLaunch.runUntil { titles(pickup) == listOf("Bean There", "Green Bowl", "Juice Box") })
    }

    @Test
    fun aFailedPageShowsTheErrorAndALaterScrollTriesAgain() {
        // Thirty more delivery vendors give the list more pages than the first screen holds. They
        // are added to the live data array, which the backend reads on each request.
        val vendors = backend.data.getAsJsonArray("order_ahead_vendors")
        (1..30).forEach { n ->
            vendors.add(Gson().toJsonTree(mapOf("uuid" to "vendor-$n", "building_uuid" to "building-tower", "order_types" to listOf("delivery"),
                "display_info" to mapOf("title" to "Vendor $n"))))
        }
        // Started by hand and not through openOrderAhead, because the base URL must be broken
        // before order ahead opens for the first time.
        backend.start()
        main = AppLaunch.runUntilRouted(AppLaunch.start(backend, "token-ada")) as MainFragment
        // Kept so the working URL can be put back after each failure.
        val baseUrl = main.sharedPreferences.getString("whitelabelBaseUrl", null)

        // No backend: the first page fails
        main.sharedPreferences.edit().putString("whitelabelBaseUrl", "http://127.0.0.1:9").commit()
        // A second order-ahead screen is opened later, so both must come from the same main screen
        // and not from another sign-in.
        val failed = openOrderAheadFromMain(listOf("delivery")).tab<DeliveryFragment>()
        // The error view appears and no vendor is shown, since no page arrived.
        assertTrue(AppLaunch.runUntil { failed.binding.error.visibility == View.VISIBLE })
        assertTrue(titles(failed).isEmpty())

        // The pages that fit the screen, then one that fails when scrolled to, then the same page on the next scroll
        main.sharedPreferences.edit().putString("whitelabelBaseUrl", baseUrl).commit()
        val delivery = openOrderAheadFromMain(listOf("delivery")).tab<DeliveryFragment>()
        assertTrue(AppLaunch.runUntil { titles(delivery).isNotEmpty() })
        settle()
        // However many pages it took to fill the screen, this is the count before the failing
        // page.
        val shown = titles(delivery).size
        main.sharedPreferences.edit().putString("whitelabelBaseUrl", "http://127.0.0.1:9").commit()
        scrollToEnd(delivery)
        settle()
        // The failed page adds nothing and does not clear the items that are already shown.
        assertEquals(shown, titles(delivery).size)

        main.sharedPreferences.edit().putString("whitelabelBaseUrl", baseUrl).commit()
        scrollToEnd(delivery)
        assertTrue(AppLaunch.runUntil { titles(delivery).size == shown + 3 })
        // No title appears twice, so the retry asked again for the page that failed, not for one
        // already shown.
        assertEquals(titles(delivery).size, titles(delivery).toSet().size)
    }

    @Test
    fun aVendorsMenuOpensAnItemForAResultThatReachesTheOrderAheadScreen() {
        val parent = openOrderAhead(listOf("pickup"))
        val menu = openMenuOfBeanThere(parent)
        // Prices are shown in the vendor's currency, and a free item still shows a price.
        assertEquals(listOf("Espresso" to "€2.50", "Latte" to "€4.20", "Croissant of the day" to "€0.00"), rows(menu.binding.recyclerView))

        // Tapping the first row starts the item screen for a result from the parent's activity.
        // Robolectric records it, and nextStartedActivityForResult takes it off the queue.
        menu.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val request = shadowOf(parent.requireActivity()).nextStartedActivityForResult.intent
        assertEquals(MenuItemActivity::class.java.name, request.component!!.className)
        assertEquals("item-espresso", request.getStringExtra("item_id"))
        assertEquals("vendor-bean", (request.getSerializableExtra("vendor") as VendorEntity).uuid)

        val espresso = MenuItemEntity("item-espresso", DisplayInfoEntity("Espresso", null, null, null, null), 250)
        // The result goes back with the same intent, so its request code matches the one the
        // screen is waiting for.
        shadowOf(parent.requireActivity()).receiveResult(request, Activity.RESULT_OK, Intent().putExtras(
            bundleOf("menu_item" to espresso, "menu_item_quantity" to 2, "menu_item_addons" to arrayListOf<Parcelable>())
        ))
        assertEquals("Added: 2 × Espresso", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aVendorWithoutMenusOpensAnEmptyMenu() {
        // list gives the data's own objects, so this adds an empty menu_ids array to the first
        // vendor in backend.data, replacing any that was there.
        backend.list("order_ahead_vendors").first().add("menu_ids", JsonArray())
        // Only the view is awaited, because the default check waits for a third row that never
        // comes.
        val menu = openMenuOfBeanThere(openOrderAhead(listOf("pickup"))) { it.view != null }
        // Lets the menu load finish before its emptiness is checked. An adapter that was never set
        // counts as no rows.
        settle()
        assertEquals(0, menu.binding.recyclerView.adapter?.itemCount ?: 0)
    }

    @Test
    fun aMenuItemShowsItsDetailsImageAndPriceInTheVendorsCurrency() {
        val menu = openMenuOfBeanThere(openOrderAhead(listOf("pickup")))
        // Position 0 is the first row of the menu shown in the earlier test.
        val espresso = openMenuItem(menu, 0)
        assertTrue(AppLaunch.runUntil { espresso.binding.title.text == "Espresso" })
        with(espresso.binding) {
            assertEquals("A double shot", description.text)
            assertEquals("More info", moreInfoTitle.text)
            assertEquals("Arabica from Brazil", moreInfoDescription.text)
            assertEquals("€2.50", total.text)
            assertTrue(backdrop.drawable != null)
        }

        // Free, with no image and no more info: no total, no more info, no image
        val croissant = openMenuItem(menu, 2)
        assertTrue(AppLaunch.runUntil { croissant.binding.title.text == "Croissant of the day" })
        with(croissant.binding) {
            assertFalse(total.visibility == View.VISIBLE || moreInfoTitle.visibility == View.VISIBLE)
            assertTrue(backdrop.drawable == null)
        }
    }

    @Test
    fun aDeliveryAddressPickedIsAppliedKeptAndShown() {
        val delivery = openOrderAhead(listOf("delivery")).tab<DeliveryFragment>()
        assertTrue(AppLaunch.runUntil { delivery.binding.address.text == "Deliver to: North Tower" })

        val details = openDeliveryDetails(delivery)
        val list = details.binding.recyclerView
        assertTrue(AppLaunch.runUntil { list.findViewHolderForAdapterPosition(1) != null })
        // The first address starts out checked and the second does not.
        assertEquals(listOf(true, false), (0..1).map { (list.findViewHolderForAdapterPosition(it)!!.itemView as CheckedTextView).isChecked })
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        details.binding.apply.performClick()

        val detailsActivity = details.requireActivity()
        assertTrue(detailsActivity.isFinishing)
        val result = shadowOf(detailsActivity).resultIntent
        assertEquals("address-ada-home", (result.getSerializableExtra("selected_address") as AddressEntity).uuid)
        // Apply also stores the picked address as JSON under selected_address in the main screen's
        // preferences.
        assertEquals("address-ada-home", Gson().fromJson(main.sharedPreferences.getString("selected_address", null), JsonObject::class.java)["uuid"].asString)
        // The details activity was built on its own, so its result is handed to the delivery
        // screen's activity by hand. nextStartedActivityForResult takes off the request that
        // openDeliveryDetails only peeked at.
        shadowOf(delivery.requireActivity()).receiveResult(
            shadowOf(delivery.requireActivity()).nextStartedActivityForResult.intent, shadowOf(detailsActivity).resultCode, result)
        assertEquals("Deliver to: Home", delivery.binding.address.text)

        // Close leaves without an address
        val again = openDeliveryDetails(delivery)
        again.binding.close.performClick()
        // Close finishes the activity without setting any result intent.
        assertTrue(again.requireActivity().isFinishing && shadowOf(again.requireActivity()).resultIntent == null)
    }

    @Test
    fun aNewAddressStartsAtTheCountryPickerWithTheFirstCountryPicked() {
        val delivery = openOrderAhead(listOf("delivery")).tab<DeliveryFragment>()
        assertTrue(AppLaunch.runUntil { delivery.binding.address.visibility == View.VISIBLE })
        val details = openDeliveryDetails(delivery)
        details.binding.newAddress.performClick()

        val activity = details.requireActivity() as AppCompatActivity
        // The country picker replaces the details fragment in the same activity's content
        // container.
        assertTrue(AppLaunch.runUntil { activity.supportFragmentManager.findFragmentById(R.id.content_container) is CountryPickerFragment })
        val countries = activity.findViewById<ListView>(R.id.countries)!!
        assertTrue(AppLaunch.runUntil { countries.adapter?.count == 3 })
        assertEquals(listOf("United States", "Canada", "France"), (0 until 3).map { countries.adapter.getItem(it) })
        // The first country is checked before the user picks anything.
        assertEquals(0, countries.checkedItemPosition)
    }

    @Test
    fun countriesThatCannotBeLoadedShowTheirErrorOnThePicker() {
        val delivery = openOrderAhead(listOf("delivery")).tab<DeliveryFragment>()
        assertTrue(AppLaunch.runUntil { delivery.binding.address.visibility == View.VISIBLE })
        val details = openDeliveryDetails(delivery)
        // Stopped after the details screen is open, so only the countries request fails.
        backend.stop()
        details.binding.newAddress.performClick()
        // The toast text is the app's order_ahead_countries_error string.
        assertTrue(AppLaunch.runUntil { ShadowToast.getTextOfLatestToast() == details.getString(R.string.order_ahead_countries_error) })
    }

    /** Signs Ada in and opens order ahead through the main screen's router, offering the given order types. */
    private fun openOrderAhead(tabs: List<String>): OrderAheadParentFragment {
        // Starts the server. The failing-page test starts it itself, so it must not also call
        // this.
        backend.start()
        // The cast needs the launch to be routed to MainFragment; any other screen throws here.
        main = AppLaunch.runUntilRouted(AppLaunch.start(backend, "token-ada")) as MainFragment
        return openOrderAheadFromMain(tabs)
    }

    private fun openOrderAheadFromMain(tabs: List<String>): OrderAheadParentFragment {
        // The router only starts an intent. The activity is built from the recorded intent and
        // taken through setup, and nextStartedActivity takes that intent off the queue, so each
        // call opens the screen once.
        main.router.openOrderAheadModule("Order ahead", tabs)
        val intent = shadowOf(main.requireActivity()).nextStartedActivity
        val activity = Robolectric.buildActivity(OrderAheadActivity::class.java, intent).setup().get()
        return activity.supportFragmentManager.findFragmentById(R.id.content_container) as OrderAheadParentFragment
    }

    /**
     * reified lets is T check the fragment class at run time. The wait also needs the view to
     * exist, because callers use binding at once.
     */
    private inline fun <reified T : CompaniesListFragment<*, *>> OrderAheadParentFragment.tab(): T {
        assertTrue(AppLaunch.runUntil { childFragmentManager.fragments.any { it is T && it.view != null } })
        return childFragmentManager.fragments.filterIsInstance<T>().first()
    }

    private fun openMenuOfBeanThere(
        parent: OrderAheadParentFragment,
        shown: (MenuFragment) -> Boolean = { it.view != null && it.binding.recyclerView.findViewHolderForAdapterPosition(2) != null }
    ): MenuFragment {
        val pickup = parent.tab<InPersonFragment>()
        assertTrue(AppLaunch.runUntil { pickup.binding.recyclerView.findViewHolderForAdapterPosition(0) != null })
        pickup.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Looked up again on each call, because the menu fragment may not be in menu_container
        // yet, and as? gives null until it is.
        val menu = { parent.childFragmentManager.findFragmentById(R.id.menu_container) as? MenuFragment }
        // The default check waits until the third row, at position 2, is bound, so all three menu
        // rows can be read.
        assertTrue(AppLaunch.runUntil { menu()?.let(shown) == true })
        return menu()!!
    }

    /** The menu item screen as the menu opens it for the item at position. */
    private fun openMenuItem(menu: MenuFragment, position: Int): MenuItemFragment {
        menu.binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Like openOrderAheadFromMain, this takes the recorded request off the queue and builds
        // the activity from it.
        val request = shadowOf(menu.requireActivity()).nextStartedActivityForResult.intent
        val activity = Robolectric.buildActivity(MenuItemActivity::class.java, request).setup().get()
        return activity.supportFragmentManager.findFragmentById(R.id.content_container) as MenuItemFragment
    }

    private fun openDeliveryDetails(delivery: DeliveryFragment): DeliveryDetailsFragment {
        delivery.binding.address.performClick()
        // Only peeked, so the request stays queued for a test that hands a result back later.
        val request = shadowOf(delivery.requireActivity()).peekNextStartedActivityForResult().intent
        assertEquals(DeliveryDetailsActivity::class.java.name, request.component!!.className)
        val activity = Robolectric.buildActivity(DeliveryDetailsActivity::class.java, request).setup().get()
        return activity.supportFragmentManager.findFragmentById(R.id.content_container) as DeliveryDetailsFragment
    }

    /**
     * Reads the adapter's currentList instead of the bound rows, so items scrolled off screen
     * still count. A vendor without display info gives null.
     */
    private fun titles(list: CompaniesListFragment<*, *>): List<String?> =
        (list.binding.recyclerView.adapter as CompanyAdapter).currentList
            .map { it.displayInfo?.title }

    /**
     * Every row must be bound, since the !! fails otherwise, so this only works for lists that fit
     * on the screen.
     */
    private fun rows(list: RecyclerView): List<Pair<String, String>> = (0 until list.adapter!!.itemCount).map { position ->
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        "${row.findViewById<TextView>(R.id.title).text}" to
            "${row.findViewById<TextView>(R.id.price).text}"
    }

    /** Scrolls the list to its top and back to its end, as a user looking for more does. */
    private fun scrollToEnd(list: CompaniesListFragment<*, *>) {
        // A distance far past the content stops at each end. Scrolling up first means the downward
        // scroll moves even if the list already sat at its end.
        list.binding.recyclerView.scrollBy(0, -100_000)
        list.binding.recyclerView.scrollBy(0, 100_000)
    }

    /** Lets the pages that load by themselves come in. */
    private fun settle() = AppLaunch.runUntil(Duration.ofSeconds(2)) { false }
}
