/*
 * The view, presenter and router roles of the password sign-in step, wired together by
 * PasswordComponent and PasswordModule.
 */
package com.brilatix.modules.password.contract

import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.router.BaseRouter
import com.brilatix.core.modules.view.BaseView

interface PasswordContract {

    interface View : BaseView {

        /** A null message stands for an error the backend didn't explain. */
        fun showError(message: String?)
    }

    interface Presenter : BasePresenter {

        /**
         * The e-mail comes from the earlier step and the password from the input field.
         */
        fun handleNextClick(email: String, password: String)

        fun handleForgotPasswordClick(email: String)

        fun handleCancelClick()
    }

    interface Router : BaseRouter {

        fun goToSplash()

        /**
         * The e-mail is carried forward, so the reset flow starts with the account already known.
         */
        fun goToForgotPassword(email: String)

        fun goBack()
    }
}
