/*
 * Gson form of one office approval status, an id and name pair copied unchanged, nulls included,
 * into its domain entity.
 */
package com.brilatix.app.data.officecapacity.entities

import com.brilatix.entities.officecapacity.OfficeApprovalStatusEntity
import com.google.gson.annotations.SerializedName

data class OfficeApprovalStatus(
    @SerializedName("id") val id: Int?,
    @SerializedName("name") val name: String?
) {
    fun toDomainEntity() = OfficeApprovalStatusEntity(id, name)
}
