/*
 * Navigation for the password step: back to splash after sign-in, on to the forgot-password flow,
 * or back out of the step.
 */
package com.brilatix.modules.password.router

import com.brilatix.modules.email.router.reopenSplash
import com.brilatix.modules.email.router.showNext
import com.brilatix.modules.forgotpassword.verify.view.ForgotPasswordVerifyAccountFragment
import com.brilatix.modules.password.contract.PasswordContract
import com.brilatix.modules.password.view.PasswordFragment
import javax.inject.Inject

class PasswordRouter @Inject constructor(private val fragment: PasswordFragment) : PasswordContract.Router {

    /**
     * Uses the reopenSplash extension from the e-mail step's router.
     */
    override fun goToSplash() = fragment.reopenSplash()

    /**
     * The verify-account screen receives the e-mail and is shown through the same showNext
     * extension the e-mail step uses.
     */
    override fun goToForgotPassword(email: String) = fragment.showNext(ForgotPasswordVerifyAccountFragment.newInstance(email))

    /** Back to the e-mail, or out of the sign-in when the password screen came first. */
    override fun goBack() {
        if (fragment.parentFragmentManager.backStackEntryCount > 0) fragment.parentFragmentManager.popBackStack() else finish()
    }

    /**
     * If the fragment is detached and has no activity, nothing happens.
     */
    override fun finish() {
        fragment.activity?.finish()
    }
}
