/*
 * Serves one sheet for either an event or an offer, chosen by whether the arguments carry an event
 * UUID. The buttons call the presenter's event or offer handlers, and the presenter answers
 * through the view callbacks. Those callbacks set the texts, rebuild the offer rows and move the
 * done flag. That flag starts from the arguments, survives recreation through saved state, and
 * picks which button shows.
 */
package com.brilatix.modules.contentrsvp.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.brilatix.app.HqoApplication
import com.brilatix.core.utils.extensions.setVisible
import com.brilatix.databinding.BottomSheetContentRsvpBinding
import com.brilatix.entities.homecontent.OfferEntity
import com.brilatix.modules.contentrsvp.contract.ContentRsvpContract
import com.brilatix.modules.contentrsvp.di.DaggerContentRsvpComponent
import com.brilatix.modules.contentrsvp.presenter.ContentRsvpPresenter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject

/**
 * The RSVP screen over an article: answers its event (confirm, or cancel an answer given), or claims one of its offers
 * (claim, or cancel the claim). Each finished call hands the article a result, so that it reloads.
 */
class ContentRsvpBottomSheet : BottomSheetDialogFragment(), ContentRsvpContract.View {

    @Inject
    lateinit var presenter: ContentRsvpPresenter

    /**
     * Set in onCreateView and cleared in onDestroyView, so every callback goes through it
     * null-safely and does nothing once the view is gone.
     */
    private var binding: BottomSheetContentRsvpBinding? = null
    /**
     * Filled by setLocalization; until then every lookup gives null, so labels and messages stay
     * empty.
     */
    private var texts: Map<String, String> = emptyMap()
    /**
     * Read fresh from the arguments on each use; a missing building or offer UUID becomes an empty
     * string.
     */
    private val buildingUuid get() = requireArguments().getString(BUILDING_UUID).orEmpty()
    /**
     * Stays null when absent, and that null is what marks the sheet as an offer sheet everywhere
     * below.
     */
    private val eventUuid get() = requireArguments().getString(EVENT_UUID)
    private val offerUuid get() = requireArguments().getString(OFFER_UUID).orEmpty()

    /** Whether the event is answered, or the offer claimed. */
    private var done = false

