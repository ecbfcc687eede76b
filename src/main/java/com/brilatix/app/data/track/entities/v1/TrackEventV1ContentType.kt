package com.brilatix.app.data.track.entities.v1

/** The content_type a v1 event names for a clicked piece of content. */
enum class TrackEventV1ContentType(val displayName: String) {
    DEAL("deal"),
    EVENT("event"),
    POST("post")
}
