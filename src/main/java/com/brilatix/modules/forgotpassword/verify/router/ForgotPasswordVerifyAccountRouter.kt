package com.brilatix.modules.forgotpassword.verify.router

import com.brilatix.modules.forgotpassword.verify.contract.ForgotPasswordVerifyAccountContract
import com.brilatix.modules.forgotpassword.verify.view.ForgotPasswordVerifyAccountFragment
import javax.inject.Inject

class ForgotPasswordVerifyAccountRouter @Inject constructor(private val fragment: ForgotPasswordVerifyAccountFragment) :
    ForgotPasswordVerifyAccountContract.Router {

    /** The code's step is not in the project: the user goes back to the password with the code mailed. */
    override fun goToEnterCode(email: String) {
        fragment.parentFragmentManager.popBackStack()
    }

    override fun finish() {
        fragment.activity?.finish()
    }
}
