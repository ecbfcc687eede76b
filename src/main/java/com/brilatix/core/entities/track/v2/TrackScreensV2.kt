/*
 * Screen names for v2 tracking; it declares no constants.
 */
package com.brilatix.core.entities.track.v2

enum class TrackScreensV2(val screenName: String)
