/*
 * Retrofit endpoints for saved payment cards. The default-card and token calls exchange small JSON
 * objects decoded as maps, which PaymentsRepositoryImpl reads under the keys id and token.
 */
package com.brilatix.app.data.payments.services

import com.brilatix.entities.payment.PaymentCardEntity
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface PaymentsApiService {

    @GET("payment-cards")
    fun getPaymentCards(): Single<List<PaymentCardEntity>>

    @POST("payment-cards/{card_id}/tokens")
    fun tokenizePaymentCard(@Path("card_id") cardId: Long, @Query("gateway_id") gatewayId: Long): Single<Map<String, String>>

    /**
     * The value type is Long? so a JSON null id decodes instead of failing.
     */
    @GET("payment-cards/default")
    fun getDefaultPaymentCard(): Single<Map<String, Long?>>

    @PUT("payment-cards/default")
    fun updateDefaultPaymentCard(@Body body: Map<String, Long>): Completable

    @DELETE("payment-cards/{card_id}")
    fun deletePaymentCard(@Path("card_id") cardId: Long): Completable

    @POST("payment-cards")
    fun addPaymentCard(@Body card: PaymentCardEntity): Single<PaymentCardEntity>
}
