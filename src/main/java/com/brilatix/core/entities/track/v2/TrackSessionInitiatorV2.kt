/*
 * Session initiators for v2 tracking; it declares no constants.
 */
package com.brilatix.core.entities.track.v2

enum class TrackSessionInitiatorV2(val initiator: String)
