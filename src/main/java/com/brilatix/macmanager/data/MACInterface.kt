package com.brilatix.macmanager.data

import androidx.fragment.app.FragmentActivity
import com.brilatix.macmanager.entities.CardList
import com.brilatix.macmanager.entities.MACResponse
import com.brilatix.macmanager.entities.MACRightsEntity
import io.reactivex.Observable
import io.reactivex.Single

/** The mobile-access manager: the building's access SDK, the user's credentials and rights, the doors. */
interface MACInterface {

    fun macImplementation(): MacImplementation

    /** Starts the building's access SDK; onReady runs once it is up, the listener gets what it reports. */
    fun startup(onReady: () -> Unit, listener: MACResponseListener)

    /** True with "status" once the SDK is set up for the user. */
    fun isSetup(): Single<Pair<Boolean, String>>

    fun getActiveCredentials(): Single<CardList>

    fun loadRights(): Observable<MACRightsEntity>

    /** Asks the reader in range to open for the card; the reader's answers follow. */
    fun openDoor(cardNumber: String): Observable<MACResponse>

    fun stopScanning()

    fun sendLogs(activity: FragmentActivity, email: String, subject: String)

    fun clearActiveCredentials()

    fun clearUser()
}
