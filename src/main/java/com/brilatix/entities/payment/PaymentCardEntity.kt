/*
 * A card's nullable id, payment token, brand and last four digits.
 */
package com.brilatix.entities.payment

data class PaymentCardEntity(
    val id: Long?,
    val paymentToken: String?,
    val cardBrand: String?,
    val cardLastFour: String?
)
