/*
 * A router that shows the no-connection dialog in a given fragment manager, with an optional
 * dismiss listener and a retry callback, and hides it.
 */
package com.brilatix.core.modules.router

import android.content.DialogInterface
import androidx.fragment.app.FragmentManager

interface BaseNoConnectionRouter {

    fun showNoConnectionDialog(
        fragmentManager: FragmentManager,
        onDismissListener: DialogInterface.OnDismissListener?,
        repeatCallback: () -> Unit
    )

    fun hideNoConnectionDialog(fragmentManager: FragmentManager)
}
