/*
 * Serializable tracking event that combines a required type, event type and properties.
 */
package com.brilatix.core.entities.track.v2

import java.io.Serializable

data class TrackEntityV2(
        val type: TrackTypeEntityV2,
        val eventType: TrackEventTypeEntityV2,
        val properties: TrackEntityPropertiesV2
) : Serializable
