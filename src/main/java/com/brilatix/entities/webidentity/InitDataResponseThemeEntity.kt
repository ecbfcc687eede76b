/*
 * Holds theme colours and fonts from an init response and maps them onto InitDataResponseTheme.
 */
package com.brilatix.entities.webidentity

import com.brilatix.app.data.webidentity.entities.InitDataResponseTheme
import com.brilatix.entities.theme.FontsHolderEntity

import java.io.Serializable

data class InitDataResponseThemeEntity(
        var primary1: String?,
        var primary2: String?,
        var primaryFontColor: String?,
        var font: FontsHolderEntity?
) : Serializable {

    /**
     * The font holder is converted through its own toDataEntity, giving null when font is null.
     */
    fun toDataEntity(): InitDataResponseTheme = InitDataResponseTheme(primary1, primary2, primaryFontColor, font?.toDataEntity())
}
