/*
 * Navigation for the office-capacity overview, driven by its presenter. It opens the booking form
 * and the policy details through fragment extensions, and opens the policy's link in the combined
 * web view.
 */
package com.brilatix.modules.officecapacitynative.router

import com.brilatix.entities.officecapacity.OfficeAgreementPolicyEntity
import com.brilatix.modules.officecapacitynative.create.view.OfficeCapacityCreateFragment
import com.brilatix.modules.officecapacitynative.openOfficeCapacityScreen
import com.brilatix.modules.officecapacitynative.showPolicyDetails
import com.brilatix.modules.officecapacitynative.view.OfficeCapacityFragment
import com.brilatix.modules.webview.combined.view.CombinedWebViewActivity
import java.util.Date
import javax.inject.Inject

class OfficeCapacityRouter @Inject constructor(private val fragment: OfficeCapacityFragment) {

    /** The booking form, titled, for the day the overview shows. */
    fun goToCreateRequest(title: String?, date: Date) =
        fragment.openOfficeCapacityScreen(OfficeCapacityCreateFragment.newInstance(title, date))

    /**
     * The fragment's showPolicyDetails extension displays the policy entity as given.
     */
    fun openPolicyDetails(policyDetails: OfficeAgreementPolicyEntity) = fragment.showPolicyDetails(policyDetails)

    /**
     * Opens the policy link as a plain web page with isMicroFrontend set to false, using the
     * fragment's current activity as the context.
     */
    fun openUrl(url: String, title: String?) = CombinedWebViewActivity.open(fragment.activity, url, title, isMicroFrontend = false)
}
