/*
 * Moves the e-mail step on by stacking the password or SSO screen over it through showNext, so
 * back returns here; finish closes the whole host activity.
 */
package com.brilatix.modules.email.router

import com.brilatix.modules.email.contract.EmailContract
import com.brilatix.modules.email.view.EmailFragment
import com.brilatix.modules.password.view.PasswordFragment
import com.brilatix.modules.sso.view.SsoSignInFragment
import javax.inject.Inject

class EmailRouter @Inject constructor(private val fragment: EmailFragment) : EmailContract.Router {

    override fun goToPassword(email: String) = fragment.showNext(PasswordFragment.newInstance(email))

    override fun goToSsoSignIn(email: String, needCreateAccount: Boolean) =
        fragment.showNext(SsoSignInFragment.newInstance(email, needCreateAccount))

    override fun finish() {
        fragment.activity?.finish()
    }
}
