package com.brilatix.app.data.auth.entities

import com.brilatix.app.data.userinfo.entities.UserInfo
import com.brilatix.entities.auth.AuthEntity
import com.squareup.moshi.Json

/** A sign-in's answer: the token to send from now on and the signed-in user. */
data class Auth(
    @Json(name = "token") val token: String? = null,
    @Json(name = "user") val user: UserInfo? = null
) {

    fun toDomainEntity() = AuthEntity(token, user?.toDomainEntity())
}
