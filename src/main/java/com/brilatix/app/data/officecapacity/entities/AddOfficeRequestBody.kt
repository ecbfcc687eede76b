/*
 * Gson body that addAttendanceOfficeRequest posts to create an office attendance request; date is
 * the only non-null field, and every other one may be null.
 */
package com.brilatix.app.data.officecapacity.entities

import com.google.gson.annotations.SerializedName

data class AddOfficeRequestBody(
    @SerializedName("date") val date: String,
    @SerializedName("arrival_time") val arrivalTime: String?,
    @SerializedName("department") val department: String?,
    @SerializedName("priority_id") val priorityId: Int?,
    @SerializedName("reason") val reason: String?,
    @SerializedName("agreement_uuids") val agreementUuids: List<String>?,
    @SerializedName("company_uuid") val companyUuid: String?,
    @SerializedName("building_uuid") val buildingUuid: String?
)
