package com.brilatix.app.data.officecapacity.entities

import com.brilatix.entities.officecapacity.OfficeAgreementEntity
import com.google.gson.annotations.SerializedName

data class OfficeAgreement(
    @SerializedName("uuid") val uuid: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("text") val text: String?
) {
    fun toDomainEntity() = OfficeAgreementEntity(uuid, type, title, text)
}
