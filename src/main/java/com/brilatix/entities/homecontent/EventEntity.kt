/*
 * An event's uuid, nullable start/end time strings, attendance and speaker flags.
 */
package com.brilatix.entities.homecontent

data class EventEntity(
    val uuid: String,
    val startTime: String?,
    val endTime: String?,
    val isAttending: Boolean,
    val isSpeaker: Boolean
)
