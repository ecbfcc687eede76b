/*
 * Gson model of an attendance request priority, its id and name.
 */
package com.brilatix.miniappsdk.data.api.entities

import com.brilatix.entities.officecapacity.OfficePriorityEntity
import com.google.gson.annotations.SerializedName

data class AttendanceRequestPriority(
    @SerializedName("id") val id: Int?,
    @SerializedName("name") val name: String?
) {
    /**
     * Maps to OfficePriorityEntity with id and name unchanged.
     */
    fun toDomainEntity() = OfficePriorityEntity(id, name)
}
