/*
 * Funnels the click events of 22 different screens and dialogs through a single
 * View.OnClickListener class. Each constructor stores its target together with a fixed case
 * number, and both stay unchanged for the life of the listener. When a click arrives, onClick
 * branches on that number, casts the target back to its real type and runs that screen's handling.
 * Each branch does one kind of work: it calls a static function on the target's class, forwards to
 * a presenter, dismisses a dialog, pops the back stack, finishes the activity or moves a pager.
 * The listener keeps no other state, so one instance can be reused for every click on the view it
 * is set on.
 */
package co.rallaro.sdk.ui.fragments

import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.braze.ui.inappmessage.views.InAppMessageFullView
import com.google.android.material.textfield.TextInputLayout
import com.brilatix.core.modules.connectivity.warning.view.ConnectivityWarningDialogFragment
import com.brilatix.databinding.FragmentSignUpEnterCodeBinding
import com.brilatix.databinding.FragmentUpdatePasswordBinding
import com.brilatix.mobileaccess.databinding.FragmentKastlePinBinding
import com.brilatix.mobileaccess.databinding.FragmentMobileAccessSwitchBinding
import com.brilatix.mobileaccess.modules._switch.view.MobileAccessSwitchFragment
import com.brilatix.mobileaccess.modules.credentialaddeddilog.view.CredentialAddedDialog
import com.brilatix.mobileaccess.modules.kastle.pin.presenter.KastlePinPresenter
import com.brilatix.mobileaccess.modules.kastle.pin.view.KastlePinFragment
import com.brilatix.mobileaccess.modules.proxy.view.ProxyMobileAccessFragment
import com.brilatix.modules.communityforum.view.CommunityForumFragment
import com.brilatix.modules.communityforumpost.profile.view.CommunityForumPostProfileFragment
import com.brilatix.modules.email.view.GuestProcessDialog
import com.brilatix.modules.farms.list.FarmListFragment
import com.brilatix.modules.filters.presenter.FiltersPresenter
import com.brilatix.modules.filters.view.FiltersFragment
import com.brilatix.modules.forgotpassword.verify.presenter.ForgotPasswordVerifyAccountPresenter
import com.brilatix.modules.forgotpassword.verify.view.ForgotPasswordVerifyAccountFragment
import com.brilatix.modules.localloggerswitch.view.LocalLoggerSwitchDialogFragment
import com.brilatix.modules.officecapacitynative.view.OfficeCapacityFragment
import com.brilatix.modules.password.presenter.PasswordPresenter
import com.brilatix.modules.password.view.PasswordFragment
import com.brilatix.modules.shuttle.routes.view.RoutesFragment
import com.brilatix.modules.signup.entercode.presenter.EnterCodePresenter
import com.brilatix.modules.signup.entercode.view.EnterCodeFragment
import com.brilatix.modules.updatepassword.view.UpdatePasswordFragment
import com.brilatix.modules.webview.combined.view.CombinedWebViewFragment
import com.brilatix.orderahead.modules.addaddressdelivery.view.AddAddressDeliveryFragment

// Shared click listener; switching_field selects which target's click handling runs.
class WelcomeFragmentExternalSyntheticLambda0 : View.OnClickListener {
    /**
     * Set once per constructor, from 0 for WelcomeFragment up to 21 for
     * AddAddressDeliveryFragment. onClick casts target by this number, so each constructor's
     * number must match its when case.
     */
    val switching_field: Int
    /**
     * Typed as Any so that one class can hold each of the 22 kinds of target. Only onClick reads
     * it, and it casts the value according to switching_field.
     */
    val target: Any

    /**
     * Kotlin picks the overload by the argument's static type, so passing a WelcomeFragment
     * selects case 0. Every constructor below follows the same pattern and sets both fields.
     */
    constructor(welcomeFragment: WelcomeFragment) {
        this.switching_field = 0
        this.target = welcomeFragment
    }

    constructor(bluetoothFragment: BluetoothFragment) {
        this.switching_field = 1
        this.target = bluetoothFragment
    }

    constructor(inAppMessageFullView: InAppMessageFullView) {
        this.switching_field = 2
        this.target = inAppMessageFullView
    }

    constructor(connectivityWarningDialogFragment: ConnectivityWarningDialogFragment) {
        this.switching_field = 3
        this.target = connectivityWarningDialogFragment
    }

    constructor(mobileAccessSwitchFragment: MobileAccessSwitchFragment) {
        this.switching_field = 4
        this.target = mobileAccessSwitchFragment
    }

