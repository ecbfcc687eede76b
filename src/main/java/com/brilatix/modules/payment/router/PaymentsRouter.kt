package com.brilatix.modules.payment.router

import android.content.Intent
import com.brilatix.modules.payment.contract.PaymentsContract
import com.brilatix.modules.payment.view.PaymentsFragment
import com.brilatix.modules.webview.payment.view.PaymentWebViewActivity
import javax.inject.Inject

class PaymentsRouter @Inject constructor(private val fragment: PaymentsFragment) : PaymentsContract.Router {

    /** The gateway's page opens in the app's payment web view, which hands the card it adds to the backend. */
    override fun openGatewayWebsite(intent: Intent) {
        val activity = fragment.activity ?: return
        activity.startActivity(intent.setClass(activity, PaymentWebViewActivity::class.java))
    }
}
