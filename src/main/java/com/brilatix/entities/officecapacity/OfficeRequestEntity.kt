/*
 * Fields of AddOfficeRequestBodyEntity except agreements, plus uuid, status and user uuid, all
 * nullable.
 */
package com.brilatix.entities.officecapacity

data class OfficeRequestEntity(
    val uuid: String?,
    val date: String?,
    val arrivalTime: String?,
    val department: String?,
    val priorityId: Int?,
    val reason: String?,
    val status: String?,
    val userUuid: String?,
    val companyUuid: String?,
    val buildingUuid: String?
)
