/*
 * Turns one click into a call chosen by kind, casting the stored target, item and extra back to
 * their real types. Payment rows pass the card, view holder and flag to
 * PaymentsAdapter.handleClick. The amenity button first sends a tracking event with the content
 * uuid, and calls onActionButtonClicked only from that event's callback.
 */
package com.brilatix.modules.payment.adapter

import android.view.View

import com.brilatix.core.entities.track.TrackEventType
import com.brilatix.core.modules.adapter.BaseViewHolder
import com.brilatix.entities.payment.PaymentCardEntity
import com.brilatix.entities.track.TrackEntityV1
import com.brilatix.modules.amenitydetails.view.AmenityDetailsFragment

/**
 * Click listener shared by the payment card rows (kinds 0 and 1) and the amenity details action button (kind 2).
 */
class PaymentsAdapterClickListener private constructor(
    val kind: Int,
    val target: Any,
    val item: Any,
    val flag: Boolean,
    val extra: Any
) : View.OnClickListener {

    /**
     * Puts the uuid in item and the action value in extra, which is the order the else branch
     * reads them back in.
     */
    constructor(fragment: AmenityDetailsFragment, contentUuid: String, flag: Boolean, actionValue: String) :
        this(2, fragment, contentUuid, flag, actionValue)

    /**
     * The holder goes into extra, and kind must be 0 or 1 here, because any other value reaches
     * the else branch, which casts target as a fragment.
     */
    constructor(adapter: PaymentsAdapter, payment: PaymentCardEntity, holder: BaseViewHolder<*>, flag: Boolean, kind: Int) :
        this(kind, adapter, payment, flag, holder)

    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as PaymentsAdapter).handleClick(
                item as PaymentCardEntity,
                extra as BaseViewHolder<*>,
                flag
            )
            1 -> (target as PaymentsAdapter).handleClick(
                item as PaymentCardEntity,
                extra as BaseViewHolder<*>,
                flag
            )
            else -> {
                val fragment = target as AmenityDetailsFragment
                val contentUuid = item as String
                val actionValue = extra as String
                fragment.presenter.sendTrackingAction(
                    TrackEntityV1(
                        TrackEventType.CONTENT_POST_CTA_CLICKED,
                        mapOf("content_uuid" to contentUuid)
                    )
                ) { fragment.onActionButtonClicked(flag, actionValue) }
            }
        }
    }
}
