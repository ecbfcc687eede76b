/*
 * Holds a tracking event's type and properties and turns them into a TrackEventV1 for the data
 * layer.
 */
package com.brilatix.entities.track

import com.brilatix.app.data.track.entities.v1.TrackEventV1
import com.brilatix.core.entities.track.TrackEventType

import java.io.Serializable

data class TrackEntityV1(
        val eventType: TrackEventType?,
        var properties: Map<String, Any>?
) : Serializable {

    /**
     * A null eventType yields a null name here, and properties goes straight to the constructor.
     */
    fun toDataEntity(): TrackEventV1 = TrackEventV1(eventType?.displayName, properties)

}
