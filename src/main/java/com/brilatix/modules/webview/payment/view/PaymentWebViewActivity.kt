package com.brilatix.modules.webview.payment.view

import android.content.Context
import android.os.Bundle
import com.applanga.android.Applanga
import com.brilatix.core.modules.view.activities.BaseContentActivity

/** The payment gateway's page (the intent's data) in the app's payment web view. */
class PaymentWebViewActivity : BaseContentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) navigateToFragment(PaymentWebViewFragment.newInstance(intent.dataString))
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(Applanga.wrap(base))
    }
}
