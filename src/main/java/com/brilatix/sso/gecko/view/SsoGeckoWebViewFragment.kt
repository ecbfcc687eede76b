package com.brilatix.sso.gecko.view

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * The SSO page in Mozilla's GeckoView, an engine this build doesn't carry: it is never operational,
 * so the SSO web view host always takes the WebView fragment.
 */
class SsoGeckoWebViewFragment : Fragment() {

    companion object {

        fun isOperationalImplementation(): Boolean = false

        fun newInstance(args: Bundle?): Fragment = SsoGeckoWebViewFragment().apply { arguments = args }
    }
}
