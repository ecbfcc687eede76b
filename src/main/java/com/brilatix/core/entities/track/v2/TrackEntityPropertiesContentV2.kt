/*
 * Serializable holder for an optional content uuid, which is null by default.
 */
package com.brilatix.core.entities.track.v2

import java.io.Serializable

data class TrackEntityPropertiesContentV2(val uuid: String? = null) : Serializable
