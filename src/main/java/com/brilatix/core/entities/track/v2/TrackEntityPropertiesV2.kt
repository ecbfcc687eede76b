/*
 * Serializable set of optional tracking properties, each of the three defaulting to null.
 */
package com.brilatix.core.entities.track.v2

import java.io.Serializable

data class TrackEntityPropertiesV2(
        val screen: TrackScreensV2? = null,
        val sessionInitiator: TrackSessionInitiatorV2? = null,
        val content: TrackEntityPropertiesContentV2? = null
) : Serializable
