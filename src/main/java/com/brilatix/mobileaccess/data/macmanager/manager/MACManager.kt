package com.brilatix.mobileaccess.data.macmanager.manager

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.brilatix.app.HqoApplication
import com.brilatix.core.di.LocalLoggerListener
import com.brilatix.macmanager.data.MACInterface
import com.brilatix.macmanager.data.MACResponseListener
import com.brilatix.macmanager.data.MacImplementation
import com.brilatix.macmanager.entities.CardList
import com.brilatix.macmanager.entities.MACResponse
import com.brilatix.macmanager.entities.MACResponseType
import com.brilatix.macmanager.entities.MACRightsEntity
import com.ixtarex.stidcontroller.services.StidRepository
import com.norvevik.mobileaccesscore.AccessReader
import com.norvevik.openpathcontroller.OPItemsCache
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The building's access SDK ("macImplementation", stored with the building's access control): it is set up when the
 * building's mobile access is enabled ("macImplementationEnabled"); the user's credentials come from the backend and
 * are provisioned to the SDK's store; a door opens through the reader in range, whose answers the startup listener
 * hears too.
 */
@Singleton
class MACManager @Inject constructor(
    private val context: Context,
    private val application: Application,
    private val sharedPreferences: SharedPreferences,
    private val stidRepository: StidRepository,
    private val localLoggerListener: LocalLoggerListener,
    private val itemsCache: OPItemsCache
) : MACInterface {

    private var listener: MACResponseListener? = null

    private val component
        get() = (application as HqoApplication).component

    override fun macImplementation(): MacImplementation =
        MacImplementation.from(sharedPreferences.getString("macImplementation", null))

    override fun startup(onReady: () -> Unit, listener: MACResponseListener) {
        this.listener = listener
        AccessReader.startScanning()
        onReady()
    }

    override fun isSetup(): Single<Pair<Boolean, String>> =
        Single.fromCallable { (sharedPreferences.getInt("macImplementationEnabled", 0) == 1) to "status" }

    override fun getActiveCredentials(): Single<CardList> =
        component.defaultBuildingUuidProvider().getDefaultBuildingUuid
            .flatMap { component.mobileAccessRepository().getActiveCredentials(it) }
            .doOnSuccess { cards -> itemsCache.put(cards.cardList.orEmpty().associate { it.id to it.cardNumber }) }

    override fun loadRights(): Observable<MACRightsEntity> =
        component.defaultBuildingUuidProvider().getDefaultBuildingUuid
            .flatMap { component.mobileAccessRepository().getRights(it) }
            .toObservable()

    /**
     * A reader in range answers once: opened, or "Reader not in range"; with no reader there is no answer. An OpenPath
     * SDK reports the answer as connected to its listener too.
     */
    override fun openDoor(cardNumber: String): Observable<MACResponse> = Observable.create { emitter ->
        AccessReader.unlock(cardNumber) { opened, status ->
            val response = if (opened) {
                MACResponse(MACResponseType.OPENPATH_READERS_IN_RANGE, "connected" to status)
            } else {
                MACResponse(MACResponseType.OPENPATH_READER_FAIL, status to cardNumber)
            }
            if (macImplementation() == MacImplementation.OPENPATH && opened) listener?.onReceived(response)
            emitter.onNext(response)
            emitter.onComplete()
        }
    }

    override fun stopScanning() = AccessReader.stopScanning()

    /** An e-mail to support with what the access SDKs logged. */
    override fun sendLogs(activity: FragmentActivity, email: String, subject: String) {
        val logs = localLoggerListener.getLogs().filterNotNull()
            .joinToString("\n") { "${it.date} ${it.sdkName} ${it.message} ${it.properties.orEmpty()}" }
        activity.startActivity(
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
                .putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, logs)
        )
    }

    override fun clearActiveCredentials() = itemsCache.clear()

    override fun clearUser() {
        clearActiveCredentials()
        stopScanning()
        listener = null
    }
}
