/*
 * A booking whose building is required and whose headCount is a plain Int, so neither can be null;
 * all other fields are optional.
 */
package com.brilatix.entities.officecapacity

import com.brilatix.entities.userinfo.UserInfoEntity

data class OfficeBookingEntity(
    val building: OfficeCapacityBuildingEntity,
    val user: UserInfoEntity?,
    val entityName: String?,
    val accompanyingWith: String?,
    val title: String?,
    val headCount: Int,
    val notes: String?,
    val agreementsUuid: List<String>?
)
