/*
 * Implements one Callable that runs four unrelated deferred tasks: starting device registration
 * for enrollment, draining stored Firebase SDK heartbeats into results, reading saved payment
 * cards, and resolving a building uuid. Each public constructor fixes classId from 0 to 3 and
 * keeps its argument as captured. The call method casts captured back to that type and runs the
 * matching branch.
 */
package com.telmetia.accesssdk.actions

import com.telmetia.accesssdk.exceptions.AlException
import com.google.firebase.heartbeatinfo.DefaultHeartBeatInfo
import com.google.firebase.heartbeatinfo.HeartBeatInfo
import com.google.firebase.heartbeatinfo.HeartBeatInfoStorage
import com.google.firebase.heartbeatinfo.HeartBeatResult
import com.google.firebase.heartbeatinfo.SdkHeartBeatResult
import com.brilatix.app.data.payments.database.entities.PaymentCardDb
import com.brilatix.app.data.payments.repositories.BasePaymentsRepositoryImpl
import com.brilatix.app.interceptors.UniversalHeadersProviderImpl
import io.reactivex.Single
import java.util.Collections
import java.util.concurrent.Callable

// Shared Callable whose body is picked by classId; captured holds the value bound at construction.
class AlEnrollmentActionLambda1 private constructor(
    val classId: Int,
    val captured: Any
) : Callable<Any> {

    constructor(request: AlImmutableEnrollmentRequest) : this(0, request)

    constructor(defaultHeartBeatInfo: DefaultHeartBeatInfo) : this(1, defaultHeartBeatInfo)

    constructor(basePaymentsRepositoryImpl: BasePaymentsRepositoryImpl) : this(2, basePaymentsRepositoryImpl)

    constructor(universalHeadersProviderImpl: UniversalHeadersProviderImpl) : this(3, universalHeadersProviderImpl)

    @Throws(AlException::class)
    override fun call(): Any {
        return when (classId) {
            // Matches the defer block in AlEnrollmentAction.run: it builds the register-device
            // request and returns that action's Single. It throws NullPointerException if no
            // factory is configured.
            0 -> {
                val request: AlImmutableEnrollmentRequest = captured as AlImmutableEnrollmentRequest
                val registerDeviceRequest =
                    AlImmutableEnrollmentRegisterDeviceRequest(request.ignoreCache)
                AlSdkConfiguration.getActionProvider().enrollmentRegisterDeviceActionFactory!!
                    .create(registerDeviceRequest).run(registerDeviceRequest)
            }
            1 -> {
                val defaultHeartBeatInfo: DefaultHeartBeatInfo = captured as DefaultHeartBeatInfo
                val heartBeatResults: ArrayList<HeartBeatResult> = ArrayList()
                val storage: HeartBeatInfoStorage = defaultHeartBeatInfo.storageProvider.get()
                // Collect the stored SDK heartbeats, then clear them from storage.
                val sdkResults: ArrayList<SdkHeartBeatResult> = synchronized(storage) {
                    val collected = ArrayList<SdkHeartBeatResult>()
                    for (entry in storage.heartBeatSharedPreferences.all.entries) {
                        // Each key is read as a timestamp in milliseconds and each value as an SDK
                        // name. A key that is not a number makes parseLong throw
                        // NumberFormatException, which aborts the call before storage is cleared.
                        val millis: Long = java.lang.Long.parseLong(entry.key as String?)
                        collected.add(SdkHeartBeatResult.create(entry.value as String?, millis))
                    }
                    // Sorting uses SdkHeartBeatResult's own ordering, and the loop below depends
                    // on that order because it carries globalMillis forward from one result to the
                    // next.
                    Collections.sort(collected)
                    // The nested lock on the same storage is reentrant, so it does not block. Both
                    // stores are cleared only after every entry has been read.
                    synchronized(storage) {
                        storage.heartBeatSharedPreferences.edit().clear().apply()
                        storage.sharedPreferences.edit().remove("fire-count").apply()
                    }
                    collected
                }
                var globalMillis: Long = synchronized(storage) {
                    // A value of -1 means no global heartbeat has been saved.
                    storage.sharedPreferences.getLong("fire-global", -1L)
                }
                for (result in sdkResults) {
                    // Worked example: with globalMillis at 09:00 UTC on some day, a result at
                    // 15:00 that day is tagged COMBINED and moves globalMillis to 15:00. A result
                    // on the next day is tagged SDK and leaves globalMillis unchanged.
                    val sameDateUtc = HeartBeatInfoStorage.isSameDateUtc(globalMillis, result.millis)
                    val beat: HeartBeatInfo.HeartBeat =
                        if (sameDateUtc) HeartBeatInfo.HeartBeat.COMBINED else HeartBeatInfo.HeartBeat.SDK
                    if (sameDateUtc) {
                        globalMillis = result.millis
                    }
                    heartBeatResults.add(HeartBeatResult.create(result.sdkName, result.millis, beat))
                }
                // Only a positive value is written back, so the -1 default is never stored.
                if (globalMillis > 0L) {
                    synchronized(storage) {
                        storage.sharedPreferences.edit().putLong("fire-global", globalMillis).apply()
                    }
                }
                heartBeatResults
            }
            2 -> {
                val basePaymentsRepositoryImpl: BasePaymentsRepositoryImpl =
                    captured as BasePaymentsRepositoryImpl
                val paymentCards: Iterable<PaymentCardDb> =
                    basePaymentsRepositoryImpl.paymentCardDao.readResource()
                // Cards are read synchronously when call runs, and each one is converted to a data
                // entity and then to a domain entity. An empty table yields a Single of an empty
                // list.
                Single.just(paymentCards.map { card -> card.toDataEntity().toDomainEntity() })
            }
            else -> {
                val universalHeadersProviderImpl: UniversalHeadersProviderImpl =
                    captured as UniversalHeadersProviderImpl
                // Prefers the selected building uuid, then the primary one, and falls back to an
                // empty string when both are null.
                universalHeadersProviderImpl.userInfoDao.getSelectedBuildingUuid()
                    ?: universalHeadersProviderImpl.userInfoDao.getPrimaryBuildingUuid()
                    ?: ""
            }
        }
    }
}
