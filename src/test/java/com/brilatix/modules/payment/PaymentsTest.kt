/*
 * Checks the payment cards screen reached from the profile: the list with its default card,
 * switching the default, deleting cards, and adding one through the payment web page. openPayments
 * opens the profile through ProfileLaunch, which also starts the backend, then waits until the
 * last card row is bound. cards() reduces the adapter's list to label and default pairs that each
 * test compares. The add tests call the page's JavaScript bridge directly, as the page would after
 * tokenizing a card.
 */
package com.brilatix.modules.payment

import android.view.View
import com.brilatix.R
import com.brilatix.app.AppLaunch
import com.brilatix.backend.Backend
import com.brilatix.backend.string
import com.brilatix.modules.payment.view.PaymentsFragment
import com.brilatix.modules.profile.ProfileLaunch
import com.brilatix.modules.profile.ProfileLaunch.openProfile
import com.brilatix.modules.profile.ProfileLaunch.screen
import com.brilatix.modules.profile.ProfileLaunch.startNext
import com.brilatix.modules.webview.payment.view.PaymentWebViewActivity
import com.brilatix.modules.webview.payment.view.PaymentWebViewFragment
import java.net.URL
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Payments, opened from the profile, against the stand-in (Ada's Visa, her default, and her Amex). */
@RunWith(RobolectricTestRunner::class)
class PaymentsTest {

    /**
     * Not started here; openProfile starts it, and stop() shuts it down after each test.
     */
    private val backend = Backend()

    @After
    fun stop() = backend.stop()

    @Test
    fun theCardsShowWithTheDefaultAndARowTapMakesItsCardTheDefault() {
        val payments = openPayments()
        // The first card is the default; the second is not.
        assertEquals(listOf("Visa 4242" to true, "American Express 0005" to false), cards(payments))

        // Tapping the second row should make it the default in the adapter and in the user's
        // stored default_payment_card_id.
        row(payments, 1).performClick()
        assertTrue(AppLaunch.runUntil { cards(payments).map { it.second } == listOf(false, true) })
        assertEquals("7", backend.list("users").first().string("default_payment_card_id"))
    }

    @Test
    fun aDeletedCardLeavesTheListAndTheBackendWhileOneTheBackendNoLongerHasStays() {
        val payments = openPayments()
        // Deleting the first card, id 3, should drop it from both the list and the backend data.
        row(payments, 0).findViewById<View>(R.id.delete_card).performClick()
        assertTrue(AppLaunch.runUntil { cards(payments) == listOf("American Express 0005" to false) })
        assertTrue(backend.list("payment_cards").none { it.string("id") == "3" })

        // The Amex is gone from the backend already: the stand-in refuses, the card stays
        backend.data.getAsJsonArray("payment_cards").remove(0)
        row(payments, 0).findViewById<View>(R.id.delete_card).performClick()
        // Waits until the DELETE for id 7 has been recorded, so the request was certainly sent.
        assertTrue(AppLaunch.runUntil { "DELETE /payment-cards/7" in backend.requests })
        // A condition that is never true just lets the app run for one second, giving a failed
        // delete time to act on the list before the list is checked.
        AppLaunch.runUntil(Duration.ofSeconds(1)) { false }
        assertEquals(listOf("American Express 0005" to false), cards(payments))
    }

    @Test
    fun aCardAddedOnThePaymentGatewaysPageJoinsTheCards() {
        val payments = openPayments()
        payments.binding.addCard.performClick()

        // startNext checks that the started intent targets the gateway activity and then brings
        // that activity up through setup.
        val gateway = startNext(payments.requireActivity(), PaymentWebViewActivity::class.java)
        val uri = gateway.get().intent.data!!
        // The page URI carries the bearer token, the building id, the platform and the user's
        // identity as query parameters.
        assertEquals(listOf("Bearer token-ada", "1", "android", "ada@example.com", "Ada", "Lovelace"),
            listOf("token", "building_id", "source", "email", "first_name", "last_name").map { uri.getQueryParameter(it) })
        val web = shadowOf(screen<PaymentWebViewFragment>(gateway.get()).webView)
        assertTrue(web.lastLoadedUrl.startsWith(backend.baseUrl + "?token="))
        // The token and the building uuid also travel as headers on the page load.
        assertEquals("token-ada" to "building-tower", web.lastAdditionalHttpHeaders["authToken"] to web.lastAdditionalHttpHeaders["buildingUuid"])
        // Reads the page from the backend over HTTP to confirm it serves the form for this user.
        assertTrue(URL(web.lastLoadedUrl).readText().contains("Add a card for Ada"))

        // What the page's form hands the app once the card is tokenized
        (web.getJavascriptInterface("Android") as PaymentWebViewFragment)
            .savePaymentCard("""{"paymentToken": "tok_mc", "cardBrand": "Mastercard", "cardLastFour": "4444"}""")
        assertTrue(AppLaunch.runUntil { backend.list("payment_cards").any { it.string("card_last_four") == "4444" } })
        // Closing the gateway and then pausing and resuming the profile activity is what is
        // expected to refresh the list with the new card.
        gateway.pause().stop().destroy()
        ProfileLaunch.profileActivity.pause().resume()
        assertTrue(AppLaunch.runUntil { ("Mastercard 4444" to false) in cards(payments) })
    }

    @Test
    fun aCardTheBackendCannotSaveIsReportedToTheUser() {
        val payments = openPayments()
        payments.binding.addCard.performClick()
        val gateway = startNext(payments.requireActivity(), PaymentWebViewActivity::class.java)
        val web = shadowOf(screen<PaymentWebViewFragment>(gateway.get()).webView)
        // With the backend stopped, the save request fails, which should surface as the
        // profile_went_wrong toast.
        backend.stop()

        (web.getJavascriptInterface("Android") as PaymentWebViewFragment)
            .savePaymentCard("""{"paymentToken": "tok_mc", "cardBrand": "Mastercard", "cardLastFour": "4444"}""")
        assertTrue(AppLaunch.runUntil { ShadowToast.getTextOfLatestToast() == gateway.get().getString(R.string.profile_went_wrong) })
    }

    private fun openPayments(): PaymentsFragment {
        val profile = openProfile(backend)
        profile.binding.payments.performClick()
        val payments = screen<PaymentsFragment>(profile.requireActivity())
        // itemCount - 1 is the last row; once it is bound, the cards have loaded and been laid
        // out.
        assertTrue(AppLaunch.runUntil { payments.binding.paymentsList.findViewHolderForAdapterPosition(payments.adapter.itemCount - 1) != null })
        return payments
    }

    private fun cards(payments: PaymentsFragment) =
        payments.adapter.currentList.map { "${it.cardBrand} ${it.cardLastFour}" to (it.id == payments.adapter.defaultPaymentId) }

    private fun row(payments: PaymentsFragment, position: Int): View {
        // Polled because rows bind asynchronously after each list update.
        assertTrue(AppLaunch.runUntil { payments.binding.paymentsList.findViewHolderForAdapterPosition(position) != null })
        return payments.binding.paymentsList.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
