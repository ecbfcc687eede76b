/*
 * v2 track types, each with the string sent as its track type.
 */
package com.brilatix.core.entities.track.v2

enum class TrackTypeEntityV2(val trackType: String) {
    TRACK("track")
}
