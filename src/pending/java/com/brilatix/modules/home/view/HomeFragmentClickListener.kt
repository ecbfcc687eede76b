/*
 * Handles clicks for many unrelated screens through one View.OnClickListener. Each public
 * constructor stores its owner as Any? with a fixed integer tag, and onClick switches on that tag,
 * casts the owner back and runs that screen's action. A tag and its cast must stay paired: if a
 * constructor's number disagrees with its branch, the click fails with a ClassCastException. Tags
 * 0 through 19 have their own branches; any other tag falls to the else branch, and only the
 * AddAddressDeliveryFragment constructor gives one (20). The owner may be null, but every branch
 * uses a non-null cast, so a click with a null owner throws.
 */
package com.brilatix.modules.home.view

import android.os.Build
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.fragment.app.FragmentActivity
import co.rallaro.sdk.ui.fragments.ConfirmationFragment
import com.applanga.android.Applanga
import com.braze.models.inappmessage.IInAppMessage
import com.braze.models.inappmessage.IInAppMessageImmersive
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
import com.google.android.material.textfield.TextInputLayout
import com.brilatix.mobileaccess.R
import com.brilatix.mobileaccess.modules.bottomsheetdialog.view.ConfirmationBottomSheetDialog
import com.brilatix.mobileaccess.modules.card.view.CardFragment
import com.brilatix.mobileaccess.modules.kastle.register.view.KastleRegisterFragment
import com.brilatix.mobileaccess.modules.proxy.presenter.ProxyMobileAccessPresenter
import com.brilatix.mobileaccess.modules.proxy.view.ProxyMobileAccessFragment
import com.brilatix.mobileaccess.utils.extentions.isFineLocationPermissionGranted
import com.brilatix.modules.amenities.view.AmenitiesFragment
import com.brilatix.modules.communityforum.view.CommunityForumFragment
import com.brilatix.modules.communityforumpost.comments.view.CommunityForumPostCommentsFragment
import com.brilatix.modules.farms.view.FarmsDialogFragment
import com.brilatix.modules.forgotpassword.entercode.view.ForgotPasswordEnterCodeFragment
import com.brilatix.modules.main.view.MainFragment
import com.brilatix.modules.officecapacitynative.view.OfficeCapacityFragment
import com.brilatix.modules.password.view.PasswordFragment
import com.brilatix.modules.password.view.PasswordFragmentEndIconListener
import com.brilatix.modules.profile.view.ProfileFragment
import com.brilatix.modules.signup.base.BaseSignUpFragment
import com.brilatix.modules.signup.entercode.view.EnterCodeFragment
import com.brilatix.modules.updatepassword.view.UpdatePasswordFragment
import com.brilatix.modules.webview.combined.view.CombinedWebViewFragment
import com.brilatix.orderahead.modules.addaddressdelivery.view.AddAddressDeliveryFragment

/**
 * The constructor is private, so the typed constructors below are the only way to pair an owner
 * with a tag.
 */
