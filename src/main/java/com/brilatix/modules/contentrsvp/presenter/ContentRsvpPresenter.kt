/*
 * Turns RSVP and offer-claim clicks into repository calls, and sends the outcomes and localized
 * strings to a view that may be absent. Every click handler goes through
 * getDelayedCtaClickHandler. It pairs the repository Single with a 500 ms timer, subscribes on the
 * io scheduler, delivers on the main thread, and passes the current view to
 * withDefaultProgressObserver. The view is held from bindView until unbindView. Every callback
 * reaches the view through a safe call, so a result that arrives after unbind is dropped.
 * onViewCreated starts loadData.
 */
package com.brilatix.modules.contentrsvp.presenter

import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.services.LocalizedStringsProvider
import com.brilatix.core.utils.extensions.withDefaultProgressObserver
import com.brilatix.modules.contentrsvp.contract.ContentRsvpContract
import com.brilatix.services.EventsRepository
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ContentRsvpPresenter @Inject constructor(
    private val eventsRepository: EventsRepository,
    private val localizationProvider: LocalizedStringsProvider
) : ContentRsvpContract.Presenter {

    /**
     * Stays null when the bound view does not implement the contract View, which turns every view
     * call into a no-op.
     */
    private var view: ContentRsvpContract.View? = null

    companion object {
        /**
         * Minimum time, in milliseconds, before any CTA result or success callback is delivered.
         */
        private const val DELAY_AFTER_CTA_CLICKED: Long = 500
    }

    fun <Result : Any> getDelayedCtaClickHandler(
        ctaClickHandler: () -> Single<Result>,
    ): Single<Result> {
        // Zip emits only once both sources have emitted. A 100 ms response is delivered at about
        // 500 ms, and an 800 ms response at about 800 ms. An error from the repository Single
        // fails the zip.
        val ctaClickDelayObserver = Single.timer(DELAY_AFTER_CTA_CLICKED, TimeUnit.MILLISECONDS)
        // Keeps the CTA result and waits for the minimum delay before emitting it
        val combinedSingle: Single<Result> =
            Single.zip(ctaClickHandler(), ctaClickDelayObserver, BiFunction { result: Result, _: Long -> result })
        // The handler lambda has already run on the calling thread when the zip was built. Only
        // the subscription moves to io, and view callbacks run on the main thread.
        return combinedSingle.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).withDefaultProgressObserver(view)
    }

    override fun <ViewType : BaseView> bindView(view: ViewType) {
        // Safe cast, so a view of another type leaves this null instead of throwing.
        this.view = view as? ContentRsvpContract.View
    }

    /**
     * Nothing is released here; only unbindView clears the view reference.
     */
    override fun onViewDestroyed() {
        // no-op
    }

    override fun onViewCreated() {
        loadData()
    }

    override fun unbindView() {
        this.view = null
    }

    /**
     * Null keys skip the lookup entirely. The map is applied only if a view is still bound when
     * the provider answers.
     */
    override fun loadLocalization(keys: List<String>?) {
        if (keys != null) {
            localizationProvider.getValues(
                keys,
                { map ->
                    view?.setLocalization(map)
                })
        }
    }

    override fun handleCancelClaimedOfferClick(buildingUuid: String, offerUuid: String) {
        val cancelClaimedOfferSingle = getDelayedCtaClickHandler {
            eventsRepository.cancelClaimedOffer(
                buildingUuid,
                offerUuid
            )
        }
        // onOfferClaimed and onOffersLoaded fire only when the response reports offers and
        // content.offers is non-null. onComplete fires on every success, and failures reach only
        // onError.
        cancelClaimedOfferSingle.subscribe({ offer ->
            if (offer.hasOffers() || offer.hasMyOffers()) {
                offer.content?.offers?.let {
                    view?.onOfferClaimed(it)
                    view?.onOffersLoaded()
                }
            }
            view?.onComplete()
        }, { view?.onError() })
    }

    override fun handleClaimOfferClick(buildingUuid: String, offerUuid: String) {
        val claimOfferSingle =
            getDelayedCtaClickHandler { eventsRepository.claimOffer(buildingUuid, offerUuid) }
        // Success and error handling match the cancel flow.
        claimOfferSingle.subscribe(
            { offer ->
                if (offer.hasOffers() || offer.hasMyOffers()) {
                    offer.content?.offers?.let {
                        view?.onOfferClaimed(it)
                        view?.onOffersLoaded()
                    }
                }
                view?.onComplete()
            },
            {
                view?.onError()
            }
        )
    }

    override fun handleRsvpCancelClick(eventUuid: String) {
        val rsvpCancelSingle =
            getDelayedCtaClickHandler { eventsRepository.cancelAttendance(eventUuid) }
        rsvpCancelSingle.subscribe(
            {
                // Any successful response counts as a revert; its value is not inspected.
                view?.onRsvpReverted()
                view?.onComplete()
            },
            {
                view?.onError()
            }
        )
    }

    override fun handleRsvpConfirmClick(buildingUuid: String, eventUuid: String) {
        val rsvpConfirmSingle =
            getDelayedCtaClickHandler { eventsRepository.acceptAttendance(buildingUuid, eventUuid) }
        // The speaker flag from the returned event info decides how the view shows the RSVP.
        rsvpConfirmSingle.subscribe({ eventInfo ->
            view?.onRsvp(eventInfo.isSpeaker)
                    view?.onComplete() }, { view?.onError() })
    }

    override fun loadData() {
        // Needs a bound view with non-null localizationKeys. Otherwise nothing runs and
        // onDataLoaded never fires, because it is called only after the localization has been
        // applied.
        view?.localizationKeys?.let { keys ->
                localizationProvider.getValues(
                    keys,
                    { localized -> view?.setLocalization(localized)
                    view?.onDataLoaded() }
        ) } }
}
