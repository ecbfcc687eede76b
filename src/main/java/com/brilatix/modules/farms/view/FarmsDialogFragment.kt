package com.brilatix.modules.farms.view

import androidx.fragment.app.DialogFragment

/** Where the hidden farm picker opens; the farm list and its picking are not in the project. */
class FarmsDialogFragment : DialogFragment() {

    companion object {
        fun newInstance() = FarmsDialogFragment()
    }
}
