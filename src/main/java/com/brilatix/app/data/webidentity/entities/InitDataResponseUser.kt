/*
 * Holds the user section of an init data response as parsed by Moshi: names, email and
 * identifiers, a test value defaulting to 0, roles defaulting to an empty list, and an optional
 * nested company.
 */
package com.brilatix.app.data.webidentity.entities

import com.brilatix.app.data.auth.entities.Role
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InitDataResponseUser(
    @Json(name = "first_name")
    val firstName: String? = null,
    @Json(name = "last_name")
    val lastName: String? = null,
    @Json(name = "email")
    val email: String? = null,
    @Json(name = "uuid")
    val uuid: String? = null,
    @Json(name = "id")
    val id: Long? = null,
    @Json(name = "company_uuid")
    val companyUuid: String? = null,
    @Json(name = "test")
    val test: Int? = 0,
    @Json(name = "roles")
    val roles: List<Role>? = emptyList(),
    @Json(name = "company")
    val company: InitDataResponseCompany? = null
)
