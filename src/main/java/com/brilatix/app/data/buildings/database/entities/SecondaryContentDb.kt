/*
 * One page of a building's secondary content. The composite key lets a building hold many pages,
 * but each page only once.
 */
package com.brilatix.app.data.buildings.database.entities

import androidx.room.Entity

@Entity(tableName = "secondary_content", primaryKeys = ["buildingUuid", "page"])
data class SecondaryContentDb(
    val buildingUuid: String,
    val page: String
)
