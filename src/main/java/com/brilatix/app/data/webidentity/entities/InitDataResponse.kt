/*
 * Maps the init payload: session and jwt tokens, a brand string, and nested theme, user and
 * building objects, each with its own type. Every field is nullable and defaults to null, so
 * missing keys still parse.
 */
package com.brilatix.app.data.webidentity.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InitDataResponse(
    @Json(name = "session_token") val sessionToken: String? = null,
    @Json(name = "jwt_token") val jwtToken: String? = null,
    @Json(name = "brand") val brand: String? = null,
    @Json(name = "theme") val theme: InitDataResponseTheme? = null,
    @Json(name = "user") val user: InitDataResponseUser? = null,
    @Json(name = "building") val building: InitDataResponseBuilding? = null
)
