/*
 * Moshi model of a building as the API sends it, with conversions to the Room row and to the core
 * BuildingEntity.
 */
package com.brilatix.app.data.buildings.entities

import com.brilatix.app.data.buildings.database.entities.BuildingDb
import com.brilatix.core.entities.building.BuildingEntity
import com.squareup.moshi.Json

data class Building(
    @Json(name = "id") val id: Long? = null,
    @Json(name = "uuid") val uuid: String,
    @Json(name = "name") val name: String? = null,
    @Json(name = "image_url") val imageUrl: String? = null,
    @Json(name = "shuttle_tracking") val shuttleTracking: ShuttleTracking? = null,
    @Json(name = "secondary_content") val secondaryContent: SecondaryContent? = null
) {

    data class ShuttleTracking(@Json(name = "shuttle_endpoint") val shuttleEndpoint: String?)

    data class SecondaryContent(
        @Json(name = "name") val name: String? = null,
        @Json(name = "image_url") val imageUrl: String? = null,
        @Json(name = "pages") val pages: List<String>? = null
    )

    /**
     * Shuttle tracking and pages are not part of the row, so they must be written through their
     * own tables. selected takes its default of false, so inserting with REPLACE clears a
     * building's selection.
     */
    fun toBuildingDb() = BuildingDb(uuid, id, name, imageUrl, secondaryContent?.name, secondaryContent?.imageUrl)

    /**
     * Drops shuttle tracking, and the secondary content keeps only its name and image URL, without
     * pages.
     */
    fun toBuildingEntity() = BuildingEntity(
        uuid, name, imageUrl, id,
        secondaryContent?.let { BuildingEntity.SecondaryContent(it.name, it.imageUrl) }
    )

    fun toDomainEntity() = toBuildingEntity()
}
