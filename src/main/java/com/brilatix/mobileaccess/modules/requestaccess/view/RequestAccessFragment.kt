/*
 * Fragment that implements the request-access view. It gets its presenter through a component from
 * the application context, binds itself, and sends button taps to requestMobileAccess. The
 * presenter calls back into it to set the localized button text, button visibility and enabled
 * state, the linked no-credentials text and the progress indicator. After a successful request,
 * the presenter also has it show the confirmation bottom sheet. onResume asks the presenter to
 * recompute the button state, so the lock window is checked again each time the screen comes back.
 */
package com.brilatix.mobileaccess.modules.requestaccess.view

import android.os.Bundle
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.brilatix.core.modules.view.fragments.BaseFragment
import com.brilatix.core.utils.extensions.setColorToViews
import com.brilatix.core.utils.extensions.applyToViews
import com.brilatix.core.utils.extensions.setVisible
import com.brilatix.mobileaccess.databinding.FragmentRequestAccessBinding
import com.brilatix.mobileaccess.modules.bottomsheetdialog.view.ConfirmationBottomSheetDialog
import com.brilatix.mobileaccess.modules.requestaccess.contract.RequestAccessContract
import com.brilatix.mobileaccess.modules.requestaccess.di.MobileRequestAccessComponentProvider
import com.brilatix.mobileaccess.modules.requestaccess.di.RequestAccessComponent
import com.brilatix.mobileaccess.modules.requestaccess.presenter.RequestAccessPresenter

class RequestAccessFragment : BaseFragment<RequestAccessPresenter, RequestAccessContract.View, FragmentRequestAccessBinding>(), RequestAccessContract.View,
ConfirmationBottomSheetDialog.DialogBottomSheetListener {

    /**
     * The component is lazy, so the application-context cast runs only on first use. If the
     * application does not implement MobileRequestAccessComponentProvider, that cast throws
     * ClassCastException.
     */
    private val component: RequestAccessComponent by lazy {
        (requireActivity().applicationContext as MobileRequestAccessComponentProvider).provideRequestAccessComponent(this)
    }
    private var localizedStrings: Map<String,String>? = null

    override val viewForBind: RequestAccessContract.View
        get() = this

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentRequestAccessBinding
        get() = FragmentRequestAccessBinding::inflate

    /**
     * The presenter reads these keys in onViewCreated. Of the three, setLocalization uses only the
     * button key.
     */
    override fun getLocalizationKeys(): List<String> =
        listOf(
            "mobile_access_screen_mobile_access_screen_request_access_default",
            "mobile_access_screen_mobile_access_screen_request_access_cf",
            "mobile_access_screen_mobile_access_screen_request_access_button"
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binding here makes the presenter's view non-null before the click listener can call
        // requestMobileAccess.
        presenter.bindView(this)
        binding.requestAccess.setOnClickListener {
           presenter.requestMobileAccess()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-evaluates whether the request window has passed each time the fragment becomes
        // visible again.
        presenter.updateRequestAccessButton()
    }

    companion object {
        fun newInstance(): RequestAccessFragment {
            return RequestAccessFragment()
        }
    }

    override fun injectDependencies() {
        component.inject(this)
    }

    override fun applyColors() {
        val defaultTextColor = colorsProvider.defaultTextColor
        defaultTextColor.setColorToViews(binding.requestAccessText)
    }

    override fun applyFonts() {
        fontsProvider.bodyFont.applyToViews(
            binding.requestAccessText,
            binding.requestAccess
        )
    }

    override fun setLocalization(localizationValues: Map<String, String>) {
        localizedStrings = localizationValues
        // If the key is missing, buttonText is null, and the button then shows empty text.
        val buttonText = localizationValues["mobile_access_screen_mobile_access_screen_request_access_button"]
        binding.requestAccess?.text = buttonText
    }

    override fun showRequestAccessButton(shouldShowRequestAccessButton: Boolean) {
        binding.requestAccess.setVisible(shouldShowRequestAccessButton)
    }

    override fun setRequestAccessButtonEnabled(enabled: Boolean){
        // Both the presenter's time check and its in-flight request handling use this to toggle
        // the button.
        binding.requestAccess.isEnabled = enabled
    }

    override fun showNoCredentialsText(message: Spanned) {
        binding.requestAccessText.text = message
        // Without LinkMovementMethod, the link spans from the HTML message would display but would
        // not respond to taps.
        binding.requestAccessText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun showLoading() {
        // Shows a progress indicator at activity level. The presenter turns it off on success, on
        // failure and when no building UUID is found.
        showActivityProgress(true)
    }

    override fun hideLoading() {
        showActivityProgress(false)
    }

    override fun showToast(message: String?) {
        // Uses the fragment's context, which is null when the fragment is detached.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun showDialogBottomSheet() {
        // A new sheet is created on each successful request, tinted with the primary color and
        // shown through the child fragment manager under a fixed tag.
        val confirmationBottomSheetDialog = ConfirmationBottomSheetDialog.newInstance(primaryColor)
        confirmationBottomSheetDialog.show(childFragmentManager, "ConfirmationBottomSheetDialog")
    }

    /**
     * Callback from the bottom sheet listener. When the sheet is dismissed, this screen takes no
     * action.
     */
    override fun onDismiss() {}
}
