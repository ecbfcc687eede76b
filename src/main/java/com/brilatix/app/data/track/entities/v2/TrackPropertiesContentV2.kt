/*
 * Holds one optional uuid, keyed uuid in JSON and null by default, as a Serializable value.
 */
package com.brilatix.app.data.track.entities.v2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class TrackPropertiesContentV2(
    @Json(name = "uuid")
    val uuid: String? = null,
) : Serializable
