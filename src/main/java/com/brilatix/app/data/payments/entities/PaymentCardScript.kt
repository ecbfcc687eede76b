package com.brilatix.app.data.payments.entities

import com.brilatix.entities.payment.PaymentCardEntity

/** The card the payment gateway page hands the app once it has tokenized it (JSON, through the page's bridge). */
data class PaymentCardScript(val paymentToken: String?, val cardBrand: String?, val cardLastFour: String?) {

    /** A new card: the backend gives it its id. */
    fun toPaymentAddCardEntity() = PaymentCardEntity(null, paymentToken, cardBrand, cardLastFour)
}
