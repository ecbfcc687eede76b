/*
 * Navigation of the booking form. A policy opens as a dialog with its title and text over the
 * form. A link opens in the app's web view as a plain page, not as a mini app, under the given
 * title.
 */
package com.brilatix.modules.officecapacitynative.create.router

import com.brilatix.entities.officecapacity.OfficeAgreementPolicyEntity
import com.brilatix.modules.officecapacitynative.create.view.OfficeCapacityCreateFragment
import com.brilatix.modules.officecapacitynative.showPolicyDetails
import com.brilatix.modules.webview.combined.view.CombinedWebViewActivity
import javax.inject.Inject

internal class OfficeCapacityCreateRouter @Inject constructor(private val fragment: OfficeCapacityCreateFragment) {

    fun openPolicyDetails(policyDetails: OfficeAgreementPolicyEntity) = fragment.showPolicyDetails(policyDetails)

    fun openUrl(url: String, title: String?) = CombinedWebViewActivity.open(fragment.activity, url, title, isMicroFrontend = false)
}
