package com.brilatix.app.data.payments.services

import com.brilatix.entities.payment.PaymentCardEntity
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PaymentsApiService {

    @GET("payment-cards")
    fun getPaymentCards(): Single<List<PaymentCardEntity>>

    @POST("payment-cards/{card_id}/tokens")
    fun tokenizePaymentCard(@Path("card_id") cardId: Long, @Query("account_id") accountId: Long): Single<Map<String, String>>
}
