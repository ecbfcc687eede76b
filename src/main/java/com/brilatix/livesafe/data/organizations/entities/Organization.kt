/*
 * Gson model of a building's organization; building_uuid maps to buildingUuid, and every field is
 * nullable.
 */
package com.brilatix.livesafe.data.organizations.entities

import com.google.gson.annotations.SerializedName

data class Organization(
    @SerializedName("id") val id: Long?,
    @SerializedName("name") val name: String?,
    @SerializedName("building_uuid") val buildingUuid: String?
)
