package com.brilatix.app.data.homecontent.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.brilatix.entities.homecontent.EventEntity
import com.squareup.moshi.Json

/** An event as the backend answers it for the signed-in user, and as the events table keeps it. */
@Entity(tableName = "event")
data class Event(
    @PrimaryKey @Json(name = "uuid") val uuid: String,
    @Json(name = "start_time") val startTime: String?,
    @Json(name = "end_time") val endTime: String?,
    @Json(name = "is_attending") val isAttending: Boolean = false,
    @Json(name = "is_speaker") val isSpeaker: Boolean = false
) {
    fun toEntity() = EventEntity(uuid, startTime, endTime, isAttending, isSpeaker)
}
