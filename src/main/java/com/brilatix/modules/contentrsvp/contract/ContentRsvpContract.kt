/*
 * Declares the two sides of the RSVP sheet: the presenter takes the sheet's button clicks for an
 * event or an offer, and answers through the view's callbacks.
 */
package com.brilatix.modules.contentrsvp.contract

import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.view.BaseView
import com.brilatix.entities.homecontent.OfferEntity

/** The RSVP screen: answers an event, or claims an offer and cancels the claim. */
interface ContentRsvpContract {

    interface View : BaseView {

        fun onDataLoaded()

        fun onRsvp(isSpeaker: Boolean)

        fun onRsvpReverted()

        /**
         * Gets the full offer list after a claim changes; the sheet reads its own offer's claim
         * state from it.
         */
        fun onOfferClaimed(offers: List<OfferEntity>)

        fun onOffersLoaded()

        fun onComplete()

        fun onError()
    }

    interface Presenter : BasePresenter {

        fun loadData()

        fun handleRsvpConfirmClick(buildingUuid: String, eventUuid: String)

        fun handleRsvpCancelClick(eventUuid: String)

        fun handleClaimOfferClick(buildingUuid: String, offerUuid: String)

        fun handleCancelClaimedOfferClick(buildingUuid: String, offerUuid: String)
    }
}
