/*
 * Moshi writes this with the JSON keys token and device_id; only token is required.
 */
package com.brilatix.entities.userinfo

import com.squareup.moshi.Json

data class DeviceTokensRequestEntity(
    @Json(name = "token") val token: String,
    @Json(name = "device_id") val deviceId: String?
)
