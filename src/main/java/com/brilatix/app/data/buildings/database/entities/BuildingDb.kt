/*
 * Flat Room row for a building. Secondary content is kept only as its name and image URL, while
 * pages and the shuttle endpoint live in their own tables.
 */
package com.brilatix.app.data.buildings.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.brilatix.app.data.buildings.entities.Building

@Entity(tableName = "buildings")
data class BuildingDb(
    @PrimaryKey val uuid: String,
    val id: Long?,
    val name: String?,
    val imageUrl: String?,
    val secondaryContentName: String?,
    val secondaryContentImageUrl: String?,
    /** Set for the building a deep link picked; cleared when the splash starts over. */
    val selected: Boolean = false
) {

    /**
     * Shuttle tracking is left null and the secondary content has no pages;
     * BuildingWithShuttleLinks fills both in. Content is null only when both its name and image
     * URL are null.
     */
    fun toEntity() = Building(
        id, uuid, name, imageUrl, null,
        if (secondaryContentName == null && secondaryContentImageUrl == null) null
        else Building.SecondaryContent(secondaryContentName, secondaryContentImageUrl)
    )
}
