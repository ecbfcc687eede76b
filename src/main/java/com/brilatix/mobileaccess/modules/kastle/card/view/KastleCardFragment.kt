/*
 * Shows the card screen for Kastle readers: a list of nearby reader cards, a list of remote cards,
 * a location banner, a permissions view and a hold-near-reader prompt. It switches among these as
 * the presenter calls back through KastleCardContract.View. Each onResume and each
 * swipe-to-refresh asks the presenter to check permissions, and onPause asks it to unregister the
 * reader. Card updates are posted to the main thread through a CompositeDisposable, with delayed
 * resets from ACTIVE to READY, and a refresh also starts CountDownTimers. onDestroyView disposes
 * pending posts, clears the presenter's saved cards and cancels the timers.
 */
package com.brilatix.mobileaccess.modules.kastle.card.view

import android.Manifest
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager

import com.brilatix.core.modules.view.fragments.BaseFragment
import com.brilatix.core.utils.extensions.applyToViews
import com.brilatix.core.utils.extensions.setColorToViews
import com.brilatix.core.utils.extensions.setVisible
import com.brilatix.macmanager.entities.CardEntity
import com.brilatix.macmanager.entities.CardState
import com.brilatix.mobileaccess.databinding.FragmentKastleCardBinding
import com.brilatix.mobileaccess.entities.mobileaccess.PermissionEntity
import com.brilatix.mobileaccess.modules.card.adapter.CardListAdapter
import com.brilatix.mobileaccess.modules.kastle.card.contract.KastleCardContract
import com.brilatix.mobileaccess.modules.kastle.card.di.KastleCardComponent
import com.brilatix.mobileaccess.modules.kastle.card.di.KastleCardComponentProvider
import com.brilatix.mobileaccess.modules.kastle.card.presener.KastleCardPresenter
import com.brilatix.mobileaccess.utils.showDialogEnableBluetooth
import com.brilatix.mobileaccess.utils.extentions.isFineLocationPermissionGranted
import com.kastle.kastlecontroller.KastleReaderModel

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action

import java.util.concurrent.TimeUnit

