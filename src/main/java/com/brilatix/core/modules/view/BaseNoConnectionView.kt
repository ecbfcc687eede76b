package com.brilatix.core.modules.view

import android.content.DialogInterface

/** A screen that shows the no-connection dialog, whose retry repeats the failed call. */
interface BaseNoConnectionView {

    fun showNoConnectionDialog(dismissListener: DialogInterface.OnDismissListener?, repeatCallback: () -> Unit)

    fun hideNoConnectionDialog()
}
