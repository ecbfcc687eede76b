/*
 * Declares the first password-reset step: the presenter sends the reset request for an address,
 * and the router then leaves the step for entering the code.
 */
package com.brilatix.modules.forgotpassword.verify.contract

import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.router.BaseRouter
import com.brilatix.core.modules.view.BaseView

interface ForgotPasswordVerifyAccountContract {

    interface View : BaseView

    interface Presenter : BasePresenter {

        fun onNextButtonClicked()

        fun handleNextClick(email: String)
    }

    interface Router : BaseRouter {

        fun goToEnterCode(email: String)
    }
}