class KastleCardFragment
    : BaseFragment<KastleCardPresenter, KastleCardContract.View, FragmentKastleCardBinding>(),
    KastleCardContract.View {

    // Built on first use, so requireActivity() runs only once the fragment is attached. The
    // application context must implement KastleCardComponentProvider, or the cast throws
    // ClassCastException.
    private val component: KastleCardComponent by lazy {
        (requireActivity().applicationContext as KastleCardComponentProvider).provideKastleCardComponent(this)
    }

    // 7000 ms. On a refresh, each reader's card is set back to READY when this much time has
    // passed.
    private val itemExpiration = TimeUnit.SECONDS.toMillis(7)
    private lateinit var adapter: CardListAdapter
    private lateinit var remoteListAdapter: CardListAdapter
    private val countDownTimers = mutableListOf<CountDownTimer>()
    // Holds every posted or delayed UI action. clear() in onDestroyView disposes them all and
    // leaves the container usable for the next view.
    private val scheduledDisposables = CompositeDisposable()
    // Null until setLocalization runs. The adapters and permissions view get whatever value it
    // holds when onViewCreated runs.
    private var localizedStrings: Map<String, String>? = null
    private lateinit var locationPermissionResultLauncher: ActivityResultLauncher<String>
    private lateinit var multiPermissionResultLauncher: ActivityResultLauncher<Array<String>>

    override val bindingInflater: (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> FragmentKastleCardBinding
        get() = FragmentKastleCardBinding::inflate

    override fun getLocalizationKeys(): List<String> =
        listOf(
            "mobile_access_screen_mobile_access_screen_permissions_not_provided",
            "proxy_screen_app_launch_required",
            "proxy_screen_enable_always_location_message",
            "mobile_access_screen_mobile_access_screen_error_occured",
            "mobile_access_screen_mobile_access_screen_location_not_enabled",
            "Settings",
            "Cancel",
            "mobile_access_screen_mobile_access_screen_hold_near_reader",
            "mobile_access_screen_mobile_access_screen_location_bluetooth_settings",
            "mobile_access_screen_powered_by",
            "mobile_access_screen_permissions_featureRequired",
            "mobile_access_screen_MobileAccessError_enableBluetooth",
            "mobile_access_screen_MobileAccessError_enableLocation",
            "MobileAccessScreen_permissions_featureRequired"
        )

    // Must run before presenter, fontsProvider or colorsProvider are used, since the component
    // supplies them.
    override fun injectDependencies() = component.inject(this)

    // Does nothing when the fragment has no context. The results are not read, because the
    // callback registered in onCreate re-runs the presenter's permission check whatever was
    // granted.
    override fun checkSelfPermission() {
        if (context != null) {
            multiPermissionResultLauncher.launch(
                arrayOf(
                    Manifest.permission.ACTIVITY_RECOGNITION,
                    Manifest.permission.READ_PHONE_STATE
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both launchers are registered in onCreate because AndroidX rejects registration once the
        // fragment has moved past CREATED.
        locationPermissionResultLauncher =
            registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { isGranted ->
                if (isGranted) {
                    // Only a granted fine-location request leads on to the Bluetooth prompt. A
                    // denial does nothing here.
                    presenter.showBluetoothEnableDialog()
                }
            }
        multiPermissionResultLauncher =
            registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            ) {
                presenter.checkPermissions()
            }
    }

    override fun applyColors() {
        setColorToViews(
            colorsProvider.getDefaultTextColor(),
            binding.cardActionTitle,
            binding.cardActionDescription
        )
        binding.permissionsView.setColor(colorsProvider.getDefaultTextColor())
    }

    override fun setLocalization(localizedStrings: Map<String, String>) {
        // Kept for the adapters and permissions view built in onViewCreated. A key missing from
        // the map gives null text below.
        this.localizedStrings = localizedStrings
        with(binding) {
            locationBanner?.setTitleText(localizedStrings["proxy_screen_app_launch_required"])
            locationBanner?.setSubTitleText(localizedStrings["proxy_screen_enable_always_location_message"])
            cardActionTitle?.text = localizedStrings["mobile_access_screen_mobile_access_screen_hold_near_reader"]
            cardActionDescription?.text = localizedStrings["mobile_access_screen_mobile_access_screen_location_bluetooth_settings"]
            permissionsView.setPermissionsDescription(this@KastleCardFragment.localizedStrings?.get("MobileAccessScreen_permissions_featureRequired"))
        }
    }

    override fun applyFonts() {
        with(binding) {
            locationBanner.setFont(fontsProvider.getBodyFont())
            fontsProvider.getBodyFont().applyToViews(cardActionTitle, cardActionDescription)
            permissionsView.setFont(fontsProvider.getBodyFont())
        }
    }

    override fun showLoading() {
        showActivityProgress(true)
    }

    override fun hideLoading() {
        showActivityProgress(false)
    }

    override fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun setCardInfo(kastleReadersModel: ArrayList<KastleReaderModel>?, isRefresh: Boolean) {
        // This is posted to the main thread through scheduleInUiThread.
        scheduleInUiThread {
            // The permissions view and prompt are hidden first, so only the card list is left
            // showing once the list is submitted.
            binding.permissionsView.setVisible(false)
            binding.cardActionGroup.setVisible(false)
            kastleReadersModel?.forEach { reader ->
                if (isRefresh) {
                    // Only runs on refresh. Every started timer is kept so onDestroyView can
                    // cancel them all.
                    countDownTimers.add(startTimer(reader?.getReaderId(), itemExpiration).start())
                }

                val readerId = reader?.getReaderId().toString()
                // For example, reader 12 with its door open goes ACTIVE at once and back to READY
                // after 1000 ms. On a refresh, its 7 s timer sets READY again.
                if (reader?.isDoorOpened() == true) {
                    adapter.updateCardState(readerId, CardState.ACTIVE)
                    scheduleInUiThreadWithDelay({
                        adapter.updateCardState(readerId, CardState.READY)
                    }, CARD_ACTIVATION_IN_UI_THREAD_DELAY_MS)
                } else {
                    adapter.updateCardState(readerId, CardState.READY)
                }
            }
            // The list is taken from the presenter after every state above is set.
            adapter.submitList(presenter.setCardList())

            binding.kastleCardList.setVisible(true)
            hideLoading()
        }
    }

    // The interval equals the total time, so onTick is a no-op. Only onFinish matters, setting the
    // card with this id to READY.
    private fun startTimer(id: Int?, milliseconds: Long): CountDownTimer =
        object : CountDownTimer(milliseconds, milliseconds) {
            override fun onTick(millisUntilFinished: Long) = Unit

            override fun onFinish() {
                adapter.updateCardState(id.toString(), CardState.READY)
            }
        }

    override fun setRemoteCardList(remoteCardList: List<CardEntity>?) {
        // Waits 2000 ms before showing the remote cards.
        scheduleInUiThreadWithDelay(
            {
                remoteListAdapter.submitList(remoteCardList)
                // The remote list is hidden when the list is null or empty.
                binding.remoteCardList.setVisible(!remoteCardList.isNullOrEmpty())
            },
            CARD_REQUEST_DISCLAIMER_APP_RELOAD_DELAY_MS
        )
    }

    override fun showLocationBanner(isVisible: Boolean) {
        binding.locationBanner.setVisible(isVisible)
    }

    override fun showNoReaderView(isNoReader: Boolean) {
        // Posted like setCardInfo, so the two run in the order they were posted. True shows the
        // hold-near-reader prompt in place of the card list, and false does the reverse.
        scheduleInUiThread {
            binding.permissionsView.setVisible(false)
            binding.cardActionGroup.setVisible(isNoReader)
            binding.kastleCardList.setVisible(!isNoReader)
            hideLoading()
        }
    }

    override fun showBluetoothEnableDialog() {
        showDialogEnableBluetooth(this)
    }

    override fun onResume() {
        super.onResume()
        // Every return to the foreground re-runs the permission check, which drives what the
        // screen shows next.
        presenter.checkPermissions()
    }

    override fun onPause() {
        super.onPause()
        // The reader is unregistered while the screen is not in front.
        presenter.unregisterReader()
    }

    override fun onDestroyView() {
        // Pending scheduled actions are disposed first so they cannot run against the view after
        // teardown.
        scheduledDisposables.clear()
        // Saved cards are dropped with the view, so the next view starts from the presenter's
        // fresh list.
        presenter.clearSavedCards()
        super.onDestroyView()
        // Timers are cancelled after super, so none of them can fire an adapter update for a
        // torn-down view.
        countDownTimers.forEach { it.cancel() }
        countDownTimers.clear()
    }

    override fun showPermissionsView(
        isLocationPermission: Boolean,
        permissionList: List<PermissionEntity>?
    ) {
        binding.permissionsView.setPermissionsList(permissionList)
        // The permissions view shows only when isLocationPermission is true. The card lists and
        // prompt are hidden either way.
        binding.permissionsView.setVisible(isLocationPermission)
        binding.kastleCardList.setVisible(false)
        binding.remoteCardList.setVisible(false)
        binding.cardActionGroup.setVisible(false)
        hideLoading()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.swipeRefreshLayout.setOnRefreshListener {
            // Stops the spinner at once. The refresh itself goes through the same permission check
            // as onResume.
            binding.swipeRefreshLayout.isRefreshing = false
            presenter.checkPermissions()
        }
        // A tap on the banner starts the fine-location request below.
        binding.locationBanner?.setup(primaryColor) { checkLocationPermission() }
        // The tapped card's id is reset to READY. The card number is not used.
        adapter = CardListAdapter("Kastle", fontsProvider, localizedStrings) { id, cardNumber ->
            presenter.unlockDoor()
            // After an unlock tap the card goes back to READY after 1000 ms.
            scheduleInUiThreadWithDelay({ adapter.updateCardState(id, CardState.READY) }, CARD_ACTIVATION_IN_UI_THREAD_DELAY_MS)
        }
        binding.kastleCardList.layoutManager = LinearLayoutManager(requireContext())
        binding.kastleCardList.adapter = adapter
        // Remote cards only trigger an unlock, with no state reset afterward.
        remoteListAdapter =
            CardListAdapter("Kastle", fontsProvider, localizedStrings) { _, _ ->
                presenter.unlockDoor()
            }
        binding.remoteCardList.layoutManager = LinearLayoutManager(requireContext())
        binding.remoteCardList.adapter = remoteListAdapter
        // Passes this fragment along with the strings held at this point.
        binding.permissionsView.setPermissionsAdapter(fontsProvider, requireContext(), localizedStrings, this)
    }

    override fun checkLocationPermission() {
        val context = requireContext()
        // The request is launched whenever fine location is missing. The banner itself serves as
        // the rationale.
        if (!isFineLocationPermissionGranted(context)) {
            // If permission is granted, the callback from onCreate moves on to the Bluetooth
            // prompt.
            locationPermissionResultLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    // Runs the action on the main thread after the delay.
    fun scheduleInUiThreadWithDelay(action: Action, delay: Long) {
        // Completable.timer fires on a background scheduler, and observeOn moves the action to the
        // main thread. Errors are only printed.
        scheduledDisposables.add(Completable
            .timer(delay, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(action, { it.printStackTrace() }))
    }

    // Runs the action on the main thread.
    fun scheduleInUiThread(action: Action) {
        // Even when called on the main thread, the action is queued rather than run inline, so it
        // runs after the current message.
        scheduledDisposables.add(Completable
            .complete()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(action, { it.printStackTrace() }))
    }

    // The fragment itself is the view handed to the presenter.
    override val viewForBind: KastleCardContract.View
        get() = this

    companion object {

        /**
         * Delay before the remote card list appears.
         */
        private const val CARD_REQUEST_DISCLAIMER_APP_RELOAD_DELAY_MS = 2000L
        /**
         * Time a card stays ACTIVE before it returns to READY.
         */
        private const val CARD_ACTIVATION_IN_UI_THREAD_DELAY_MS = 1000L
        /**
         * Takes no arguments, so the fragment needs no Bundle.
         */
        fun newInstance(): KastleCardFragment {
            return KastleCardFragment()
        }
    }
}
