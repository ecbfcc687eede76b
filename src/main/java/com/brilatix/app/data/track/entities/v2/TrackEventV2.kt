/*
 * Holds one tracking event as eleven optional fields mapped to JSON keys of the same names, with
 * nested properties in TrackPropertiesV2; every field defaults to null, so a partly filled event
 * is valid.
 */
package com.brilatix.app.data.track.entities.v2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class TrackEventV2(
    @Json(name = "type")
    val type: String? = null,
    @Json(name = "appUuid")
    val appUuid: String? = null,
    @Json(name = "userUuid")
    val userUuid: String? = null,
    @Json(name = "buildingUuid")
    val buildingUuid: String? = null,
    @Json(name = "eventType")
    val eventType: String? = null,
    @Json(name = "userAgent")
    val userAgent: String? = null,
    @Json(name = "timestamp")
    val timestamp: Long? = null,
    @Json(name = "appId")
    val appId: String? = null,
    @Json(name = "appVersion")
    val appVersion: String? = null,
    @Json(name = "appBrand")
    val appBrand: String? = null,
    @Json(name = "properties")
    val properties: TrackPropertiesV2? = null,
) : Serializable
