/*
 * Shows the verify-account step of the password reset flow: a title, a description built from two
 * localized texts, a Cancel view and a Next button whose click goes to the presenter. The sign-up
 * base class drives the lifecycle and calls the hooks overridden here, such as injectDependencies,
 * applyFonts, applyColors and setLocalization. The presenter answers through the contract's View
 * methods. For example, showLoading and hideLoading switch the activity's progress indicator on
 * and off.
 */
package com.brilatix.modules.forgotpassword.verify.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.brilatix.R
import com.brilatix.app.HqoApplication
import com.brilatix.core.utils.extensions.applyToViews
import com.brilatix.core.utils.extensions.getRippleDrawable
import com.brilatix.core.utils.extensions.setColorToViews
import com.brilatix.databinding.FragmentSignUpVerifyAccountBinding
import com.brilatix.modules.forgotpassword.verify.contract.ForgotPasswordVerifyAccountContract
import com.brilatix.modules.forgotpassword.verify.di.DaggerForgotPasswordVerifyAccountComponent
import com.brilatix.modules.forgotpassword.verify.di.ForgotPasswordVerifyAccountComponent
import com.brilatix.modules.forgotpassword.verify.presenter.ForgotPasswordVerifyAccountPresenter
import com.brilatix.modules.signup.base.BaseSignUpFragment

class ForgotPasswordVerifyAccountFragment : BaseSignUpFragment<ForgotPasswordVerifyAccountPresenter, ForgotPasswordVerifyAccountContract.View,
        FragmentSignUpVerifyAccountBinding>(), ForgotPasswordVerifyAccountContract.View {

    private val component by lazy {
        // Built on first use only. At that point the fragment must be attached to an activity
        // whose application is an HqoApplication, otherwise the cast throws.
        DaggerForgotPasswordVerifyAccountComponent.factory()
            .create((activity?.application as HqoApplication).component, this)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSignUpVerifyAccountBinding
        get() = FragmentSignUpVerifyAccountBinding::inflate

    override fun injectDependencies() {
        // This first access builds the lazy component, which then fills this fragment's injected
        // members.
        component.inject(this)
    }

    override fun getToolbarId(): Int = R.id.toolbar

    override fun onNavigateBack() {
        // The base class gets the back press first. The hosting activity is closed only when that
        // call returns false.
        if (!handleBackButtonClick()) {
            activity?.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            next.background = requireContext().getRippleDrawable(primaryColor)
            // Next holds no logic here; the presenter decides what the click does.
            next.setOnClickListener { presenter.onNextButtonClicked() }

            // The integer resource gives this screen's position in the step indicator.
            progressBar.setProgress(resources.getInteger(R.integer.forgot_password_step_1), false)
        }
    }

    override fun applyFonts() {
        super.applyFonts()

        binding.apply {
            fontsProvider.headerFont.applyToViews(title)
            fontsProvider.bodyFont.applyToViews(description, next)
        }
    }

    override fun applyColors() {
        super.applyColors()

        binding.apply {
            setColorToViews(
                colorsProvider.getDefaultTextColor(),
                title, description
            )
        }
    }

    /**
     * Every key read in setLocalization is listed here, so the map lookups below must match these
     * strings exactly.
     */
    override fun getLocalizationKeys(): List<String> =
        listOf(
            "auth_Verify_account",
            "auth_We_sent_you_email",
            "auth_Check_email_four_digit_code",
            "auth_Next",
            "Cancel"
        )

    override fun setLocalization(texts: MutableMap<String, String>) {
        setLocalizedStrings(texts)

        // A key missing from texts gives null, which the TextView shows as empty text.
        binding.cancel.text = texts["Cancel"]
        binding.title?.text = texts["auth_Verify_account"]
        // The description is the verify_account_description resource, formatted with the two
        // localized sentences as its arguments in this order.
        binding.description?.text =
            getString(
                R.string.verify_account_description,
                texts["auth_We_sent_you_email"],
                texts["auth_Check_email_four_digit_code"]
            )
        binding.next?.text = texts["auth_Next"]
    }

    override fun showLoading() {
        showActivityProgress(true)
    }

    override fun hideLoading() {
        showActivityProgress(false)
    }

    override val viewForBind get() = this

    override fun getCancelView(): TextView? = binding.cancel

    companion object {
        /**
         * The email is stored under the "email" argument key. A null email is stored as null.
         */
        fun newInstance(email: String?): ForgotPasswordVerifyAccountFragment =
            ForgotPasswordVerifyAccountFragment().apply {
                arguments = bundleOf("email" to email)
            }
    }
}
