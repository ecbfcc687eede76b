/*
 * Maps a tab's display name to its drawable resource; names other than the two listed give null.
 */
package com.brilatix.app.di.info

import com.brilatix.R
import com.brilatix.core.services.GecinaIconsProvider
import javax.inject.Inject

class GecinaIconsProviderImpl @Inject constructor() : GecinaIconsProvider {

    override fun getIcon(name: String): Int? = ICONS[name]

    private companion object {
        val ICONS = mapOf("Spotlight tab" to R.drawable.ic_discover, "Home tab" to R.drawable.ic_home)
    }
}