class HomeFragmentClickListener private constructor(
    private val mFragment: Any?,
    private val classId: Int
) : View.OnClickListener {
    constructor(mFragment: HomeFragment?) : this(mFragment, 0)
    constructor(mFragment: ConfirmationFragment?) : this(mFragment, 1)
    constructor(mFragment: DefaultInAppMessageViewWrapper?) : this(mFragment, 2)
    constructor(mFragment: ConfirmationBottomSheetDialog?) : this(mFragment, 3)
    constructor(mFragment: CardFragment?) : this(mFragment, 4)
    constructor(mFragment: KastleRegisterFragment?) : this(mFragment, 5)
    constructor(mFragment: ProxyMobileAccessFragment?) : this(mFragment, 6)
    constructor(mFragment: AmenitiesFragment?) : this(mFragment, 7)
    constructor(mFragment: CommunityForumFragment?) : this(mFragment, 8)
    constructor(mFragment: CommunityForumPostCommentsFragment?) : this(mFragment, 9)
    constructor(mFragment: FarmsDialogFragment?) : this(mFragment, 10)
    constructor(mFragment: ForgotPasswordEnterCodeFragment?) : this(mFragment, 11)
    constructor(mFragment: MainFragment?) : this(mFragment, 12)
    constructor(mFragment: OfficeCapacityFragment?) : this(mFragment, 13)
    constructor(mFragment: PasswordFragment?) : this(mFragment, 14)
    constructor(mFragment: ProfileFragment?) : this(mFragment, 15)
    constructor(mFragment: BaseSignUpFragment?) : this(mFragment, 16)
    constructor(mFragment: EnterCodeFragment?) : this(mFragment, 17)
    constructor(mFragment: UpdatePasswordFragment?) : this(mFragment, 18)
    constructor(mFragment: CombinedWebViewFragment?) : this(mFragment, 19)
    constructor(mFragment: AddAddressDeliveryFragment?) : this(mFragment, 20)

    /**
     * Each branch acts on the owner only, except the PasswordFragment and UpdatePasswordFragment
     * branches, which also require the clicked view to be a TextView.
     */
    override fun onClick(v: View) {
        when (this.classId) {
            0 -> {
                (mFragment as HomeFragment).hideCacheBanner()
            }
            1 -> {
                // The click goes to a static helper on ConfirmationFragment, which gets both the
                // fragment and the clicked view.
                ConfirmationFragment.`$r8$lambda$_zkNUIjF3m78hlXjOIo7RVkz4dA`(mFragment as ConfirmationFragment, v)
            }
            2 -> {
                val wrapper = mFragment as DefaultInAppMessageViewWrapper
                // The message, its view, its closer and its lifecycle listener are all read from
                // the wrapper's own fields at click time.
                val inAppMessage: IInAppMessage = wrapper.mInAppMessage
                if (inAppMessage is IInAppMessageImmersive) {
                    // Immersive messages with buttons handle clicks on the buttons themselves
                    if (inAppMessage.messageButtons.isEmpty()) {
                        // The closer and view are handed to the listener along with the message,
                        // which lets it close the message as part of handling the click.
                        wrapper.mInAppMessageViewLifecycleListener.onClicked(
                            wrapper.mInAppMessageCloser,
                            wrapper.mInAppMessageView,
                            wrapper.mInAppMessage
                        )
                    }
                } else {
                    // A message that is not immersive reports a click on its whole view, without
                    // checking buttons.
                    wrapper.mInAppMessageViewLifecycleListener.onClicked(
                        wrapper.mInAppMessageCloser,
                        wrapper.mInAppMessageView,
                        inAppMessage
                    )
                }
            }
            3 -> {
                (mFragment as ConfirmationBottomSheetDialog).dismiss()
            }
            // The permission result comes back with request code 1, so whatever reads that result
            // has to check the same value. From Android 11 background location is refused when asked
            // with foreground location: it is asked alone, once fine location is granted.
            4 -> {
                val activity = (mFragment as CardFragment).requireActivity()
                activity.requestPermissions(
                    when {
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.R -> arrayOf(
                            "android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.ACCESS_COARSE_LOCATION",
                            "android.permission.ACCESS_BACKGROUND_LOCATION"
                        )
                        // On Android 11 and later, background location is asked for alone only
                        // once fine location is granted. Otherwise fine and coarse are asked for
                        // first, so reaching background location takes a second tap.
                        isFineLocationPermissionGranted(activity) -> arrayOf("android.permission.ACCESS_BACKGROUND_LOCATION")
                        else -> arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                    },
                    1
                )
            }
            5 -> {
                (mFragment as KastleRegisterFragment).presenter.handleSubmitClick()
            }
            6 -> {
                val fragment = mFragment as ProxyMobileAccessFragment
                // The presenter and activity are read when the click happens, not when the
                // listener is built.
                val presenter: ProxyMobileAccessPresenter = fragment.presenter
                val activity: FragmentActivity = fragment.requireActivity()
                // The localized title is used when present; if localizedStrings is null or lacks
                // the key, the bundled feedback_theme resource is used instead.
                val feedbackTheme = fragment.localizedStrings?.get("feedback_screen_your_feedback")
                    ?: fragment.requireContext().getString(R.string.feedback_theme)
                presenter.handleContactUsButtonClick(activity, feedbackTheme)
            }
            // This finishes the whole host activity, not just the fragment.
            7 -> {
                (mFragment as AmenitiesFragment).requireActivity().finish()
            }
            8 -> {
                (mFragment as CommunityForumFragment).presenter.handleCratePostClick()
            }
            // This returns to the previous entry of the parent fragment manager; with an empty
            // back stack, nothing happens.
            9 -> {
                (mFragment as CommunityForumPostCommentsFragment).parentFragmentManager.popBackStack()
            }
            10 -> {
                (mFragment as FarmsDialogFragment).let {
                    // The labels come from localizedStrings and are null when that map is null or
                    // lacks the key; the presenter receives them as they are.
                    it.presenter.onSelectorButtonClick(
                        it.farms,
                        it.selectedFarmPosition,
                        it.localizedStrings?.get("Back"),
                        it.localizedStrings?.get("auth_Auth_select_one"),
                        it.activityResultLauncher
                    )
                }
            }
            11 -> {
                (mFragment as ForgotPasswordEnterCodeFragment).let {
                    // An empty or non-numeric code does nothing.
                    it.binding.codeView.getCode().toIntOrNull()?.let { code ->
                        it.presenter.handleNextClick(it.email, code)
                    }
                }
            }
            // START is the left edge in left-to-right layouts and the right edge in right-to-left
            // ones.
            12 -> {
                (mFragment as MainFragment).binding.drawerLayout.closeDrawer(GravityCompat.START)
            }
            13 -> {
                (mFragment as OfficeCapacityFragment).presenter.handleCreateClick(
                    (mFragment as OfficeCapacityFragment).localizedStrings?.get(
                        "Office_Requests_Attendance_Request"
                    )
                )
            }
            14 -> {
                // Toggles password visibility while keeping the current selection
                val fragment = mFragment as PasswordFragment
                val textView = v as TextView
                val inputField: EditText = fragment.binding.inputField
                val passwordInputLayout: TextInputLayout = fragment.binding.passwordInputLayout
                // The end-icon listener is set again on every tap of this label.
                passwordInputLayout.setEndIconOnClickListener(PasswordFragmentEndIconListener)
                // Changing the transformation method can move the cursor, so the selection range
                // is saved here and restored after the change.
                val selectionStart = inputField.selectionStart
                val selectionEnd = inputField.selectionEnd
                // Which way to toggle is decided by the label text, not by the field's current
                // masking. A label equal to the show string unmasks the field; any other label
                // masks it, including when localizedStrings is null.
                if (textView.text.toString() == fragment.localizedStrings?.get("auth_show")) {
                    Applanga.setText(textView, fragment.localizedStrings?.get("auth_hide"))
                    inputField.transformationMethod = null
                } else {
                    Applanga.setText(textView, fragment.localizedStrings?.get("auth_show"))
                    inputField.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                inputField.setSelection(selectionStart, selectionEnd)
            }
            15 -> {
                (mFragment as ProfileFragment).presenter.handleMyBuildingsClick()
            }
            16 -> {
                (mFragment as BaseSignUpFragment).onNavigateBack()
            }
            17 -> {
                (mFragment as EnterCodeFragment).let {
                    // The link is disabled before the request, so repeated taps cannot start
                    // another one from here; nothing in this listener enables it again.
                    it.binding.doNotGetCode.isEnabled = false
                    it.presenter.handleDidNotGetCodeClick()
                }
            }
            18 -> {
                (mFragment as UpdatePasswordFragment).let {
                    // The fragment's own toggle handles the new-password field and its layout,
                    // with the tapped label as the toggle text.
                    it.togglePasswordInput(v as TextView, it.binding.inputFieldNew, it.binding.newPasswordInputLayout)
                }
            }
            // Moves the fragment's web content forward; tag 20 then goes to the else branch, which
            // validates the address fields with true.
            19 -> {
                (mFragment as CombinedWebViewFragment).goForward()
            }
            else -> {
                (mFragment as AddAddressDeliveryFragment).validateFields(true)
            }
        }
    }


}
