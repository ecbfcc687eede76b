/*
 * Moshi model of the backend's user record. It is embedded as columns of UserInfoDb and converted
 * to the domain UserInfoEntity. Every field is nullable and defaults to null.
 */
package com.brilatix.app.data.userinfo.entities

import com.brilatix.app.data.auth.entities.Role
import com.brilatix.entities.userinfo.UserInfoEntity
import com.squareup.moshi.Json

data class UserInfo(
    @Json(name = "id") val id: Long? = null,
    @Json(name = "uuid") val uuid: String? = null,
    @Json(name = "company_uuid") val companyUuid: String? = null,
    @Json(name = "default_building_uuid") val defaultBuildingUuid: String? = null,
    @Json(name = "email") val email: String? = null,
    @Json(name = "first_name") val firstName: String? = null,
    @Json(name = "last_name") val lastName: String? = null,
    @Json(name = "phone") val phone: String? = null,
    @Json(name = "job_title") val jobTitle: String? = null,
    @Json(name = "city") val city: String? = null,
    @Json(name = "state") val state: String? = null,
    @Json(name = "zip_code") val zipCode: String? = null,
    @Json(name = "created_at") val createdAt: String? = null,
    @Json(name = "deleted_at") val deletedAt: String? = null,
    @Json(name = "confirmed") val confirmed: Int? = null,
    @Json(name = "test") val test: Int? = null,
    @Json(name = "roles") val roles: List<Role>? = null,
    @Json(name = "hqo") val hqo: Boolean? = null,
    @Json(name = "terms_accepted") val termsAccepted: Boolean? = null,
    @Json(name = "hid_user_id") val hidUserId: String? = null,
    @Json(name = "stripe_customer_id") val stripeCustomerId: String? = null,
    @Json(name = "sign_up_app_brand") val signUpAppBrand: String? = null,
    @Json(name = "account_id") val accountId: String? = null
) {

    fun toDomainEntity() = UserInfoEntity(
        id, uuid, companyUuid, defaultBuildingUuid, email, firstName, lastName, phone, jobTitle, city, state,
        zipCode, createdAt, deletedAt, confirmed, test, roles?.map { it.toDomainEntity() }, hqo, termsAccepted,
        hidUserId, stripeCustomerId, signUpAppBrand, accountId.orEmpty()
    )
}
