/*
 * The password screen of sign-in. It reads the e-mail from its arguments and sends clicks,
 * keyboard submit included, to PasswordPresenter. The presenter reports back through showLoading,
 * hideLoading and showError. Texts are set through Applanga, and the localized map is kept so that
 * showError can fall back to a generic message.
 */
package com.brilatix.modules.password.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import com.applanga.android.Applanga
import com.brilatix.R
import com.brilatix.app.HqoApplication
import com.brilatix.core.modules.view.fragments.BaseFragment
import com.brilatix.core.utils.extensions.applyToViews
import com.brilatix.core.utils.extensions.getCornerDrawable
import com.brilatix.core.utils.extensions.onSubmit
import com.brilatix.core.utils.extensions.setColorToViews
import com.brilatix.core.utils.extensions.setVisible
import com.brilatix.databinding.FragmentPasswordBinding
import com.brilatix.modules.password.contract.PasswordContract
import com.brilatix.modules.password.di.DaggerPasswordComponent
import com.brilatix.modules.password.presenter.PasswordPresenter

/** The sign-in step after the e-mail: its password, or the way to reset it. */
class PasswordFragment : BaseFragment<PasswordPresenter, PasswordContract.View, FragmentPasswordBinding>(),
    PasswordContract.View {

    /**
     * It is null until localization arrives; showError reads it for the fallback text.
     */
    private var localizedStrings: Map<String, String>? = null

    /**
     * It is read again from the arguments on every access, and becomes an empty string if the
     * argument is missing.
     */
    private val email: String
        get() = arguments?.getString(ARGUMENT_EMAIL).orEmpty()

    /**
     * It is built once per fragment instance on first use; the non-null cast means the fragment
     * must be attached when injection runs.
     */
    private val component by lazy {
        DaggerPasswordComponent.factory().create((activity?.application as HqoApplication).component, this)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPasswordBinding
        get() = FragmentPasswordBinding::inflate

    override val viewForBind: PasswordContract.View
        get() = this

    /**
     * This screen does not ask the base fragment to follow connectivity changes.
     */
    override val subscribeToConnectivityChanges: Boolean
        get() = false

    /**
     * "constants_went_wrong" is not shown on any view; it is kept only as showError's fallback.
     */
    override fun getLocalizationKeys(): List<String> =
        listOf("auth_Enter_password", "auth_Next", "auth_Forgot_password", "Cancel", "constants_went_wrong")

    override fun injectDependencies() {
        component.inject(this)
    }

    override fun applyFonts() {
        fontsProvider.headerFont.applyToViews(binding.title)
        fontsProvider.bodyFont.applyToViews(binding.inputField, binding.errorText, binding.next, binding.forgotPassword, binding.cancel)
    }

    override fun applyColors() {
        setColorToViews(colorsProvider.defaultTextColor, binding.title, binding.inputField)
        setColorToViews(primaryColor, binding.forgotPassword, binding.cancel)
        // The Next button gets a rounded background in the primary color, using the default corner
        // radius.
        binding.next.background = requireContext().getCornerDrawable(R.dimen.default_corners_radius, primaryColor)
    }

    override fun setLocalization(texts: Map<String, String>) {
        localizedStrings = texts
        // Applanga.setText is used for these texts, unlike the other screens here, which assign
        // text directly.
        Applanga.setText(binding.title, texts["auth_Enter_password"])
        Applanga.setText(binding.next, texts["auth_Next"])
        Applanga.setText(binding.forgotPassword, texts["auth_Forgot_password"])
        Applanga.setText(binding.cancel, texts["Cancel"])
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The password is read from the field at the moment of the click, not stored.
        binding.next.setOnClickListener { presenter.handleNextClick(email, binding.inputField.text.toString()) }
        // The keyboard's Done action triggers the same click, so both routes go through one
        // handler.
        binding.inputField.onSubmit(EditorInfo.IME_ACTION_DONE) { binding.next.performClick() }
        binding.forgotPassword.setOnClickListener { presenter.handleForgotPasswordClick(email) }
        binding.cancel.setOnClickListener { presenter.handleCancelClick() }
    }

    override fun showError(message: String?) {
        // If the backend gave no message and localization has not arrived, the text is set to null
        // but the error view is still shown.
        Applanga.setText(binding.errorText, message ?: localizedStrings?.get("constants_went_wrong"))
        binding.errorText.setVisible(true)
    }

    override fun showLoading() {
        // An earlier error is hidden when a new attempt starts.
        binding.errorText.setVisible(false)
        showActivityProgress(true)
    }

    override fun hideLoading() {
        showActivityProgress(false)
    }

    companion object {
        private const val ARGUMENT_EMAIL = "email"

        /**
         * The e-mail travels in the arguments, so it is still there when the fragment is
         * recreated.
         */
        fun newInstance(email: String) = PasswordFragment().apply { arguments = bundleOf(ARGUMENT_EMAIL to email) }
    }
}
