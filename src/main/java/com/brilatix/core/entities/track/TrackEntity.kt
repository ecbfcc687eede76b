/*
 * A v1 tracking event: an optional type and an optional property map.
 */
package com.brilatix.core.entities.track

data class TrackEntity(
    val eventType: TrackEventType?,
    val properties: Map<String, Any>?
)
