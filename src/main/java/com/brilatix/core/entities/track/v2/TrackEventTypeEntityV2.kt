/*
 * v2 event types, each with the string sent as its event type.
 */
package com.brilatix.core.entities.track.v2

enum class TrackEventTypeEntityV2(val eventType: String) {
    CONTENT_CLICKED("content_clicked")
}
