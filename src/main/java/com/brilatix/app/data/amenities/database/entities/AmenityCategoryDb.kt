/*
 * Row for one amenity category. Its SerializedName fields are filled straight from the API's JSON,
 * and Room stores it under its uuid.
 */
package com.brilatix.app.data.amenities.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "amenity_categories")
data class AmenityCategoryDb(
    @PrimaryKey @SerializedName("uuid") val uuid: String,
    @SerializedName("building_uuid") val buildingUuid: String,
    @SerializedName("name") val name: String?,
    @SerializedName("amenity_uuids") val amenityUuids: List<String>?
)
