/*
 * Serializable font settings for header, title and body, each a URL and a font family, that
 * convert into the data layer's FontsHolder.
 */
package com.brilatix.entities.theme

import com.brilatix.app.data.theme.entities.FontsHolder
import com.brilatix.app.data.webidentity.entities.FontResponse

import java.io.Serializable

data class FontEntity(val url: String?, val fontFamily: String?) : Serializable {

    /**
     * Copies url and fontFamily unchanged into a FontResponse.
     */
    fun toDataEntity() = FontResponse(url, fontFamily)
}

data class FontsHolderEntity(
    val header: FontEntity?,
    val title: FontEntity?,
    val body: FontEntity?
) : Serializable {

    /**
     * A null font stays null rather than becoming an empty FontResponse.
     */
    fun toDataEntity() = FontsHolder(header?.toDataEntity(), title?.toDataEntity(), body?.toDataEntity())
}
