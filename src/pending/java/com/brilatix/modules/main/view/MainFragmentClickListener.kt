/*
 * Routes clicks for eighteen screens through one View.OnClickListener. Each constructor stores its
 * screen as target with a classId from 0 to 17. onClick switches on that id, casts target back and
 * runs that screen's click work. Most cases forward to the screen's presenter or pop the parent
 * fragment manager's back stack, and a few read view-binding fields first or guard on their
 * contents. The clicked view is used only by cases 1 and 2, which pass it on, and each instance
 * serves one screen for its lifetime.
 */
package com.brilatix.modules.main.view

import android.view.View
import androidx.core.view.GravityCompat
import co.rallaro.sdk.ui.fragments.LocationFragment
import com.braze.ui.inappmessage.views.InAppMessageModalView
import com.brilatix.databinding.FragmentCommunityForumPostCommentsBinding
import com.brilatix.databinding.FragmentEmailBinding
import com.brilatix.databinding.FragmentForgotPasswordEnterCodeBinding
import com.brilatix.databinding.FragmentMainBinding
import com.brilatix.databinding.FragmentOfficeCapacityBinding
import com.brilatix.entities.communityforum.CommunityForumCreatePostReplyBodyEntity
import com.brilatix.mobileaccess.modules.card.view.CardFragment
import com.brilatix.mobileaccess.modules.proxy.view.ProxyMobileAccessFragment
import com.brilatix.modules.communityforum.presenter.CommunityForumPresenter
import com.brilatix.modules.communityforum.view.CommunityForumFragment
import com.brilatix.modules.communityforumpost.comments.view.CommunityForumPostCommentsFragment
import com.brilatix.modules.communityforumpost.create.view.CommunityForumCreatePostFragment
import com.brilatix.modules.communityforumpost.details.view.CommunityForumPostFragment
import com.brilatix.modules.email.view.EmailFragment
import com.brilatix.modules.farms.view.FarmsDialogFragment
import com.brilatix.modules.forgotpassword.entercode.view.ForgotPasswordEnterCodeFragment
import com.brilatix.modules.nopermissions.view.MissingCredentialsDialogFragment
import com.brilatix.modules.officecapacitynative.create.view.OfficeCapacityCreateFragment
import com.brilatix.modules.officecapacitynative.view.OfficeCapacityFragment
import com.brilatix.modules.profile.presenter.ProfilePresenter
import com.brilatix.modules.profile.view.ProfileFragment
import com.brilatix.orderahead.modules.addaddressdelivery.view.AddAddressDeliveryFragment
import com.brilatix.orderahead.modules.delivery.view.DeliveryFragment

class MainFragmentClickListener : View.OnClickListener {

    // Selects which captured target and click action this listener handles.
    private val classId: Int
    /**
     * Held as a strong reference, so the listener keeps its screen reachable for as long as the
     * view holding the listener is.
     */
    private val target: Any

    constructor(fragment: MainFragment) {
        this.classId = 0
        this.target = fragment
    }

    constructor(fragment: LocationFragment) {
        this.classId = 1
        this.target = fragment
    }

    constructor(view: InAppMessageModalView) {
        this.classId = 2
        this.target = view
    }

    constructor(fragment: CardFragment) {
        this.classId = 3
        this.target = fragment
    }

    constructor(fragment: ProxyMobileAccessFragment) {
        this.classId = 4
        this.target = fragment
    }

    constructor(fragment: CommunityForumFragment) {
        this.classId = 5
        this.target = fragment
    }

    constructor(fragment: CommunityForumPostCommentsFragment) {
        this.classId = 6
        this.target = fragment
    }

    constructor(fragment: CommunityForumCreatePostFragment) {
        this.classId = 7
        this.target = fragment
    }

    constructor(fragment: CommunityForumPostFragment) {
        this.classId = 8
        this.target = fragment
    }

    constructor(fragment: EmailFragment) {
        this.classId = 9
        this.target = fragment
    }

    constructor(fragment: FarmsDialogFragment) {
        this.classId = 10
        this.target = fragment
    }

    constructor(fragment: ForgotPasswordEnterCodeFragment) {
        this.classId = 11
        this.target = fragment
    }

    constructor(fragment: MissingCredentialsDialogFragment) {
        this.classId = 12
        this.target = fragment
    }

    constructor(fragment: OfficeCapacityCreateFragment) {
        this.classId = 13
        this.target = fragment
    }

    constructor(fragment: OfficeCapacityFragment) {
        this.classId = 14
        this.target = fragment
    }

    constructor(fragment: ProfileFragment) {
        this.classId = 15
        this.target = fragment
    }

    constructor(fragment: AddAddressDeliveryFragment) {
        this.classId = 16
        this.target = fragment
    }

    constructor(fragment: DeliveryFragment) {
        this.classId = 17
        this.target = fragment
    }

