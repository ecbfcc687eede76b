/*
 * One suspend call fetches the answer through MACApiService and writes its five fields into
 * SharedPreferences under fixed string keys; the failure branch removes exactly those five keys.
 */
package com.brilatix.app.data.macmanager.repositories

import android.content.SharedPreferences
import com.brilatix.app.data.macmanager.services.MACApiService
import com.brilatix.services.MACRepository
import timber.log.Timber
import javax.inject.Inject

/**
 * Stores which mobile-access implementation the building uses, for the mobile-access screens. A
 * failed load clears what was stored, which was another building's or an earlier answer.
 */
class MACRepositoryImpl @Inject constructor(
    private val service: MACApiService,
    private val sharedPreferences: SharedPreferences
) : MACRepository {

    override suspend fun loadMACImplementation(buildingUuid: String) {
        // runCatching turns any exception from the service call into the failure branch, so
        // loading never throws to the caller; on success, enabled is stored as Int 1 only when
        // true (false and null both give 0), and the request-access flag is false unless true.
        runCatching { service.getMACImplementation(buildingUuid) }
            .onSuccess { mac ->
                sharedPreferences.edit()
                    .putString("macImplementation", mac.implementation)
                    .putString("macIntegrationName", mac.integrationName)
                    .putInt("macImplementationEnabled", if (mac.enabled == true) 1 else 0)
                    .putBoolean("showRequestAccessButton", mac.showRequestAccessButton == true)
                    .putString("noCredentialsMessage", mac.noCredentialsMessage)
                    .apply()
            }
            .onFailure {
                // apply() updates the in-memory preferences at once and writes them to disk in the
                // background.
                Timber.e(it, "Unable to load the MAC implementation")
                sharedPreferences.edit().remove("macImplementation").remove("macIntegrationName").remove("macImplementationEnabled")
                    .remove("showRequestAccessButton").remove("noCredentialsMessage").apply()
            }
    }
}
