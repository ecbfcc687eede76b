package com.brilatix.services

import com.brilatix.core.data.repository.Resource
import com.brilatix.entities.payment.PaymentCardEntity
import io.reactivex.Observable
import io.reactivex.Single

interface PaymentsRepository {

    val cachedPaymentCards: Single<List<PaymentCardEntity>>

    fun getPaymentCards(): Observable<Resource<List<PaymentCardEntity>>>

    fun tokenizePaymentCard(accountId: Long, cardId: Long): Single<String>
}
