/*
 * A role name with its domain mapping. generateAdapter makes Moshi use RoleJsonAdapter, which
 * requires name to be present and non-null.
 */
package com.brilatix.app.data.auth.entities

import com.brilatix.entities.auth.RoleEntity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Role(
    @Json(name = "name") val name: String
) {

    fun toDomainEntity() = RoleEntity(name)
}
