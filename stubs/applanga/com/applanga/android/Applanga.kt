// Stand-in for the Applanga SDK (not on Maven Central): texts come from the app's own resources; in ID mode, their names.
package com.applanga.android

import android.content.Context
import androidx.fragment.app.Fragment

object Applanga {

    private var showIdMode = false

    @JvmStatic
    fun getStringNoDefaultValue(context: Context, id: Int): String =
        if (showIdMode) context.resources.getResourceEntryName(id) else context.getString(id)

    @JvmStatic
    fun getStringNoDefaultValue(fragment: Fragment, id: Int): String = getStringNoDefaultValue(fragment.requireContext(), id)

    @JvmStatic
    fun setShowIdModeEnabled(enabled: Boolean) {
        showIdMode = enabled
    }

    /** Nothing to fetch: the texts are the app's resources, so no update ever finishes. */
    @JvmStatic
    fun update(callback: (Boolean) -> Unit) = Unit
}
