/*
 * Query by required date; user, company and building uuids default to null.
 */
package com.brilatix.entities.officecapacity

data class GetOfficeRequestEntity(
    val date: String,
    val userUuid: String? = null,
    val companyUuid: String? = null,
    val buildingUuid: String? = null
)
