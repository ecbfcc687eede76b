/*
 * Declares the e-mail sign-in step: the presenter takes the entered address and the screen's
 * buttons, the router moves on to the password or SSO screen, and the view shows dialogs and
 * errors.
 */
package com.brilatix.modules.email.contract

import android.content.Intent
import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.router.BaseRouter
import com.brilatix.core.modules.view.BaseView

interface EmailContract {

    interface View : BaseView {

        fun showProceedDialog(callback: () -> Unit)

        fun showEmptyBuildingGuestDialog(domain: String, supportEmail: String)

        /** The e-mail is registered with no building: the "not registered" error. */
        fun onBuildingsListEmpty()

        fun sendMailToSupport(intent: Intent)
    }

    interface Presenter : BasePresenter {

        fun handleNextClick(email: String)

        fun handleCreateAccountClick()

        fun setLocalLoggerEnabled(): Boolean

        fun handleLocalLoggerClick()
    }

    interface Router : BaseRouter {

        fun goToPassword(email: String)

        /**
         * needCreateAccount is true when the address has no account yet and SSO sign-in will
         * create one.
         */
        fun goToSsoSignIn(email: String, needCreateAccount: Boolean)
    }
}
