package com.brilatix.app.data.auth.entities

import com.brilatix.entities.sso.AuthProvidersEntity
import com.brilatix.entities.sso.OIDCProviderEntity
import com.brilatix.entities.sso.SamlProviderEntity
import com.squareup.moshi.Json

/** How an e-mail signs in: whether it has an account, and its company's SSO providers. */
data class AuthProviders(
    @Json(name = "registered") val registered: Boolean = false,
    @Json(name = "oidc_providers") val oidcProviders: List<OIDCProvider>? = null,
    @Json(name = "saml_providers") val samlProviders: List<SamlProvider>? = null,
    @Json(name = "sso_enforced") val ssoEnforced: Boolean? = null
) {

    /**
     * Null provider lists stay null rather than becoming empty, so callers can tell a missing list
     * from an empty one. ssoEnforced also stays nullable.
     */
    fun toDomainEntity() = AuthProvidersEntity(
        registered, oidcProviders?.map { it.toDomainEntity() }, samlProviders?.map { it.toDomainEntity() }, ssoEnforced
    )
}

/**
 * One OpenID Connect provider: its name, its issuer, and the redirect URI the sign-in code is sent
 * back to.
 */
data class OIDCProvider(
    @Json(name = "name") val name: String? = null,
    @Json(name = "issuer") val issuer: String? = null,
    @Json(name = "redirect_uri") val redirectUri: String? = null
) {

    fun toDomainEntity() = OIDCProviderEntity(name, issuer, redirectUri)
}

/**
 * One SAML provider: its name, the single sign-on service address and the callback URI.
 */
data class SamlProvider(
    @Json(name = "name") val name: String? = null,
    @Json(name = "single_signon_service") val singleSignonService: String? = null,
    @Json(name = "callback_uri") val callbackUri: String? = null
) {

    fun toDomainEntity() = SamlProviderEntity(name, singleSignonService, callbackUri)
}
