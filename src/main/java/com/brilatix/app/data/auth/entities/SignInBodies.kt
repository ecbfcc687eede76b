package com.brilatix.app.data.auth.entities

import com.squareup.moshi.Json

data class SignInBody(
    @Json(name = "email") val email: String,
    @Json(name = "password") val password: String
)

/** The code the identity provider handed to the redirect URL. */
data class SsoSignInBody(
    @Json(name = "code") val code: String
)

data class PasswordResetBody(
    @Json(name = "email") val email: String
)
