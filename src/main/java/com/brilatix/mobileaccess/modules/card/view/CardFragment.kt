/*
 * Acts as the view half of CardContract. The presenter drives the screen through the View methods,
 * while lifecycle callbacks and taps are passed back to the presenter. One permission launcher,
 * registered in onCreate, serves the location banner, the location dialog and the storage request;
 * onWritePermission holds the step that waits for a grant. The card adapter exists only after the
 * presenter calls setListAdapter, so every list method does nothing before then. The static
 * cardScreenIsDisplayed flag follows onResume and onPause.
 */
package com.brilatix.mobileaccess.modules.card.view

import android.Manifest
import android.content.Intent
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.brilatix.app.HqoApplication
import com.brilatix.core.modules.view.fragments.BaseFragment
import com.brilatix.core.utils.extensions.applyToViews
import com.brilatix.core.utils.extensions.setVisible
import com.brilatix.macmanager.entities.CardEntity
import com.brilatix.macmanager.entities.CardList
import com.brilatix.macmanager.entities.CardState
import com.brilatix.mobileaccess.R
import com.brilatix.mobileaccess.databinding.FragmentCardBinding
import com.brilatix.mobileaccess.modules.card.adapter.CardListAdapter
import com.brilatix.mobileaccess.modules.card.contract.CardContract
import com.brilatix.mobileaccess.modules.card.di.DaggerCardComponent
import com.brilatix.mobileaccess.modules.card.presenter.CardPresenter
import com.brilatix.mobileaccess.modules.requestaccess.view.RequestAccessFragment
import com.brilatix.mobileaccess.utils.extentions.isFineLocationPermissionGranted
import com.brilatix.mobileaccess.utils.showDialogEnableBluetooth

/**
 * The mobile-access card screen: the user's active credentials as cards (a tap opens the door through the reader in
 * range, with a sound for the answer), the location banner and prompts, contact support; without a credential, the
 * request-access form in the cards' place.
 */
class CardFragment : BaseFragment<CardPresenter, CardContract.View, FragmentCardBinding>(), CardContract.View {

    /**
     * Null until setListAdapter runs and again after onDestroyView; list calls go through ?. so
     * any call outside that window is dropped.
     */
    private var adapter: CardListAdapter? = null
    /**
     * Empty until setLocalization runs, so a lookup before then yields null text.
     */
    private var localizedStrings: Map<String, String> = emptyMap()
    private var locationDialog: AlertDialog? = null
    /**
     * Set only by requestWritePermissions below Android 10. It is cleared after any permission
     * result, so a location result also drops a pending storage callback.
     */
    private var onWritePermission: (() -> Unit)? = null
    /**
     * Created on the first tone, reused after that, and released in onDestroyView.
     */
    private var toneGenerator: ToneGenerator? = null
    /**
     * Registration has to happen before the fragment is created, which is why it sits in onCreate
     * and not in a click handler.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<String>

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCardBinding
        get() = FragmentCardBinding::inflate

    override val viewForBind: CardContract.View
        get() = this

    override fun injectDependencies() {
        // Requires the Application to be HqoApplication; otherwise the cast throws a
        // ClassCastException.
        DaggerCardComponent.factory().create((requireActivity().application as HqoApplication).component, this).inject(this)
    }

    override fun getLocalizationKeys(): List<String> = listOf(
        "mobile_access_screen_title",
        "mobile_access_screen_tap_card_to_open",
        "mobile_access_screen_contact_us",
        "mobile_access_screen_MobileAccessError_generic",
        "mobile_access_screen_MobileAccessError_enableBluetooth",
        "mobile_access_screen_MobileAccessError_enableLocation",
        "mobile_access_screen_location_banner",
        "Settings",
        "Cancel"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A granted permission runs what waited for it; location grants let the screen check again.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) onWritePermission?.invoke()
            // Cleared whatever the result, so a later grant never runs an older callback.
            onWritePermission = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.cardList.layoutManager = LinearLayoutManager(requireContext())
        binding.contactUs.setOnClickListener { presenter.sendMailToSupport(requireActivity()) }
        binding.locationBanner.setOnClickListener {
            // On Android 10 or later with fine location already granted, this asks for background
            // location. Otherwise, including on every older version, it asks for fine location.
            permissionLauncher.launch(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && isFineLocationPermissionGranted(requireContext())) Manifest.permission.ACCESS_BACKGROUND_LOCATION
                else Manifest.permission.ACCESS_FINE_LOCATION
            )
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The flag is set before presenter.onResume runs, so anything the presenter starts there
        // already sees the screen as shown.
        cardScreenIsDisplayed = true
        presenter.onResume()
    }

    override fun onPause() {
        cardScreenIsDisplayed = false
        super.onPause()
    }

    override fun onStop() {
        // Scanning stops on onStop, not onPause, so it keeps running while the screen is paused
        // but still visible.
        presenter.shouldStopScanning()
        super.onStop()
    }

    override fun onDestroyView() {
        // The dialog is built on this fragment's context, so it is closed and dropped together
        // with the view.
        locationDialog?.dismiss()
        locationDialog = null
        adapter = null
        toneGenerator?.release()
        toneGenerator = null
        super.onDestroyView()
    }

    override fun setLocalization(texts: Map<String, String>) {
        localizedStrings = texts
        binding.cardTitle.text = texts["mobile_access_screen_tap_card_to_open"]
        binding.contactUs.text = texts["mobile_access_screen_contact_us"]
        // The banner keeps its layout text when the key is missing, while the title and button are
        // set even to null.
        texts["mobile_access_screen_location_banner"]?.let { binding.locationBanner.text = it }
    }

    override fun applyColors() {
        binding.cardTitle.setTextColor(colorsProvider.defaultTextColor)
        binding.contactUs.setBackgroundColor(primaryColor)
    }

    override fun applyFonts() = fontsProvider.bodyFont.applyToViews(binding.cardTitle, binding.cardError, binding.contactUs)

    override fun showLoading() = showActivityProgress(true)

    override fun hideLoading() = showActivityProgress(false)

    override fun showGenericError() {
        binding.cardError.text = localizedStrings["mobile_access_screen_MobileAccessError_generic"]
        binding.cardError.setVisible(true)
        // The error takes the list's place; shouldShowOrHideList hides it again.
        binding.cardList.setVisible(false)
    }

    override fun updateLocationBannerVisibility(isVisible: Boolean) = binding.locationBanner.setVisible(isVisible)

    /** Without the permission its button asks for it; with it, the system's location settings open. */
    override fun showDialogEnableLocationMessage(show: Boolean) {
        // show=false closes any open dialog. show=true while a dialog is already showing does
        // nothing, so repeated calls never stack dialogs.
        if (!show) {
            locationDialog?.dismiss()
            locationDialog = null
            return
        }
        if (locationDialog?.isShowing == true) return
        locationDialog = AlertDialog.Builder(requireContext())
            .setMessage(localizedStrings["mobile_access_screen_MobileAccessError_enableLocation"])
            .setPositiveButton(localizedStrings["Settings"]) { _, _ ->
                if (isFineLocationPermissionGranted(requireContext())) startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                else permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            }
            .setNegativeButton(localizedStrings["Cancel"], null)
            .show()
    }

