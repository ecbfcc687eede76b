/*
 * Shuttle endpoint for a building. Keying by buildingUuid allows at most one row per building.
 */
package com.brilatix.app.data.buildings.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "shuttle_json")
data class ShuttleJsonDb(
    @PrimaryKey val buildingUuid: String,
    val shuttleEndpoint: String?
)
