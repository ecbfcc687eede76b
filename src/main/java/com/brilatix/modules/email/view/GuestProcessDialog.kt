/*
 * Builds an alert with OK and Cancel, where OK runs the callback if one is set and Cancel just
 * dismisses; the OK button takes the colour passed to newInstance.
 */
package com.brilatix.modules.email.view

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/** Asks whether to go on as a guest; proceedCallback runs when the user does. */
class GuestProcessDialog : DialogFragment() {

    /**
     * Not kept in the arguments, so after a recreation it is null until set again and OK then does
     * nothing.
     */
    var proceedCallback: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setPositiveButton(android.R.string.ok) { _, _ -> proceedCallback?.invoke() }
            .setNegativeButton(android.R.string.cancel, null)
            .create().apply {
                setOnShowListener { getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(requireArguments().getInt(PRIMARY_COLOR)) }
            }

    companion object {
        private const val PRIMARY_COLOR = "primary_color"

        fun newInstance(primaryColor: Int) = GuestProcessDialog().apply { arguments = bundleOf(PRIMARY_COLOR to primaryColor) }
    }
}
