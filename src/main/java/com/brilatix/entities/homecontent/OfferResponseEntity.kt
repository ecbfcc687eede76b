package com.brilatix.entities.homecontent

data class OfferResponseEntity(val content: UniversalContentEntity?) {

    fun hasOffers(): Boolean = !content?.offers.isNullOrEmpty()

    /** Whether the user holds a claim on one of the offers. */
    fun hasMyOffers(): Boolean = content?.offers?.any { it.isClaimed } == true
}
