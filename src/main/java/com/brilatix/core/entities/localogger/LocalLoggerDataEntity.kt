/*
 * One entry of the local log, with a success flag and a time, plus an optional error, properties
 * and event type.
 */
package com.brilatix.core.entities.localogger

import com.brilatix.core.entities.track.TrackEventType
import java.util.Date

data class LocalLoggerDataEntity(
    val sdkName: String,
    val message: String,
    val buildingUuid: String,
    val status: Boolean,
    val date: Date,
    val error: Throwable?,
    val properties: Map<String, Any>?,
    val eventType: TrackEventType?
)
