/*
 * Sends analytics events either to the tracking API service or to Pendo. V1 events pass through
 * sendEvent, where two shared-preference flags can force any non-Pendo destination onto the v1 API
 * call. V2 events first look up the stored user's uuid, then build a TrackEventV2 with device,
 * building and version fields. The returned Completables subscribe on the IO scheduler and deliver
 * on the Android main thread, while identify starts a Pendo session directly.
 */
package com.brilatix.app.data.track.repositories

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import com.brilatix.app.data.buildings.database.dao.BuildingDao
import com.brilatix.app.data.track.entities.v2.TrackEventV2
import com.brilatix.app.data.track.entities.v2.TrackPropertiesContentV2
import com.brilatix.app.data.track.entities.v2.TrackPropertiesV2
import com.brilatix.app.data.track.services.TrackApiService
import com.brilatix.app.data.userinfo.database.dao.UserInfoDao
import com.brilatix.core.entities.track.TrackEventType
import com.brilatix.core.entities.track.v2.TrackEntityV2
import com.brilatix.core.utils.TrackingDestinations
import com.brilatix.core.utils.TrackingDestinations.DESTINATION_HELIX_V1
import com.brilatix.core.utils.TrackingDestinations.DESTINATION_PENDO
import com.brilatix.entities.track.TrackEntityV1
import com.brilatix.entities.userinfo.UserInfoEntity
import com.brilatix.services.TrackRepository
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import javax.inject.Inject
import sdk.pendo.io.Pendo

class TrackRepositoryImpl @Inject constructor(
        internal val service: TrackApiService,
        private val sharedPreferences: SharedPreferences,
        internal val context: Context,
        internal val userInfoDao: UserInfoDao,
        internal val buildingsDao: BuildingDao
) : TrackRepository {

    companion object {
        const val TRACK_TO_HELIX_PREF_KEY = "track_to_helix"
        internal const val TRACK_TO_OLD_TRACKING_ENDPOINT = "track-to-old-tracking-endpoint"
    }

    override fun sendEvent(event: TrackEntityV1, destination: TrackingDestinations): Completable {
        return when {
            // These checks run in order. Either flag sends every destination except Pendo to the
            // v1 API, so a destination that would otherwise reach the error branch is still sent
            // when a flag is true.
            sharedPreferences.getBoolean(TRACK_TO_OLD_TRACKING_ENDPOINT, false) && destination != DESTINATION_PENDO ->
                service.sendTrackEventV1(event.toDataEntity())
            sharedPreferences.getBoolean(TRACK_TO_HELIX_PREF_KEY, false) && destination != DESTINATION_PENDO ->
                service.sendTrackEventV1(event.toDataEntity())
            destination == DESTINATION_HELIX_V1 -> service.sendTrackEventV1(event.toDataEntity())
            // fromAction defers Pendo.track until subscription, so the call runs on the IO
            // scheduler. The type text is lowercased with the root locale, so
            // "REFERRAL_LINK_CONSUMED" becomes "referral_link_consumed".
            destination == DESTINATION_PENDO -> Completable.fromAction {
                Pendo.track(
                    event.eventType.toString().lowercase(Locale.ROOT),
                    event.properties
                )
            }
            else -> Completable.error(UnsupportedOperationException("Invalid destination $destination"))
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun sendHelixEventV1(event: TrackEntityV1) = sendEvent(event, DESTINATION_HELIX_V1)

    /**
     * fromCallable delays the user lookup until subscription, so it runs on the IO scheduler and
     * not at the time of the call.
     */
    override fun sendHelixEventV2(event: TrackEntityV2): Completable {
        // Resolve the current user first; fall back to an empty id if that lookup fails.
        return Single.fromCallable { userInfoDao.getUserInfo()?.uuid.orEmpty() }
            .onErrorReturn { "" }
            .flatMapCompletable { userUuid -> service.sendTrackEventV2(event.toDataEntity(userUuid)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun sendPendoEvent(event: TrackEntityV1): Completable = sendEvent(event, DESTINATION_PENDO)

    /**
     * The link's data, marked as a referral when the installing user is not the referee.
     */
    override fun referralInstallTrackEvent(extra: MutableMap<String, Any>, refereeUuid: String, uuid: String): Completable {
        // The caller's map is changed in place, and that same map is then sent as the event's
        // properties.
        extra["referral"] = refereeUuid != uuid
        return sendHelixEventV1(TrackEntityV1(TrackEventType.REFERRAL_LINK_CONSUMED, extra))
    }

    /** Pendo's session names the user, their company and the building they are in. */
    override fun identify(user: UserInfoEntity, buildingUuid: String?) {
        // buildingUuid may be null, and it is passed on as a null value in the attribute map.
        Pendo.startSession(
            user.uuid, user.companyUuid,
            mapOf("email" to user.email, "first_name" to user.firstName, "last_name" to user.lastName, "building_uuid" to buildingUuid),
            mapOf("company_uuid" to user.companyUuid)
        )
    }

    /**
     * The v2 body: this device, the user and the default building (else the first stored one, else "").
     */
    private fun TrackEntityV2.toDataEntity(userUuid: String): TrackEventV2 {
        // Any exception from either DAO query becomes null, and orEmpty then turns it into an
        // empty string. A failing lookup therefore leaves the building id empty instead of failing
        // the event.
        val buildingUuid = runCatching {
            val defaultUuid = userInfoDao.getUserInfo()?.user?.defaultBuildingUuid.orEmpty()
            (buildingsDao.getBuildingsByUuid(defaultUuid).firstOrNull() ?: buildingsDao.getBuildings().firstOrNull())?.uuid
        }.getOrNull().orEmpty()
        // The fixed string and the number are joined with a dot. The result is used both inside
        // the user-agent text and as the version field.
        val version = "%s.%d".format("22.07.22", 1659553343)
        // The arguments are positional. The device id comes from ANDROID_ID and the timestamp is
        // in milliseconds at build time. The properties keep only the screen name, the initiator
        // and the content uuid, and content is null when there is no uuid.
        return TrackEventV2(
            type.trackType,
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID),
            userUuid,
            buildingUuid,
            eventType.eventType,
            "COLISEE/$version ${System.getProperty("http.agent")}",
            System.currentTimeMillis(),
            "1",
            version,
            "COLISEE",
            TrackPropertiesV2(
                properties.screen?.screenName,
                properties.sessionInitiator?.initiator,
                properties.content?.uuid?.let { TrackPropertiesContentV2(it) }
            )
        )
    }
}
