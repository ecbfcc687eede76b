/*
 * Gson reads a building's mobile-access implementation answer into this; every field is nullable,
 * so an absent JSON key leaves null and readers must expect it.
 */
package com.brilatix.app.data.macmanager.entities

import com.google.gson.annotations.SerializedName

data class MACImplementationResponse(
    @SerializedName("implementation") val implementation: String?,
    @SerializedName("integration_name") val integrationName: String?,
    @SerializedName("enabled") val enabled: Boolean?,
    @SerializedName("show_request_access_button") val showRequestAccessButton: Boolean? = null,
    @SerializedName("no_credentials_message") val noCredentialsMessage: String? = null
)
