/*
 * Lets a presenter show a no-connection dialog with a retry callback and dismiss listener, and
 * hide it again.
 */
package com.brilatix.core.modules.presenter

import android.content.DialogInterface
import androidx.fragment.app.FragmentManager

interface BaseNoConnectionPresenter {

    fun handleShowNoConnectionDialog(
        fragmentManager: FragmentManager,
        dismissListener: DialogInterface.OnDismissListener?,
        repeatCallback: () -> Unit
    )

    fun handleHideNoConnectionDialog(fragmentManager: FragmentManager)
}