    constructor(credentialAddedDialog: CredentialAddedDialog) {
        this.switching_field = 5
        this.target = credentialAddedDialog
    }

    constructor(kastlePinFragment: KastlePinFragment) {
        this.switching_field = 6
        this.target = kastlePinFragment
    }

    constructor(proxyMobileAccessFragment: ProxyMobileAccessFragment) {
        this.switching_field = 7
        this.target = proxyMobileAccessFragment
    }

    constructor(communityForumFragment: CommunityForumFragment) {
        this.switching_field = 8
        this.target = communityForumFragment
    }

    constructor(communityForumPostProfileFragment: CommunityForumPostProfileFragment) {
        this.switching_field = 9
        this.target = communityForumPostProfileFragment
    }

    constructor(guestProcessDialog: GuestProcessDialog) {
        this.switching_field = 10
        this.target = guestProcessDialog
    }

    constructor(farmListFragment: FarmListFragment) {
        this.switching_field = 11
        this.target = farmListFragment
    }

    constructor(filtersFragment: FiltersFragment) {
        this.switching_field = 12
        this.target = filtersFragment
    }

    constructor(forgotPasswordVerifyAccountFragment: ForgotPasswordVerifyAccountFragment) {
        this.switching_field = 13
        this.target = forgotPasswordVerifyAccountFragment
    }

    constructor(localLoggerSwitchDialogFragment: LocalLoggerSwitchDialogFragment) {
        this.switching_field = 14
        this.target = localLoggerSwitchDialogFragment
    }

    constructor(officeCapacityFragment: OfficeCapacityFragment) {
        this.switching_field = 15
        this.target = officeCapacityFragment
    }

    constructor(passwordFragment: PasswordFragment) {
        this.switching_field = 16
        this.target = passwordFragment
    }

    constructor(routesFragment: RoutesFragment) {
        this.switching_field = 17
        this.target = routesFragment
    }

    constructor(enterCodeFragment: EnterCodeFragment) {
        this.switching_field = 18
        this.target = enterCodeFragment
    }

    constructor(updatePasswordFragment: UpdatePasswordFragment) {
        this.switching_field = 19
        this.target = updatePasswordFragment
    }

    constructor(combinedWebViewFragment: CombinedWebViewFragment) {
        this.switching_field = 20
        this.target = combinedWebViewFragment
    }

    /**
     * Case 21 has no branch of its own in onClick. It is handled by the else branch.
     */
    constructor(addAddressDeliveryFragment: AddAddressDeliveryFragment) {
        this.switching_field = 21
        this.target = addAddressDeliveryFragment
    }

