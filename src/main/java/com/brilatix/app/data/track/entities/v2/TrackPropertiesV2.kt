/*
 * The properties block of a v2 tracking event; screen, session initiator and content are all
 * optional, default to null, and map to same-named JSON keys.
 */
package com.brilatix.app.data.track.entities.v2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class TrackPropertiesV2(
    @Json(name = "screen")
    val screen: String? = null,

    @Json(name = "sessionInitiator")
    val sessionInitiator: String? = null,

    @Json(name = "content")
    val content: TrackPropertiesContentV2? = null
) : Serializable