    override fun onAttach(context: Context) {
        // Injects before calling super, so the presenter field is set by the time later lifecycle
        // calls use it.
        DaggerContentRsvpComponent.factory().create((requireActivity().application as HqoApplication).component).inject(this)
        super.onAttach(context)
        done = requireArguments().getBoolean(DONE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation the saved flag wins over the arguments, so an answer given in this
        // sheet is kept; with no saved state, done keeps the arguments' value.
        done = savedInstanceState?.getBoolean(DONE, done) ?: done
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(DONE, done)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        BottomSheetContentRsvpBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rsvpConfirm?.setOnClickListener {
            // No event UUID means an offer sheet, so the click falls through to the offer handler.
            eventUuid?.let { presenter.handleRsvpConfirmClick(buildingUuid, it) } ?: presenter.handleClaimOfferClick(buildingUuid, offerUuid)
        }
        binding?.rsvpCancel?.setOnClickListener {
            eventUuid?.let { presenter.handleRsvpCancelClick(it) } ?: presenter.handleCancelClaimedOfferClick(buildingUuid, offerUuid)
        }
        // Bound before onViewCreated is called on it, and unbound in onDestroyView before the
        // binding is cleared.
        presenter.bindView(this)
        presenter.onViewCreated()
    }

    override fun onDestroyView() {
        presenter.unbindView()
        binding = null
        super.onDestroyView()
    }

    /**
     * Both the event and the offer keys are asked for, since onDataLoaded picks between them only
     * after the texts arrive.
     */
    override fun getLocalizationKeys(): List<String> = listOf(RSVP_TITLE, RSVP_CONFIRM, RSVP_CANCEL, RSVP_GOING, RSVP_NOT_GOING,
        RSVP_SPEAKER, OFFER_TITLE, OFFER_CLAIM, OFFER_CANCEL_CLAIM, OFFER_CLAIMED, RSVP_ERROR)

    override fun setLocalization(texts: Map<String, String>) {
        this.texts = texts
    }

    override fun onDataLoaded() {
        val binding = binding ?: return
        val event = eventUuid != null
        binding.rsvpTitle.text = texts[if (event) RSVP_TITLE else OFFER_TITLE]
        binding.rsvpConfirm.text = texts[if (event) RSVP_CONFIRM else OFFER_CLAIM]
        binding.rsvpCancel.text = texts[if (event) RSVP_CANCEL else OFFER_CANCEL_CLAIM]
        // Only an event sheet shows the going message here; an offer sheet's message area is
        // cleared when offers change and set only on error.
        if (event) binding.rsvpMessage.text = texts[if (done) RSVP_GOING else RSVP_NOT_GOING]
        showButtons()
    }

    override fun onRsvp(isSpeaker: Boolean) {
        done = true
        // Joins the going text and, for a speaker, the speaker text on a new line; missing texts
        // are dropped, so with neither the message is empty.
        binding?.rsvpMessage?.text = listOfNotNull(texts[RSVP_GOING], texts[RSVP_SPEAKER].takeIf { isSpeaker }).joinToString("\n")
    }

    override fun onRsvpReverted() {
        done = false
        binding?.rsvpMessage?.text = texts[RSVP_NOT_GOING]
    }

    override fun onOfferClaimed(offers: List<OfferEntity>) {
        val list = binding?.rsvpOffers ?: return
        // Takes done from this sheet's offer in the returned list; if that offer is absent, done
        // keeps its value.
        done = offers.firstOrNull { it.uuid == offerUuid }?.isClaimed ?: done
        // Rows are rebuilt from scratch on each update, each showing the title plus, when claimed,
        // the claimed text after a middle dot.
        list.removeAllViews()
        offers.forEach { offer ->
            list.addView(TextView(list.context).apply {
                text = listOfNotNull(offer.title, texts[OFFER_CLAIMED].takeIf { offer.isClaimed }).joinToString(" · ")
            })
        }
        binding?.rsvpMessage?.text = null
    }

    override fun onOffersLoaded() = binding?.rsvpOffers.setVisible(true)

    override fun onComplete() {
        showButtons()
        parentFragmentManager.setFragmentResult(RESULT, Bundle())
    }

    override fun onError() {
        showButtons()
        binding?.rsvpMessage?.text = texts[RSVP_ERROR]
    }

    override fun showLoading() = setButtonsEnabled(false)

    override fun hideLoading() = setButtonsEnabled(true)

    private fun showButtons() {
        // Exactly one button shows: confirm while not done, cancel once done.
        binding?.rsvpConfirm.setVisible(!done)
        binding?.rsvpCancel.setVisible(done)
    }

    private fun setButtonsEnabled(enabled: Boolean) {
        binding?.rsvpConfirm?.isEnabled = enabled
        binding?.rsvpCancel?.isEnabled = enabled
    }

    companion object {
        const val TAG = "content_rsvp"
        /** The key of the result a finished call hands to the screen below. */
        const val RESULT = "content_rsvp_result"
        private const val BUILDING_UUID = "building_uuid"
        private const val EVENT_UUID = "event_uuid"
        private const val OFFER_UUID = "offer_uuid"
        /**
         * Used both as the argument key and as the saved-state key for the flag.
         */
        private const val DONE = "done"
        private const val RSVP_TITLE = "Rsvp_title"
        private const val RSVP_CONFIRM = "Rsvp_confirm"
        private const val RSVP_CANCEL = "Rsvp_cancel"
        private const val RSVP_GOING = "Rsvp_going"
        private const val RSVP_NOT_GOING = "Rsvp_not_going"
        private const val RSVP_SPEAKER = "Rsvp_speaker"
        private const val RSVP_ERROR = "Rsvp_error"
        private const val OFFER_TITLE = "Offer_title"
        private const val OFFER_CLAIM = "Offer_claim"
        private const val OFFER_CANCEL_CLAIM = "Offer_cancel_claim"
        private const val OFFER_CLAIMED = "Offer_claimed"

        /** The sheet for the event, which the user has answered (attending) or not. */
        fun forEvent(buildingUuid: String, eventUuid: String, attending: Boolean) = ContentRsvpBottomSheet().apply {
            arguments = bundleOf(BUILDING_UUID to buildingUuid, EVENT_UUID to eventUuid, DONE to attending)
        }

        /** The sheet for the offer, which the user has claimed or not. */
        fun forOffer(buildingUuid: String, offerUuid: String, claimed: Boolean) = ContentRsvpBottomSheet().apply {
            arguments = bundleOf(BUILDING_UUID to buildingUuid, OFFER_UUID to offerUuid, DONE to claimed)
        }
    }
}
