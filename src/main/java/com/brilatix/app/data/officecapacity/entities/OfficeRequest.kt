/*
 * Gson form of an office attendance request, as the backend lists it and as it answers a newly
 * posted one; all ten fields are nullable.
 */
package com.brilatix.app.data.officecapacity.entities

import com.brilatix.entities.officecapacity.OfficeRequestEntity
import com.google.gson.annotations.SerializedName

data class OfficeRequest(
    @SerializedName("uuid") val uuid: String?,
    @SerializedName("date") val date: String?,
    @SerializedName("arrival_time") val arrivalTime: String?,
    @SerializedName("department") val department: String?,
    @SerializedName("priority_id") val priorityId: Int?,
    @SerializedName("reason") val reason: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("user_uuid") val userUuid: String?,
    @SerializedName("company_uuid") val companyUuid: String?,
    @SerializedName("building_uuid") val buildingUuid: String?
) {
    /**
     * Arguments go by position, so the fields here must stay in OfficeRequestEntity's constructor
     * order, or values of the same type get swapped.
     */
    fun toDomainEntity() = OfficeRequestEntity(
        uuid, date, arrivalTime, department, priorityId, reason, status, userUuid, companyUuid, buildingUuid
    )
}
