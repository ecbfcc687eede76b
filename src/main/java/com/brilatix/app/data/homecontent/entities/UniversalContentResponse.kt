package com.brilatix.app.data.homecontent.entities

import androidx.room.Entity
import com.brilatix.entities.homecontent.UniversalContentEntity
import com.squareup.moshi.Json

/** A content item of a building: an article, or an event, with the offers it holds; kept per building and uuid. */
@Entity(tableName = "universal_content", primaryKeys = ["buildingUuid", "uuid"])
data class UniversalContentResponse(
    @Json(name = "uuid") val uuid: String,
    @Json(name = "building_uuid") val buildingUuid: String,
    @Json(name = "title") val title: String?,
    @Json(name = "body") val body: String?,
    @Json(name = "event") val event: Event?,
    @Json(name = "offers") val offers: List<Offer>?
) {
    fun toEntity() = UniversalContentEntity(uuid, title, body, event?.toEntity(), offers?.map { it.toEntity() })
}
