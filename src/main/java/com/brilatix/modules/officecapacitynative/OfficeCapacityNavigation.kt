package com.brilatix.modules.officecapacitynative

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.brilatix.entities.officecapacity.OfficeAgreementPolicyEntity

/** An office-capacity screen takes this screen's place in its container; back returns here. */
fun Fragment.openOfficeCapacityScreen(screen: Fragment) {
    if (!isAdded) return
    parentFragmentManager.beginTransaction().replace(id, screen).addToBackStack(null).commit()
}

/** A policy's details: its title and text. */
fun Fragment.showPolicyDetails(policy: OfficeAgreementPolicyEntity) {
    AlertDialog.Builder(requireContext()).setTitle(policy.title).setMessage(policy.text).setPositiveButton(android.R.string.ok, null).show()
}
