/*
 * Helpers for the mobile-access feature that read or cache the default building UUID, check
 * Bluetooth and reader-SDK responses, and build local-logger entries. getBuildingId writes the
 * UUID into shared preferences under "Building", and the other helpers read that key back, so
 * callers must refresh it before reading. The logger helpers each build a LocalLoggerDataEntity
 * stamped with the current time. setTrackEventType maps the active MAC implementation to a
 * tracking event type.
 */
package com.brilatix.mobileaccess.utils

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import androidx.fragment.app.Fragment

import com.brilatix.core.di.DefaultBuildingUuidProvider
import com.brilatix.core.di.LocalLoggerListener
import com.brilatix.core.entities.localogger.LocalLoggerDataEntity
import com.brilatix.core.entities.track.TrackEventType
import com.brilatix.macmanager.data.MacImplementation
import com.brilatix.macmanager.entities.MACResponse
import com.brilatix.macmanager.entities.MACResponseType
import com.brilatix.mobileaccess.R
import com.brilatix.mobileaccess.data.macmanager.manager.MACManager
import com.brilatix.mobileaccess.entities.mobileaccess.CardStatusResponseEntity
import com.brilatix.mobileaccess.services.MobileAccessRepository
import com.microsoft.appcenter.utils.HandlerUtils

import io.reactivex.Single

import java.util.Date

fun getBuildingId(defaultBuildingUuidProvider: DefaultBuildingUuidProvider,
                  sharedPreferences: SharedPreferences) {
    // The preference is written only when the provider emits, so the write may happen after this
    // function has already returned.
    defaultBuildingUuidProvider.getDefaultBuildingUuid
            .subscribe { uuid ->
                sharedPreferences.edit().putString("Building", uuid).apply()
            }
}

/**
 * Returns false when the device has no Bluetooth adapter, so callers need no null check.
 */
fun isBluetoothEnabled() = BluetoothAdapter.getDefaultAdapter()?.let { it.isEnabled } ?: false

fun isCfConcierge(defaultBuildingUuidProvider: DefaultBuildingUuidProvider,
                  sharedPreferences: SharedPreferences,
                  context: Context): Boolean {
    // The read below sees whatever value is stored when it runs, which may be the earlier value if
    // the refresh has not finished yet.
    getBuildingId(defaultBuildingUuidProvider, sharedPreferences)
    val array = context.resources.getStringArray(R.array.cf_portfolio_uuid)
    // The default value is never a member of the resource array, so a missing key gives false.
    return sharedPreferences.getString("Building", "").run { array.contains(this) }
}

fun isReaderSetup(macResponse: MACResponse) = isSdkStatus(macResponse) || isSdkBleError(macResponse)

/**
 * The check matches this exact text only, so any other wording of the Bluetooth error is not
 * treated as a BLE error.
 */
fun isSdkBleError(macResponse: MACResponse) =
        macResponse.type == MACResponseType.FATAL_ERROR && macResponse.params.second == "Bluetooth not enabled"

fun isSdkStatus(macResponse: MACResponse) =
        macResponse.type == MACResponseType.IS_SETUP && macResponse.params.first == "status"

/**
 * Only a String second parameter is parsed, and case is ignored. For example, "TRUE" gives true,
 * "yes" gives false, and a Boolean true gives false because it is not a String.
 */
fun macResponseParam(macResponse: MACResponse) =
        if (macResponse.params.second is String) (macResponse.params.second as String).toBoolean() else false

fun runOnUiThread(callback: (() -> Unit)) = HandlerUtils.runOnUiThread(Runnable(callback))

fun sendLocalLoggerEvent(localLoggerListener: LocalLoggerListener,
                         sharedPreferences: SharedPreferences,
                         sdkName: String,
                         message: String,
                         status: Boolean,
                         error: Throwable? = null,
                         event: TrackEventType? = null,
                         dataEntity: Map<String, Any>? = null,
                         distinctWithinSession: Boolean = false) {
    // Unlike the two helpers below, toString turns a null result into the text "null" instead of
    // an empty string.
    val buildingUuid = sharedPreferences.getString("Building", "").toString()
    localLoggerListener.log(
            LocalLoggerDataEntity(
                    sdkName,
                    message,
                    buildingUuid,
                    status,
                    Date(),
                    error,
                    dataEntity,
                    event,
            ),
            distinctWithinSession
    )
}

/**
 * The track's display name fills the SDK-name slot, or an empty string when track is null.
 */
fun sendLocalLoggerServicesEvent(status: Boolean,
                                 message: String,
                                 defaultBuildingUuidProvider: DefaultBuildingUuidProvider,
                                 sharedPreferences: SharedPreferences,
                                 localLogger: LocalLoggerListener,
                                 track: TrackEventType?,
                                 distinctWithinSession: Boolean = false) {
    // The building is refreshed first so that the entry uses the latest stored UUID.
    getBuildingId(defaultBuildingUuidProvider, sharedPreferences)
    val buildingUuid = sharedPreferences.getString("Building", "") ?: ""
    // The data map uses the message itself as a key. For example, "Location" with true gives
    // {"Location": true, "Building": uuid}. A message of "Building" is replaced by the UUID entry,
    // because the later key wins in mapOf.
    localLogger.log(
            LocalLoggerDataEntity(
                    track?.displayName ?: "",
                    message,
                    buildingUuid,
                    status,
                    Date(),
                    null,
                    mapOf(message to status, "Building" to buildingUuid),
                    track
            ),
            distinctWithinSession
    )
}

fun sendOpenDoorEvent(status: Boolean,
                      readerStatus: String,
                      defaultBuildingUuidProvider: DefaultBuildingUuidProvider,
                      sharedPreferences: SharedPreferences,
                      localLogger: LocalLoggerListener,
                      track: TrackEventType?,
                      distinctWithinSession: Boolean = false) {
    getBuildingId(defaultBuildingUuidProvider, sharedPreferences)
    val buildingUuid = sharedPreferences.getString("Building", "") ?: ""
    // The message is left empty, and status is stored again under "Bluetooth" next to the reader
    // status.
    localLogger.log(
            LocalLoggerDataEntity(
                    track?.displayName ?: "",
                    "",
                    buildingUuid,
                    status,
                    Date(),
                    null,
                    mapOf("Bluetooth" to status, "Building" to buildingUuid, "Reader status" to readerStatus),
                    track
            ),
            distinctWithinSession
    )
}

/**
 * Any implementation other than OPENPATH or STID falls through to HID_LOG.
 */
fun setTrackEventType(macManager: MACManager): TrackEventType = when(macManager.macImplementation()) {
    MacImplementation.OPENPATH -> TrackEventType.OPENPATH_LOG
    MacImplementation.STID -> TrackEventType.STID_LOG
    else -> TrackEventType.HID_LOG
}

fun setTrackEventTypeName(macManager: MACManager): String = setTrackEventType(macManager).displayName

/**
 * The activity is started without asking for a result, so the user's choice is never reported back
 * here.
 */
fun showDialogEnableBluetooth(fragment: Fragment) =
        fragment.startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))

/**
 * The repository is called only after the provider emits a UUID, and an error from the provider
 * ends the chain without a card-status request.
 */
fun getBuildingCardStatus(defaultBuildingUuidProvider: DefaultBuildingUuidProvider,
                          mobileAccessRepository: MobileAccessRepository): Single<CardStatusResponseEntity> =
        defaultBuildingUuidProvider.getDefaultBuildingUuid
                .flatMap { uuid ->
                    mobileAccessRepository.getCardStatus(
                            uuid
                    )
                }
