package com.brilatix.app.data.track.repositories

import android.content.Context
import android.content.SharedPreferences
import com.brilatix.app.data.buildings.database.dao.BuildingDao
import com.brilatix.app.data.track.services.TrackApiService
import com.brilatix.app.data.userinfo.database.dao.UserInfoDao
import com.brilatix.core.entities.track.v2.TrackEntityV2
import com.brilatix.core.utils.TrackingDestinations
import com.brilatix.core.utils.TrackingDestinations.DESTINATION_HELIX_V1
import com.brilatix.core.utils.TrackingDestinations.DESTINATION_PENDO
import com.brilatix.entities.track.TrackEntityV1
import com.brilatix.services.TrackRepository
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import sdk.pendo.io.Pendo

class TrackRepositoryImpl @Inject constructor(
        private val service: TrackApiService,
        private val sharedPreferences: SharedPreferences,
        private val context: Context,
        private val userInfoDao: UserInfoDao,
        private val buildingsDao: BuildingDao
) : TrackRepository {

    companion object {
        /**
         * Both flags are read with a default of false, so a missing preference means no rerouting.
         */
        const val TRACK_TO_HELIX_PREF_KEY = "track_to_helix"
        internal const val TRACK_TO_OLD_TRACKING_ENDPOINT = "track-to-old-tracking-endpoint"
    }

    override fun sendEvent(event: TrackEntityV1, destination: TrackingDestinations): Completable {
        return when {
            // Branch order matters. Either preference flag sends every non-Pendo destination to
            // the V1 endpoint before the destination is checked. Pendo events always go to the
            // SDK.
            sharedPreferences.getBoolean(TRACK_TO_OLD_TRACKING_ENDPOINT, false) && destination != DESTINATION_PENDO ->
                service.sendTrackEventV1(event.toDataEntity())
            sharedPreferences.getBoolean(TRACK_TO_HELIX_PREF_KEY, false) && destination != DESTINATION_PENDO ->
                service.sendTrackEventV1(event.toDataEntity())
            destination == DESTINATION_HELIX_V1 -> service.sendTrackEventV1(event.toDataEntity())
            // fromAction defers the SDK call until subscription, so it runs on the io scheduler.
            destination == DESTINATION_PENDO -> Completable.fromAction {
                Pendo.track(
                    event.name,
                    event.properties
                )
            }
            else -> Completable.error(UnsupportedOperationException("Invalid destination $destination"))
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun sendHelixEventV1(event: TrackEntityV1) = sendEvent(event, DESTINATION_HELIX_V1)

    override fun sendHelixEventV2(event: TrackEntityV2): Completable {
        // Resolve the current user first; fall back to an empty id if that lookup fails.
        return Single.fromCallable { userInfoDao.getUserInfo()?.uuid.orEmpty() }
            .onErrorReturn { "" }
            .flatMapCompletable { userUuid -> service.sendTrackEventV2(event.toDataEntity(userUuid)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun sendPendoEvent(event: TrackEntityV1): Completable = sendEvent(event, DESTINATION_PENDO)
}
