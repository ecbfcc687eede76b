/*
 * Hosts the single-sign-on web flow, choosing at creation between a Gecko-based fragment and a
 * standard WebView fragment, both built from the intent extras. getIntent copies an optional
 * bundle into the launch intent, and those extras then reach whichever fragment is shown. The base
 * context is wrapped by Applanga so localized lookups in this activity go through it.
 */
package com.brilatix.modules.webview.sso

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.applanga.android.Applanga
import com.brilatix.core.modules.view.activities.BaseWebViewActivity
import com.brilatix.core.utils.extensions.resolveIfOrElse
import com.brilatix.modules.webview.sso.google.view.SsoWebViewFragment
import com.brilatix.sso.gecko.view.SsoGeckoWebViewFragment

class SsoWebViewActivity : BaseWebViewActivity() {

    companion object {
        /**
         * Both endpoints end with an empty serviceprovider query parameter, so callers append the
         * provider identifier directly.
         */
        const val SAML_URL_FFM = "https://ffm.tenant-app.example/api/user-verification/samlResponse?serviceprovider="
        const val SAML_URL_US = "https://www.tenant-app.example/api/user-verification/samlResponse?serviceprovider="

        fun getIntent(activity: Activity?, bundle: Bundle? = null): Intent {
            return Intent(activity, SsoWebViewActivity::class.java).apply {
                bundle?.let { this.putExtras(bundle) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Gecko fragment is used only when it reports an operational implementation and the
        // intent's flag is true; a missing flag defaults to false, leaving the WebView fragment as
        // the fallback.
        navigateToFragment(resolveIfOrElse(
                SsoGeckoWebViewFragment.isOperationalImplementation() && intent.getBooleanExtra("SsoWebViewFragment.ARGUMENT_USE_GECKO_WEB_ENGINE", false),
                { SsoGeckoWebViewFragment.newInstance(intent.extras) },
                { SsoWebViewFragment.newInstance(intent.extras) }
        ))
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(Applanga.wrap(newBase))
    }
}
