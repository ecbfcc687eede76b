/*
 * Request body for the user update call, carrying only the default building.
 */
package com.brilatix.app.data.userinfo.entities

import com.squareup.moshi.Json

data class UserUpdate(
    @Json(name = "default_building_uuid") val defaultBuildingUUID: String? = null
)
