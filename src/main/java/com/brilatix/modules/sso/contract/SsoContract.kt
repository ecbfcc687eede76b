/*
 * Defines the single sign-on screen's contract: the presenter takes redirect links and button
 * clicks and loads provider data for a source, the view shows providers, errors, redirects and
 * theme images, and the router moves to sign-up, provider authorization, default sign-in or the
 * splash screen.
 */
package com.brilatix.modules.sso.contract

import android.content.Intent
import android.graphics.Bitmap

import androidx.activity.result.ActivityResultLauncher

import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.router.BaseRouter
import com.brilatix.core.modules.view.BaseView
import com.brilatix.entities.auth.SignupBuildingEntity
import com.brilatix.entities.sso.OIDCProviderEntity
import com.brilatix.entities.sso.SamlProviderEntity
import com.brilatix.entities.theme.ThemeEntity
import com.brilatix.entities.userinfo.UserInfoEntity

interface SsoContract {

    interface View : BaseView {

        fun handleRedirectUrl(url: String, isUrlExternal: Boolean)

        /**
         * All three arguments are nullable, so implementations must handle absent provider lists
         * and an unset default sign-in choice.
         */
        fun setData(
            oidcProviders: List<OIDCProviderEntity>?,
            samlProviders: List<SamlProviderEntity>?,
            showDefaultSignIn: Boolean?
        )

        fun showError()

        fun loadThemeImages(themeEntity: ThemeEntity?)

    }

    interface Presenter : BasePresenter {

        fun handleRedirectLink(url: String?, isUrlExternal: Boolean)

        fun handleProviderClick(
            providerName: String?,
            url: String?,
            isOidc: Boolean?,
            ssoLauncher: ActivityResultLauncher<Intent>?
        )

        /**
         * isUrlExternal defaults to false when the caller leaves it out.
         */
        fun handleDefaultSignInClick(
            url: String,
            isUrlExternal: Boolean = false
        )

        fun loadData(source: String)

        fun openSplash(logo: Bitmap?, background: Bitmap?)

    }

    interface Router: BaseRouter {

        /**
         * Only redirectTo and source must be given; the other arguments default to no enrollment
         * buildings, non-SSO, no user info and a new user.
         */
        fun goToSignUp(
            redirectTo: String,
            enrollmentBuildings: List<SignupBuildingEntity>? = null,
            isSSO: Boolean = false,
            userInfo: UserInfoEntity? = null,
            isNewUser: Boolean = true,
            source: String
        )

        /**
         * Takes the same four parameters as the presenter's handleProviderClick, so a click can be
         * forwarded unchanged.
         */
        fun goToAuthorizationLink(
            providerName: String?,
            url: String?,
            isOidc: Boolean?,
            ssoLauncher: ActivityResultLauncher<Intent>?
        )

        fun goToDefaultSignIn(redirectTo: String)

        fun goToSplash(logo: Bitmap?, background: Bitmap?)

    }

}