    /**
     * Runs the click handling of whichever target the constructor stored; the view is passed on
     * only where a case uses it.
     */
    override fun onClick(view: View?) {
        // With the constructors shown, switching_field only ever holds a value from 0 to 21. Any
        // value outside 0 to 20 reaches the else branch and is cast to AddAddressDeliveryFragment.
        when (this.switching_field) {
            // onSignInClicked ignores the view and calls onSignIn, which validates before
            // requesting verification.
            0 -> WelcomeFragment.onSignInClicked(this.target as WelcomeFragment, view)
            // Cases 1 and 2 pass the target and the clicked view to a static function declared on
            // the target's own class. What happens next is defined there.
            1 -> BluetoothFragment.`$r8$lambda$80RNJsgjrE9EJozBtlkHyVFz31k`(this.target as BluetoothFragment, view)
            2 -> InAppMessageFullView.`$r8$lambda$hRi7HuHo3bOedMFVNXqGGKdCIUQ`(this.target as InAppMessageFullView, view)
            3 -> {
                val fragment = this.target as ConnectivityWarningDialogFragment
                // The click is only forwarded to the dialog fragment's presenter. This branch does
                // not use the view and does not dismiss the dialog.
                fragment.presenter.handleOkButtonClick()
            }
            // For example, if page 2 is showing, the click sets page 3. The new index is computed
            // from the pager's current item at the moment of the click.
            4 -> {
                // Moves the pager forward one page from the current item.
                val fragment = this.target as MobileAccessSwitchFragment
                (fragment.binding as FragmentMobileAccessSwitchBinding).viewPager
                    .setCurrentItem((fragment.binding as FragmentMobileAccessSwitchBinding).viewPager.currentItem + 1)
            }
            5 -> {
                val dialog = this.target as CredentialAddedDialog
                // Only closes the dialog. Unlike case 10, no callback runs afterwards.
                dialog.dismiss()
            }
            6 -> {
                // Passes the code as it reads at click time to the presenter.
                val fragment = this.target as KastlePinFragment
                (fragment.presenter as KastlePinPresenter)
                    .handleNextClick((fragment.binding as FragmentKastlePinBinding).codeView.code)
            }
            // Both binding and presenter in the cases around here are read from the fragment when
            // the click happens, not when the listener is built.
            7 -> {
                val fragment = this.target as ProxyMobileAccessFragment
                // Finishes the whole hosting activity, not just this fragment; cases 8, 11, 15 and
                // 17 do the same.
                fragment.requireActivity().finish()
            }
            8 -> {
                val fragment = this.target as CommunityForumFragment
                // The same activity-level exit as case 7.
                fragment.requireActivity().finish()
            }
            // Cases 9 and 21 both go back one entry on the parent fragment manager's back stack.
            // The hosting activity stays open.
            9 -> {
                val fragment = this.target as CommunityForumPostProfileFragment
                // Returns to the previous entry on the parent's back stack.
                fragment.parentFragmentManager.popBackStack()
            }
            10 -> {
                val dialog = this.target as GuestProcessDialog
                // The dialog is dismissed before proceedCallback runs; with no callback the click
                // only dismisses.
                dialog.dismiss()
                dialog.proceedCallback?.invoke()
            }
            11 -> {
                val fragment = this.target as FarmListFragment
                // The same activity-level exit as case 7, this time for the farm list.
                fragment.requireActivity().finish()
            }
            12 -> {
                // The filters are applied through the presenter. The clicked view is not used.
                val fragment = this.target as FiltersFragment
                (fragment.presenter as FiltersPresenter).applyFilters()
            }
            // The email is taken from the arguments the fragment was opened with, not from
            // anything typed on screen. Repeated clicks therefore send the same value.
            13 -> {
                val fragment = this.target as ForgotPasswordVerifyAccountFragment
                val presenter: ForgotPasswordVerifyAccountPresenter = fragment.presenter
                // Missing arguments or a missing email key send an empty string.
                presenter.handleNextClick(fragment.arguments?.getString("email") ?: "")
            }
            14 -> {
                val fragment = this.target as LocalLoggerSwitchDialogFragment
                // Only dismisses the dialog, with the same effect as case 5.
                fragment.dismiss()
            }
            15 -> {
                val fragment = this.target as OfficeCapacityFragment
                fragment.requireActivity().finish()
            }
            16 -> {
                // The cancel action is delegated to the presenter. Nothing on the fragment or the
                // view is changed here.
                val fragment = this.target as PasswordFragment
                (fragment.presenter as PasswordPresenter).handleCancelClick()
            }
            17 -> {
                val fragment = this.target as RoutesFragment
                // The same activity-level exit as case 7.
                fragment.requireActivity().finish()
            }
            18 -> {
                // The presenter takes the code as a number, so a code of "0042" reaches it as 42; an
                // empty, non-numeric or out-of-Int-range code does nothing.
                val fragment = this.target as EnterCodeFragment
                (fragment.binding as FragmentSignUpEnterCodeBinding).codeView.code.toIntOrNull()
                    ?.let { (fragment.presenter as EnterCodePresenter).handleNextClick(it) }
            }
            19 -> {
                val fragment = this.target as UpdatePasswordFragment
                // Case 19 requires the clicked view to be a TextView, else the cast throws.
                val textView = view as TextView
                // The input field and its layout are both taken from the fragment's current
                // binding. As a result, togglePasswordInput receives the views that are on screen
                // at the moment of the click.
                val inputField: EditText = (fragment.binding as FragmentUpdatePasswordBinding).inputField
                val currentPasswordInputLayout: TextInputLayout =
                    (fragment.binding as FragmentUpdatePasswordBinding).currentPasswordInputLayout
                // The clicked TextView, the password field and its layout are handed over
                // together. How the toggle changes them is defined in togglePasswordInput.
                fragment.togglePasswordInput(textView, inputField, currentPasswordInputLayout)
            }
            20 -> {
                val fragment = this.target as CombinedWebViewFragment
                // Back navigation is delegated to the fragment's own goBack. This differs from
                // cases 9 and 21, which pop the fragment manager's back stack.
                fragment.goBack()
            }
            else -> {
                // Reached for case 21, which comes from the AddAddressDeliveryFragment
                // constructor. It does the same thing as case 9: it leaves the screen by popping
                // the parent's back stack rather than finishing the activity.
                val fragment = this.target as AddAddressDeliveryFragment
                fragment.parentFragmentManager.popBackStack()
            }
        }
    }
}
