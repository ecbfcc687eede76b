/*
 * Joins a building row with its shuttle and page rows by buildingUuid and rebuilds the full
 * Building from them.
 */
package com.brilatix.app.data.buildings.database.entities

import androidx.room.Embedded
import androidx.room.Relation
import com.brilatix.app.data.buildings.entities.Building

data class BuildingWithShuttleLinks(
    @Embedded val building: BuildingDb,
    @Relation(parentColumn = "uuid", entityColumn = "buildingUuid")
    val shuttleLinks: List<ShuttleJsonDb>,
    @Relation(parentColumn = "uuid", entityColumn = "buildingUuid")
    val secondaryContentLinks: List<SecondaryContentDb>
) {

    /**
     * Only the first shuttle row is used. Pages are attached only when the row has a
     * secondary-content name or image URL; otherwise its page rows are dropped.
     */
    fun toEntity(): Building = building.toEntity().let { entity ->
        entity.copy(
            shuttleTracking = shuttleLinks.firstOrNull()?.let { Building.ShuttleTracking(it.shuttleEndpoint) },
            secondaryContent = entity.secondaryContent?.copy(pages = secondaryContentLinks.map { it.page })
        )
    }
}