    override fun setListAdapter(macImplementation: String) {
        // Each call makes a new adapter and puts it on the list, dropping the cards of the old
        // one; taps go to presenter.openDoor.
        adapter = CardListAdapter(macImplementation, fontsProvider, localizedStrings) { id, cardNumber ->
            presenter.openDoor(id, cardNumber)
        }.also { binding.cardList.adapter = it }
    }

    override fun setContactUsButtonVisible(isVisible: Boolean) = binding.contactUs.setVisible(isVisible)

    override fun showDialogErrorEnableBluetoothMessage() {
        // Settings hands this fragment to showDialogEnableBluetooth; Cancel just closes the
        // dialog.
        AlertDialog.Builder(requireContext())
            .setMessage(localizedStrings["mobile_access_screen_MobileAccessError_enableBluetooth"])
            .setPositiveButton(localizedStrings["Settings"]) { _, _ -> showDialogEnableBluetooth(this) }
            .setNegativeButton(localizedStrings["Cancel"], null)
            .show()
    }

    override fun setActiveCredential(cardList: CardList) {
        // Every credential is shown as READY, whatever state it arrived with, and a null list
        // shows as empty. copy leaves the CardList's own entities unchanged.
        adapter?.submitList(cardList.cardList.orEmpty().map { it.copy(state = CardState.READY) })
    }

    /** No card: the request-access form takes the list's place. */
    override fun shouldShowOrHideList() {
        // No adapter counts the same as no cards.
        val hasCards = adapter?.currentList?.isNotEmpty() == true
        binding.cardList.setVisible(hasCards)
        binding.cardError.setVisible(false)
        binding.requestAccessContainer.setVisible(!hasCards)
        // The container is checked first, so repeated calls add at most one RequestAccessFragment.
        if (!hasCards && childFragmentManager.findFragmentById(R.id.request_access_container) == null) {
            childFragmentManager.beginTransaction().replace(R.id.request_access_container, RequestAccessFragment.newInstance()).commit()
        }
    }

    override fun playFailSound() = playTone(ToneGenerator.TONE_PROP_NACK)

    override fun playSuccessSound() = playTone(ToneGenerator.TONE_PROP_ACK)

    /** The reader's answer ends the card's activation. */
    private fun playTone(tone: Int) {
        (toneGenerator ?: ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME).also { toneGenerator = it })
            .startTone(tone, TONE_MS)
        // Every card in the list goes back to READY after either sound.
        setCardState(CardState.READY)
    }

    /** Writing the logs needs the storage permission only before scoped storage. */
    override fun requestWritePermissions(onGranted: () -> Unit) {
        // From Android 10 the callback runs at once, without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return onGranted()
        onWritePermission = onGranted
        permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun setCardState(cardState: CardState) {
        // Matches each listed card by its id, so with unique ids every card gets the state and its
        // own row update.
        adapter?.currentList?.forEach { adapter?.updateCardState(it.id, cardState) }
    }

    override fun setCardList(cardList: List<Any>) {
        // Non-CardEntity items are dropped, so [card, "x"] shows only the card. Unlike
        // setActiveCredential, states are kept as given.
        adapter?.submitList(cardList.filterIsInstance<CardEntity>())
    }

    companion object {
        /**
         * Length of each tone in milliseconds.
         */
        private const val TONE_MS = 300

        /** Whether the card screen is on screen, for the access SDKs' reports. */
        @JvmStatic
        var cardScreenIsDisplayed = false

        fun newInstance() = CardFragment()
    }
}
