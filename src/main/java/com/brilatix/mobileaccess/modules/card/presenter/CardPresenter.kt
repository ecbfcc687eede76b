/*
 * Presents the card screen by linking a bound view to the MAC manager, the localization provider
 * and the device's location and Bluetooth state. Creating the view loads localized strings, and
 * that callback sets the list adapter, sets the contact button and starts the manager with
 * macListener. On resume the presenter checks setup, loads the active credentials and shows the
 * location or Bluetooth prompts. macListener refreshes credentials or logs open-door events one
 * second after reader responses, while openDoor plays sounds and sends events for HID. Every view
 * call goes through a nullable reference, so calls made after unbindView do nothing.
 */
package com.brilatix.mobileaccess.modules.card.presenter

import android.content.Context
import android.content.SharedPreferences
import android.location.LocationManager
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.brilatix.core.di.DefaultBuildingUuidProvider
import com.brilatix.core.di.DefaultModuleCustomizationsProvider
import com.brilatix.core.di.LocalLoggerListener
import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.services.LocalizedStringsProvider
import com.brilatix.core.utils.extensions.withDefaultProgressObserver
import com.brilatix.macmanager.data.MACResponseListener
import com.brilatix.macmanager.data.MacImplementation
import com.brilatix.macmanager.entities.MACResponse
import com.brilatix.macmanager.entities.MACResponseType
import com.brilatix.mobileaccess.utils.isBluetoothEnabled
import com.brilatix.mobileaccess.R
import com.brilatix.mobileaccess.data.macmanager.manager.MACManager
import com.brilatix.mobileaccess.modules.card.contract.CardContract
import com.brilatix.mobileaccess.services.MobileAccessRepository
import com.brilatix.mobileaccess.utils.extentions.isBackgroundLocationPermissionGranted
import com.brilatix.mobileaccess.utils.extentions.isFineLocationPermissionGranted
import com.brilatix.mobileaccess.utils.isCfConcierge
import com.brilatix.mobileaccess.utils.runOnUiThread
import com.brilatix.mobileaccess.utils.sendOpenDoorEvent
import com.brilatix.mobileaccess.utils.setTrackEventType
import timber.log.Timber
import java.util.Timer
import javax.inject.Inject
import kotlin.concurrent.schedule

