package com.brilatix.modules.profile.router

import com.brilatix.modules.buildings.view.BuildingsFragment
import com.brilatix.modules.communityforum.showCommunityForum
import com.brilatix.modules.payment.view.PaymentsFragment
import com.brilatix.modules.profile.contract.ProfileContract
import com.brilatix.modules.profile.view.ProfileFragment
import javax.inject.Inject
import timber.log.Timber

/** The profile's screens open over it, in its activity; back returns to it. */
class ProfileRouter @Inject constructor(private val fragment: ProfileFragment) : ProfileContract.Router {

    override fun openPayments() = fragment.showOver(PaymentsFragment())

    /** The app has no phone screen. */
    override fun openPhone() = Timber.w("The phone screen is not part of this build")

    override fun openMyBuildings() = fragment.showOver(BuildingsFragment())

    override fun openCommunityForum() = fragment.showCommunityForum()

    override fun openUpdatePassword() = fragment.openPasswordReset()
}
