/*
 * A content item: required uuid, with optional title, body, event and offers.
 */
package com.brilatix.entities.homecontent

data class UniversalContentEntity(
    val uuid: String,
    val title: String?,
    val body: String?,
    val event: EventEntity?,
    val offers: List<OfferEntity>?
)
