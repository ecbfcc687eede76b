/*
 * Gson model of attendance capacity and the number of requests, read from the requests_count key.
 */
package com.brilatix.miniappsdk.data.api.entities

import com.brilatix.entities.officecapacity.OfficeMetadataEntity
import com.google.gson.annotations.SerializedName

data class AttendanceRequestsMetadata(
    @SerializedName("capacity") val capacity: Int?,
    @SerializedName("requests_count") val requestsCount: Int?
) {
    /**
     * Maps both counts unchanged to OfficeMetadataEntity, nulls included.
     */
    fun toDomainEntity() = OfficeMetadataEntity(capacity, requestsCount)
}
