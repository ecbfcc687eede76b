/*
 * Holds the fields of an office request to add, where only date is non-null. toDataEntity passes
 * all eight fields by position to AddOfficeRequestBody, so their order must match its constructor.
 */
package com.brilatix.entities.officecapacity

import com.brilatix.app.data.officecapacity.entities.AddOfficeRequestBody

data class AddOfficeRequestBodyEntity(
    val date: String,
    val arrivalTime: String?,
    val department: String?,
    val priorityId: Int?,
    val reason: String?,
    val agreementUuids: List<String>?,
    val companyUuid: String?,
    val buildingUuid: String?
) {
    fun toDataEntity() = AddOfficeRequestBody(
        date, arrivalTime, department, priorityId, reason, agreementUuids, companyUuid, buildingUuid
    )
}