class CardPresenter @Inject constructor(

    private val macManager: MACManager,
    private val context: Context,
    private val mobileAccessRepository: MobileAccessRepository,
    private val sharedPreferences: SharedPreferences,
    private val localizationProvider: LocalizedStringsProvider,
    private val defaultBuildingUuidProvider: DefaultBuildingUuidProvider,
    private val locationManager: LocationManager,
    private val localLoggerListener: LocalLoggerListener,
    private val defaultModuleCustomizationsProvider: DefaultModuleCustomizationsProvider

) : CardContract.Presenter {

    /**
     * Stays null when no view is bound or when the bound view does not implement
     * CardContract.View, because every use goes through a safe call.
     */
    private var view: CardContract.View? = null

    override fun <ViewType : BaseView> bindView(view: ViewType) {
        // The safe cast stores null instead of throwing when the view has the wrong type, so every
        // later view update becomes a no-op.
        this.view = view as? CardContract.View
    }

    override fun unbindView() {
        view = null
    }

    override fun onViewCreated() {
        // If the view returns null keys, loadLocalization does nothing, so the list adapter is
        // never set and macManager.startup is never called.
        loadLocalization(view?.getLocalizationKeys())
    }

    override fun onViewDestroyed() {}

    override fun onResume() {
        macManager.isSetup()
            .subscribe(
                { pair ->
                    when (pair.first) {
                        // Only the first element of the pair decides the branch; the second is
                        // ignored here.
                        true -> handleActiveCredentials()
                        false -> view?.showGenericError()
                    }
                },
                { error -> Timber.e(error) }
            )

        // The banner shows only when fine location is granted, background location is not, and
        // isCfConcierge is false; for example, fine granted and background missing outside
        // concierge gives true.
        view?.updateLocationBannerVisibility(isFineLocationPermissionGranted(context) && !isBackgroundLocationPermissionGranted(context) && !isCfConcierge(defaultBuildingUuidProvider, sharedPreferences, context))
        // Bluetooth is checked only when location is enabled, so a user with location off sees
        // only the location dialog.
        if (!isLocationEnabled()) {
            view?.showDialogEnableLocationMessage(true)
        } else {
            view?.showDialogEnableLocationMessage(false)
            checkBluetooth()
        }
    }

    override fun setListAdapter() {
        // Falls back to the HID implementation string when no value is stored under
        // macImplementation.
        val macImplementation: String = sharedPreferences.getString(
            "macImplementation", null
        ) ?: MacImplementation.HID.implementation
        view?.setListAdapter(macImplementation)
    }

    override fun loadLocalization(localizationKeys: List<String>?) {
        localizationKeys?.let { keys ->
            localizationProvider.getValues(keys) {
                view?.setLocalization(it)
                setListAdapter()
                // The contact button shows only for the OPENPATH and HID implementations.
                view?.setContactUsButtonVisible(
                    when (macManager.macImplementation()) {
                        MacImplementation.OPENPATH, MacImplementation.HID -> true
                        else -> false
                    }
                )
                // Startup runs inside the localization callback, so every loadLocalization call
                // with non-null keys calls startup again with the same macListener; the empty
                // lambda ignores the first callback.
                macManager.startup({}, macListener)
            }
        }
    }

    override fun checkBluetooth() {
        if (!isBluetoothEnabled()) {
            view?.showDialogErrorEnableBluetoothMessage()
        }
    }

    override fun handleActiveCredentials() {
        // Errors are only logged, and the view keeps whatever credentials it showed before.
        macManager.getActiveCredentials()
            .withDefaultProgressObserver(view)
            .subscribe({ response ->
                view?.setActiveCredential(response)
                view?.shouldShowOrHideList()
            }, { error -> Timber.e(error) })
    }

    override fun shouldStopScanning() {
        // Scanning continues whenever background location is granted; it stops only when that
        // permission is missing.
        if (!isBackgroundLocationPermissionGranted(context)) {
            Timber.d("CardPresenter - No background permission. Stopping scanning service")
            macManager.stopScanning()
        }
    }

    override fun isLocationEnabled(): Boolean {
        // The && stops early, so the location manager is not queried without fine permission; API
        // 28 and up uses isLocationEnabled, and older versions accept either the network or the
        // GPS provider.
        return isFineLocationPermissionGranted(context) && if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            locationManager.isLocationEnabled
        } else {
            (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        }
    }

    override fun openDoor(cardId: String, cardNumber: String) {
        macManager.openDoor(cardNumber)
            .withDefaultProgressObserver(view)
            .filter { response ->
                val responseType = response.type
                val params = response.params
                val paramsFirst = params.first
                // The fail sound here plays only for the "Reader not in range" message; other
                // reader-fail params are dropped silently.
                if (responseType == MACResponseType.OPENPATH_READER_FAIL && paramsFirst == "Reader not in range")
                {
                    view?.playFailSound()
                }
                // Every OPENPATH_READER_FAIL response is filtered out, so the success handler
                // never runs for it and no event is sent.
                response.type != MACResponseType.OPENPATH_READER_FAIL
            }
            .subscribe(
                {
                    view?.playSuccessSound()
                    // Only HID sends the event here; the reader status is the second param
                    // converted with toString.
                    if (macManager.macImplementation() == MacImplementation.HID) {
                        sendEmbraceEvent(
                            isSuccess = true,
                            readerStatus = it.params.second.toString()
                        )
                    }
                },
                {
                    // Stream errors play the fail sound, and for HID they send the error message,
                    // or an empty string when it is null, as the reader status.
                    view?.playFailSound()
                    if (macManager.macImplementation() == MacImplementation.HID) {
                        sendEmbraceEvent(
                            isSuccess = false,
                            readerStatus = it.message.orEmpty()
                        )
                    }
                }
            )
    }

    override fun isOpenpath(): Boolean = macManager.macImplementation() == MacImplementation.OPENPATH

    /**
     * Called from the listener timers, so it runs on the timer's thread and uses the second param
     * of the response as the reader status.
     */
    fun openDoorEvent(isSuccess: Boolean, response: MACResponse) {
        sendOpenDoorEvent(
            status = isSuccess,
            readerStatus = response.params.second.toString(),
            defaultBuildingUuidProvider = defaultBuildingUuidProvider,
            sharedPreferences = sharedPreferences,
            localLogger = localLoggerListener,
            track = setTrackEventType(macManager)
        )
    }

    /**
     * Same event as openDoorEvent, but the caller supplies the reader status string directly.
     */
    fun sendEmbraceEvent(isSuccess: Boolean, readerStatus: String) {
        sendOpenDoorEvent(
            status = isSuccess,
            readerStatus = readerStatus,
            defaultBuildingUuidProvider = defaultBuildingUuidProvider,
            sharedPreferences = sharedPreferences,
            localLogger = localLoggerListener,
            track = setTrackEventType(macManager)
        )
    }

    private val macListener = object : MACResponseListener {
        override fun onReceived(response: MACResponse) {
            if (
                response.type == MACResponseType.ACTIVE_CREDENTIALS &&
                response.params.first == "Openpath items" &&
                response.params.second == "updated"
            ) {
                // Refreshes credentials only when both params match exactly ("Openpath items",
                // "updated"), and wraps the refresh in runOnUiThread instead of calling it
                // directly from the callback.
                runOnUiThread { handleActiveCredentials() }
            }
            if (
                response.type == MACResponseType.OPENPATH_READER_FAIL &&
                response.params.first == "connected"
            ) {
                // Each matching response creates its own non-daemon Timer, which logs a failed
                // open after 1000 ms and then cancels itself so its thread ends.
                val timer = Timer("CHANGE_BACKGROUND_TIMER", false)
                timer.schedule(1000L) {
                    openDoorEvent(isSuccess = false, response = response)
                    timer.cancel()
                }
            }
            if (
                response.type == MACResponseType.OPENPATH_READERS_IN_RANGE &&
                response.params.first == "connected"
            ) {
                // Same one-shot delay as the failure branch, but it logs a successful open when
                // readers in range report "connected".
                val timer = Timer("CHANGE_BACKGROUND_TIMER", false)
                timer.schedule(1000L) {
                    openDoorEvent(isSuccess = true, response = response)
                    timer.cancel()
                }
            }
        }
    }

    override fun sendMailToSupport(currentActivity: FragmentActivity) {
        // Logs are sent only through the callback passed to requestWritePermissions; with no view
        // bound, nothing is sent.
        view?.requestWritePermissions {
            macManager.sendLogs(
                activity = currentActivity,
                email = defaultModuleCustomizationsProvider.getSupportEmail,
                subject = context.getString(R.string.email_subject)
            )
        }
    }

    companion object
}
