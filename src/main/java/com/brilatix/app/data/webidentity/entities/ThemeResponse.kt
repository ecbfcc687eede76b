/*
 * Holds theme data read from JSON: primary1, primary2, a primary font colour string and a
 * FontsHolderResponse, each nullable with a null default.
 */
package com.brilatix.app.data.webidentity.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThemeResponse(
    @Json(name = "primary1") val primary1: String? = null,
    @Json(name = "primary2") val primary2: String? = null,
    @Json(name = "primary_font_color") val primaryFontColor: String? = null,
    @Json(name = "font") val font: FontsHolderResponse? = null)
