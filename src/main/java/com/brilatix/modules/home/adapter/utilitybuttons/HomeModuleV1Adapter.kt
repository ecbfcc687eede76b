package com.brilatix.modules.home.adapter.utilitybuttons

import android.graphics.drawable.Drawable
import com.brilatix.core.services.FontsProvider
import com.brilatix.core.services.GecinaIconsProvider
import com.brilatix.entities.trait.TraitEntity

/** The first home design's utility buttons: the default look, in a row. */
internal class HomeModuleV1Adapter(
    onClick: (TraitEntity) -> Unit,
    backgroundDrawable: Drawable? = null,
    iconColor: Int? = null,
    fontsProvider: FontsProvider,
    gecinaIconsProvider: GecinaIconsProvider,
    isGecinaBuilding: Boolean = false,
    localizedStrings: Map<String, String>?
) : HomeModuleAdapter(onClick, backgroundDrawable, iconColor, fontsProvider, gecinaIconsProvider, isGecinaBuilding, localizedStrings)
