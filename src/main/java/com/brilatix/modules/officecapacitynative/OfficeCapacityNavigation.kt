package com.brilatix.modules.officecapacitynative

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.brilatix.entities.officecapacity.OfficeAgreementPolicyEntity
import com.brilatix.modules.email.router.showNext

/** An office-capacity screen takes this screen's place in its container; back returns here. */
fun Fragment.openOfficeCapacityScreen(screen: Fragment) {
    if (isAdded) showNext(screen)
}

/** A policy's details: its title and text. */
fun Fragment.showPolicyDetails(policy: OfficeAgreementPolicyEntity) {
    AlertDialog.Builder(requireContext()).setTitle(policy.title).setMessage(policy.text).setPositiveButton(android.R.string.ok, null).show()
}
