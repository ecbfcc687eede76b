package com.brilatix.mobileaccess.modules.kastle.card.presener

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.brilatix.core.di.DefaultBuildingUuidProvider
import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.services.LocalizedStringsProvider
import com.brilatix.macmanager.entities.CardEntity
import com.brilatix.macmanager.entities.CardState
import com.brilatix.mobileaccess.entities.mobileaccess.PermissionEntity
import com.brilatix.mobileaccess.modules.kastle.card.contract.KastleCardContract
import com.brilatix.mobileaccess.services.MobileAccessRepository
import com.brilatix.mobileaccess.utils.extentions.isBackgroundLocationPermissionGranted
import com.brilatix.mobileaccess.utils.extentions.isFineLocationPermissionGranted
import com.brilatix.mobileaccess.utils.isBluetoothEnabled
import com.kastle.kastlecontroller.KastleInterface
import com.kastle.kastlecontroller.KastleReaderModel
import javax.inject.Inject
import timber.log.Timber

/**
 * The Kastle card screen: once the permissions and Bluetooth are there, a card for each reader the Kastle SDK has in
 * range (kept across its reports) and the user's cards from the backend; a tap opens the nearest reader's door.
 */
class KastleCardPresenter @Inject constructor(
    private val context: Context,
    private val kastleSdk: KastleInterface,
    private val mobileAccessRepository: MobileAccessRepository,
    private val defaultBuildingUuidProvider: DefaultBuildingUuidProvider,
    private val localizationProvider: LocalizedStringsProvider
) : BasePresenter {

    var view: KastleCardContract.View? = null

    /** The readers' cards by reader id, as the view's adapter shows them. */
    private val savedCards = LinkedHashMap<String, CardEntity>()
    private var registered = false

    override fun <ViewType : BaseView> bindView(view: ViewType) {
        this.view = view as? KastleCardContract.View
    }

    override fun unbindView() {
        view = null
    }

    override fun onViewCreated() = loadLocalization(view?.getLocalizationKeys())

    override fun loadLocalization(keys: List<String>?) {
        keys?.let { localizationProvider.getValues(it) { texts -> view?.setLocalization(texts) } }
    }

    /**
     * Activity recognition and the phone state are asked for first, then fine location; the permissions view lists what
     * is still missing. With all of them and Bluetooth on, the readers are registered and the user's cards loaded.
     */
    fun checkPermissions() {
        val missing = PERMISSIONS.filter { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isNotEmpty()) {
            view?.showPermissionsView(true, missing.map { PermissionEntity(it) })
            if (missing.any { it != Manifest.permission.ACCESS_FINE_LOCATION }) view?.checkSelfPermission()
            else view?.checkLocationPermission()
            return
        }
        view?.showLocationBanner(!isBackgroundLocationPermissionGranted(context))
        if (!isBluetoothEnabled()) {
            view?.showPermissionsView(false, null)
            view?.showBluetoothEnableDialog()
            return
        }
        updateReader()
        loadRemoteCards()
    }

    fun showBluetoothEnableDialog() {
        if (isFineLocationPermissionGranted(context) && !isBluetoothEnabled()) view?.showBluetoothEnableDialog()
        else checkPermissions()
    }

    /** (Re)registers with the Kastle SDK; its first report after that counts as a refresh. */
    fun updateReader() {
        view?.showLoading()
        var isRefresh = registered
        registered = true
        kastleSdk.registerReader { readers -> onReaders(readers, isRefresh).also { isRefresh = false } }
    }

    private fun onReaders(readers: ArrayList<KastleReaderModel>, isRefresh: Boolean) {
        if (readers.isEmpty()) {
            view?.showNoReaderView(true)
            return
        }
        readers.forEach { reader ->
            val id = reader.getReaderId().toString()
            savedCards.getOrPut(id) { CardEntity(id, id, CardState.READY) }
        }
        view?.setCardInfo(readers, isRefresh)
    }

    private fun loadRemoteCards() {
        defaultBuildingUuidProvider.getDefaultBuildingUuid
            .flatMap { mobileAccessRepository.getActiveCredentials(it) }
            .subscribe({ view?.setRemoteCardList(it.cardList) }, { error ->
                Timber.e(error)
                view?.setRemoteCardList(null)
            })
    }

    fun setCardList(): List<CardEntity> = savedCards.values.toList()

    fun unregisterReader() {
        kastleSdk.unregisterReader()
        registered = false
    }

    fun clearSavedCards() = savedCards.clear()

    fun unlockDoor() {
        if (!kastleSdk.unlockDoor()) view?.showNoReaderView(true)
    }

    companion object {
        private val PERMISSIONS = listOf(
            Manifest.permission.ACTIVITY_RECOGNITION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }
}
