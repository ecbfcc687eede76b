/*
 * The view, presenter and router roles of the payment-cards screen. The presenter loads, deletes
 * or makes a card the default, and the view is told each result.
 */
package com.brilatix.modules.payment.contract

import android.content.Intent
import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.router.BaseRouter
import com.brilatix.core.modules.view.BaseView
import com.brilatix.entities.payment.PaymentCardEntity

interface PaymentsContract {

    interface View : BaseView {

        /**
         * The default id is non-null here, although the adapter's property can hold null.
         */
        fun showPayments(cards: List<PaymentCardEntity>, defaultPaymentId: Long)

        /**
         * The view removes the card from its own list instead of reloading.
         */
        fun onPaymentDeleted(itemId: Long)

        fun onDefaultPaymentChanged(itemId: Long)
    }

    interface Presenter : BasePresenter {

        fun loadPayments()

        fun deletePayment(itemId: Long)

        fun setDefaultPayment(itemId: Long)

        fun addNewPayment()
    }

    interface Router : BaseRouter {

        /** The payment gateway's page (the intent's data) to add a card on. */
        fun openGatewayWebsite(intent: Intent)
    }
}
