/*
 * Adds one call in each direction to the base web view contract: the presenter's savePaymentCard
 * takes a card from the page, and the view's showError shows a failure as a throwable.
 */
package com.brilatix.modules.webview.payment.contract

import com.brilatix.app.data.payments.entities.PaymentCardScript
import com.brilatix.core.modules.webview.contract.BaseWebViewContract

interface PaymentWebViewContract {

    interface View : BaseWebViewContract.View {

        fun showError(throwable: Throwable)
    }

    interface Presenter : BaseWebViewContract.Presenter {

        fun savePaymentCard(card: PaymentCardScript)
    }
}
