/*
 * Retrofit endpoints that post a tracking event, one for each format version; as Completables they
 * report only success or failure, never a body.
 */
package com.brilatix.app.data.track.services

import com.brilatix.app.data.track.entities.v1.TrackEventV1
import com.brilatix.app.data.track.entities.v2.TrackEventV2
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface TrackApiService {

    @POST("track/v1/events")
    fun sendTrackEventV1(@Body body: TrackEventV1): Completable

    @POST("track/v2/events")
    fun sendTrackEventV2(@Body body: TrackEventV2): Completable
}
