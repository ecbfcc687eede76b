/*
 * Sends tracking events: the v1 send returns a Completable, while both Helix sends are
 * fire-and-forget.
 */
package com.brilatix.core.di

import com.brilatix.core.entities.track.TrackEntity
import com.brilatix.core.entities.track.v2.TrackEntityV2
import io.reactivex.Completable

interface TrackEventListener {
    fun sendEvent(track: TrackEntity): Completable
    fun sendHelixEvent(track: TrackEntity)
    fun sendHelixEventV2(event: TrackEntityV2)
}
