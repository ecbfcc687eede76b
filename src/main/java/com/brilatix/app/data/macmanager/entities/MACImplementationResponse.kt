package com.brilatix.app.data.macmanager.entities

import com.google.gson.annotations.SerializedName

data class MACImplementationResponse(
    @SerializedName("implementation") val implementation: String?,
    @SerializedName("integration_name") val integrationName: String?,
    @SerializedName("enabled") val enabled: Boolean?
)
