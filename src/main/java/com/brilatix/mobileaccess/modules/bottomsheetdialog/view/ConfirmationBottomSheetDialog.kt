/*
 * Shows a bottom sheet whose OK button, coloured from an argument, dismisses it. However the sheet
 * goes away, onDismiss tells the parent fragment through DialogBottomSheetListener, provided the
 * parent implements it. Create it with newInstance, because the colour is read from the arguments.
 */
package com.brilatix.mobileaccess.modules.bottomsheetdialog.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf
import com.brilatix.mobileaccess.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Confirms a sent request from the bottom of the screen; the screen that shows it hears when it goes. */
class ConfirmationBottomSheetDialog : BottomSheetDialogFragment() {

    interface DialogBottomSheetListener {
        fun onDismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_confirmation_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.confirmation_ok).apply {
            // requireArguments throws when the dialog was built without newInstance, because no
            // arguments bundle exists then.
            setBackgroundColor(requireArguments().getInt(COLOR))
            setOnClickListener { dismiss() }
        }
    }

    /**
     * Runs for every kind of dismissal: the OK button, back, or a tap outside the sheet.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (parentFragment as? DialogBottomSheetListener)?.onDismiss()
    }

    companion object {
        private const val COLOR = "color"

        /**
         * Keeping the colour in arguments lets it survive the fragment being recreated.
         */
        fun newInstance(color: Int) = ConfirmationBottomSheetDialog().apply { arguments = bundleOf(COLOR to color) }
    }
}
