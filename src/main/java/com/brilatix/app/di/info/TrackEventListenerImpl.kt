/*
 * Forwards analytics events to the track repository. sendEvent converts to the v1 shape and
 * returns a Completable on the io/main schedulers, which runs only when subscribed. sendHelixEvent
 * subscribes to it itself, gated by a preference flag. sendHelixEventV2 sends with no flag and no
 * schedulers added. Both subscribing methods only log errors, so callers never see failures.
 */
package com.brilatix.app.di.info

import android.content.SharedPreferences
import com.brilatix.core.di.TrackEventListener
import com.brilatix.core.entities.track.TrackEntity
import com.brilatix.core.entities.track.v2.TrackEntityV2
import com.brilatix.entities.track.TrackEntityV1
import com.brilatix.services.TrackRepository
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class TrackEventListenerImpl @Inject constructor(
    val trackRepository: TrackRepository,
    val sharedPreferences: SharedPreferences
) : TrackEventListener {

    override fun sendEvent(track: TrackEntity): Completable {
        // Only eventType and properties are carried into TrackEntityV1.
        return trackRepository.sendHelixEventV1(TrackEntityV1(track.eventType, track.properties))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun sendHelixEvent(track: TrackEntity) {
        // A missing key reads as false, so v1 events are dropped until the flag is stored as true.
        if (sharedPreferences.getBoolean("SEND_ACCESS_ANALYTICS_TO_HELIX", false)){
            sendEvent(track)
                .subscribe(
                    { Timber.d("Track event v1 sent to helix") },
                    { Timber.e(it) }
                )
        }
    }

    override fun sendHelixEventV2(event: TrackEntityV2) {
        trackRepository.sendHelixEventV2(event)
            .subscribe(
                { Timber.d("Track event v2 sent to helix") },
                { Timber.e(it) }
            )
    }
}
