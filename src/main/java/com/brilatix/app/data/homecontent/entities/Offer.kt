/*
 * Models an offer read from JSON, with isClaimed false unless given. toEntity copies its four
 * fields, in order, into OfferEntity.
 */
package com.brilatix.app.data.homecontent.entities

import com.brilatix.entities.homecontent.OfferEntity
import com.squareup.moshi.Json

data class Offer(
    @Json(name = "uuid") val uuid: String,
    @Json(name = "title") val title: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "is_claimed") val isClaimed: Boolean = false
) {
    fun toEntity() = OfferEntity(uuid, title, description, isClaimed)
}
