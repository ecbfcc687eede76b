package com.brilatix.app.data.payments.services

import com.brilatix.entities.payment.PaymentCardEntity
import io.reactivex.Single
import retrofit2.http.GET

interface PaymentsApiService {

    @GET("payment-cards")
    fun getPaymentCards(): Single<List<PaymentCardEntity>>
}
