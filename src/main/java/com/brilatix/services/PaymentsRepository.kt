package com.brilatix.services

import com.brilatix.core.data.repository.Resource
import com.brilatix.entities.payment.PaymentCardEntity
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface PaymentsRepository {

    val cachedPaymentCards: Single<List<PaymentCardEntity>>

    fun getPaymentCards(): Observable<Resource<List<PaymentCardEntity>>>

    fun tokenizePaymentCard(cardId: Long, gatewayId: Long): Single<String>

    /** The id of the user's default card; NO_DEFAULT_PAYMENT_ID when there is none. */
    fun getDefaultPaymentId(): Single<Long>

    fun updateDefaultPaymentId(id: Long): Completable

    /** Deleted on the backend, then from the cached cards. */
    fun deletePaymentCard(id: Long): Completable

    /** A card the payment gateway page tokenized, added to the user's cards. */
    fun addPaymentCard(card: PaymentCardEntity): Completable

    companion object {
        const val NO_DEFAULT_PAYMENT_ID = -1L
    }
}
