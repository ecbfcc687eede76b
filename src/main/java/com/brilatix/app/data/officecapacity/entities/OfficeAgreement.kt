package com.brilatix.app.data.officecapacity.entities

import com.brilatix.entities.officecapacity.OfficeAgreementEntity
import com.brilatix.entities.officecapacity.OfficeAgreementPolicyEntity
import com.google.gson.annotations.SerializedName

data class OfficeAgreement(
    @SerializedName("uuid") val uuid: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("text") val text: String?,
    @SerializedName("url") val url: String?
) {
    fun toDomainEntity() = OfficeAgreementEntity(uuid, type, title, text, url)

    /** A building's office policy comes in the same form as an agreement. */
    fun toPolicyEntity() = OfficeAgreementPolicyEntity(title, text, url)
}