    override fun onClick(v: View?) {
        when (this.classId) {
            0 -> {
                val fragment = this.target as MainFragment
                // Toggles the start drawer
                val drawerLayout = (fragment.binding as FragmentMainBinding).drawerLayout
                // isDrawerVisible is true while the drawer is even partly open, so a click during
                // a slide closes it rather than opening it.
                if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START)
                } else {
                    drawerLayout.openDrawer(GravityCompat.START)
                }
            }
            // Passes the captured fragment and the clicked view, which may be null, to a static
            // method of LocationFragment.
            1 -> LocationFragment.`$r8$lambda$90jCw0gCigsPk6GNnwVGSd18cII`(this.target as LocationFragment, v)
            // Same forwarding, for the in-app message view.
            2 -> InAppMessageModalView.`$r8$lambda$d_LfRO2_IrHBMwgUPesLUHxJvNI`(this.target as InAppMessageModalView, v)
            3 -> {
                val fragment = this.target as CardFragment
                val presenter = fragment.presenter
                // requireActivity throws IllegalStateException if the fragment is not attached, so
                // a click after detach fails before any mail is sent.
                val activity = fragment.requireActivity()
                presenter.sendMailToSupport(activity)
            }
            4 -> {
                val fragment = this.target as ProxyMobileAccessFragment
                // Asks the hosting activity for background location with request code 1; the
                // result arrives in that activity's onRequestPermissionsResult, not the
                // fragment's.
                fragment.requireActivity()
                    .requestPermissions(arrayOf("android.permission.ACCESS_BACKGROUND_LOCATION"), 1)
            }
            5 -> {
                val fragment = this.target as CommunityForumFragment
                (fragment.presenter as CommunityForumPresenter).handleCratePostClick()
            }
            6 -> {
                val fragment = this.target as CommunityForumPostCommentsFragment
                // Trimming only decides whether to send: whitespace-only input is dropped, e.g. "
                // " trims to empty and nothing happens.
                val trimmedReply = (fragment.binding as FragmentCommunityForumPostCommentsBinding)
                    .createReplyInput?.text?.toString()?.trim()
                if (!trimmedReply.isNullOrEmpty()) {
                    // Without a post uuid the reply is not sent and nothing is reported.
                    val uuid = fragment.postEntity?.uuid
                    if (uuid != null) {
                        // The text is read again untrimmed, so " hi " is sent with its spaces.
                        val replyText = (fragment.binding as FragmentCommunityForumPostCommentsBinding)
                            .createReplyInput?.text?.toString()
                        fragment.presenter.handleCreateReplyClick(
                            CommunityForumCreatePostReplyBodyEntity(replyText),
                            uuid
                        )
                    }
                }
            }
            7 -> (this.target as CommunityForumCreatePostFragment).parentFragmentManager.popBackStack()
            8 -> (this.target as CommunityForumPostFragment).parentFragmentManager.popBackStack()
            9 -> {
                val fragment = this.target as EmailFragment
                // isEmailValid is read right after validationEmail is called, so the presenter
                // gets the raw input text only when the flag is set at that point.
                fragment.validationEmail()
                if (fragment.isEmailValid) {
                    fragment.presenter.handleNextClick(
                        (fragment.binding as FragmentEmailBinding).inputField.text.toString()
                    )
                }
            }
            // Closing is delegated to the presenter rather than dismissing the dialog here.
            10 -> (this.target as FarmsDialogFragment).presenter.onCloseClick()
            11 -> {
                val fragment = this.target as ForgotPasswordEnterCodeFragment
                (fragment.binding as FragmentForgotPasswordEnterCodeBinding).doNotGetCode.isEnabled = false
                fragment.presenter.handleDidNotGetCodeClick(fragment.email)
            }
            12 -> {
                val fragment = this.target as MissingCredentialsDialogFragment
                // The dialog always closes; presenter.goBack is called only when an activity is
                // attached and it is not the root of its task.
                fragment.dismiss()
                val activity = fragment.activity
                if (activity != null && !activity.isTaskRoot) {
                    fragment.presenter.goBack()
                }
            }
            13 -> (this.target as OfficeCapacityCreateFragment).parentFragmentManager.popBackStack()
            14 -> {
                val fragment = this.target as OfficeCapacityFragment
                // The value returned by setPreviousMonth for the calendar recycler goes straight
                // into updateScrollMonthButtonsVisibility.
                fragment.updateScrollMonthButtonsVisibility(
                    fragment.calendarAdapter.setPreviousMonth(
                        (fragment.binding as FragmentOfficeCapacityBinding).calendarRecycler
                    )
                )
            }
            15 -> {
                val fragment = this.target as ProfileFragment
                (fragment.presenter as ProfilePresenter).handlePaymentsClick()
            }
            16 -> {
                val fragment = this.target as AddAddressDeliveryFragment
                // Passes the country the fragment holds at click time.
                fragment.presenter.handleCountryClick(fragment.selectedCountry)
            }
            else -> {
                // classId 17 lands in this default branch.
                val fragment = this.target as DeliveryFragment
                val presenter = fragment.presenter
                presenter.handleAddressClick(fragment.activityResultLauncher)
            }
        }
    }
}
