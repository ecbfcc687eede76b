/*
 * Puts one sign-in fragment into the window's content view, chosen from the intent's e-mail extra.
 * The companion holds the extra keys that callers put into the intent.
 */
package com.brilatix.modules.sso.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.brilatix.modules.email.view.EmailFragment
import com.brilatix.modules.password.view.PasswordFragment

/** Hosts the e-mail sign-in; given the e-mail (as the SSO screen's default sign-in does), it starts at the password. */
class EmailSignInActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on first creation. After recreation the fragment manager restores the current
        // step, and replacing it again would send the user back. A blank e-mail counts as missing.
        if (savedInstanceState == null) {
            val email = intent.getStringExtra(ARGUMENT_EMAIL)
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, if (email.isNullOrBlank()) EmailFragment.newInstance() else PasswordFragment.newInstance(email))
                .commit()
        }
    }

    companion object {
        const val ARGUMENT_EMAIL = "ARGUMENT_EMAIL"
        const val ARGUMENT_REQUIRE_CREATING_ACCOUNT = "ARGUMENT_REQUIRE_CREATING_ACCOUNT"
        const val ARGUMENT_SET_USER_EMAIL_IF_SIGNUP_FAILED = "ARGUMENT_SET_USER_EMAIL_IF_SIGNUP_FAILED"
    }
}
