/*
 * Turns the SSO presenter's decisions into navigation from the SSO sign-in fragment. Provider
 * pages open in the SSO web view through the caller's activity-result launcher, so the resulting
 * redirect goes back to that launcher's owner. The default sign-in starts the e-mail activity,
 * success reopens the splash, and finish closes the hosting activity.
 */
package com.brilatix.modules.sso.router

import android.content.Intent
import android.graphics.Bitmap
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import com.brilatix.entities.auth.SignupBuildingEntity
import com.brilatix.entities.userinfo.UserInfoEntity
import com.brilatix.modules.email.router.reopenSplash
import com.brilatix.modules.sso.contract.SsoContract
import com.brilatix.modules.sso.view.EmailSignInActivity
import com.brilatix.modules.sso.view.SsoSignInFragment
import com.brilatix.modules.webview.sso.SsoWebViewActivity
import javax.inject.Inject

class SsoRouter @Inject constructor(private val fragment: SsoSignInFragment) : SsoContract.Router {

    /** Sign-up's screens are not in the project. */
    override fun goToSignUp(redirectTo: String, enrollmentBuildings: List<SignupBuildingEntity>?, isSSO: Boolean,
                            userInfo: UserInfoEntity?, isNewUser: Boolean, source: String) {}

    /**
     * The provider name and OIDC flag are not passed on. The page opens with no redirect URL and
     * with the alternate engine flag off.
     */
    override fun goToAuthorizationLink(providerName: String?, url: String?, isOidc: Boolean?, ssoLauncher: ActivityResultLauncher<Intent>?) =
        goToSsoWebView(url, null, false, ssoLauncher)

    /** The provider's page in the SSO web view, which hands back the redirect URL it reaches. */
    fun goToSsoWebView(url: String?, redirectUrl: String?, useGeckoWebEngine: Boolean, ssoLauncher: ActivityResultLauncher<Intent>?) {
        // Nothing opens when the launcher is null. The argument keys are plain strings, so the web
        // view screen must read them under exactly these names.
        ssoLauncher?.launch(SsoWebViewActivity.getIntent(fragment.activity, bundleOf(
            "SsoWebViewFragment.ARGUMENT_URL_TO_LOAD" to url,
            "SsoWebViewFragment.ARGUMENT_REDIRECT_URL_TO_LOAD" to redirectUrl,
            "SsoWebViewFragment.ARGUMENT_USE_GECKO_WEB_ENGINE" to useGeckoWebEngine
        )))
    }

    override fun goToDefaultSignIn(redirectTo: String) {
        // The redirectTo value is not passed on and no e-mail extra is set, so EmailSignInActivity
        // starts at the e-mail step.
        fragment.startActivity(Intent(fragment.requireContext(), EmailSignInActivity::class.java))
    }

    /** The splash loads the theme's images itself. */
    override fun goToSplash(logo: Bitmap?, background: Bitmap?) = fragment.reopenSplash()

    override fun finish() {
        fragment.activity?.finish()
    }
}
