package com.brilatix.app.data.homecontent.entities

import com.brilatix.entities.homecontent.OfferResponseEntity
import com.squareup.moshi.Json

/** The answer to a claim or its cancelling: the content holding the offer, with the user's claims. */
data class OfferResponse(@Json(name = "content") val content: UniversalContentResponse?) {

    fun toEntity() = OfferResponseEntity(content?.toEntity())
}
