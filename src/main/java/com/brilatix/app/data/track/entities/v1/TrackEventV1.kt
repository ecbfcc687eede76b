/*
 * Moshi JSON model of a track event, with a snake_case event type and a free-form property map,
 * convertible to TrackEntityV1.
 */
package com.brilatix.app.data.track.entities.v1

import com.brilatix.core.entities.track.TrackEventType
import com.brilatix.entities.track.TrackEntityV1
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class TrackEventV1(
    @Json(name = "event_type")
    val eventType: String? = null,
    @Json(name = "properties")
    val properties: Map<String, Any?>? = null
): Serializable {

    /**
     * valueOf throws on a name that isn't a TrackEventType constant, and null map values are
     * dropped, so {"a":1,"b":null} becomes {"a":1}.
     */
    fun toDomainEntity() = TrackEntityV1(eventType?.let(TrackEventType::valueOf),
        properties?.mapNotNull { (key, value) -> value?.let { key to it } }?.toMap())
}
