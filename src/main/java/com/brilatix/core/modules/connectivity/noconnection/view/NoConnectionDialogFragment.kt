package com.brilatix.core.modules.connectivity.noconnection.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Tells the user the connection is lost; its retry button repeats the failed call and waits for it. */
class NoConnectionDialogFragment : DialogFragment() {

    private var dismissListener: DialogInterface.OnDismissListener? = null
    private var repeatCallback: () -> Unit = {}

    /** Recreated by the system (on a rotation, say), the dialog has lost its retry and listener: it closes. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage("No connection")
            .setPositiveButton("Retry", null)
            .create()
            .apply {
                setOnShowListener {
                    getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { button ->
                        button.isEnabled = false
                        repeatCallback()
                    }
                }
            }

    /** The retry is over without a connection: the button can be pressed again. */
    fun hideLoading() {
        (dialog as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }

    companion object {
        private const val TAG = "NoConnectionDialogFragment"

        fun findInFragmentManager(fragmentManager: FragmentManager): NoConnectionDialogFragment? =
            fragmentManager.findFragmentByTag(TAG) as? NoConnectionDialogFragment

        fun show(fragmentManager: FragmentManager, dismissListener: DialogInterface.OnDismissListener?, repeatCallback: () -> Unit) {
            NoConnectionDialogFragment().apply {
                this.dismissListener = dismissListener
                this.repeatCallback = repeatCallback
            }.show(fragmentManager, TAG)
        }
    }
}
