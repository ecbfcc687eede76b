/*
 * Row for one amenity, keyed by uuid and linked to its category through categoryUuid. Its
 * SerializedName fields map the API's JSON.
 */
package com.brilatix.app.data.amenities.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "amenities")
data class AmenityDb(
    @PrimaryKey @SerializedName("uuid") val uuid: String,
    @SerializedName("category_uuid") val categoryUuid: String,
    @SerializedName("name") val name: String?
)
