/*
 * Holds a user's profile, company, default building, roles and account flags.
 */
package com.brilatix.entities.userinfo

import com.brilatix.entities.auth.RoleEntity

/**
 * Every field except accountId is nullable; accountId defaults to an empty string when the
 * constructor is called without it.
 */
data class UserInfoEntity(
    val id: Long?,
    val uuid: String?,
    val companyUuid: String?,
    val defaultBuildingUuid: String?,
    val email: String?,
    val firstName: String?,
    val lastName: String?,
    val phone: String?,
    val jobTitle: String?,
    val city: String?,
    val state: String?,
    val zipCode: String?,
    val createdAt: String?,
    val deletedAt: String?,
    val confirmed: Int?,
    val test: Int?,
    val roles: List<RoleEntity>?,
    val hqo: Boolean?,
    val termsAccepted: Boolean?,
    val hidUserId: String?,
    val stripeCustomerId: String?,
    val signUpAppBrand: String?,
    val accountId: String = ""
)
