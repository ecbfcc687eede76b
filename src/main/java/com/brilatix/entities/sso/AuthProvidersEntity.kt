/*
 * Registration flag, OIDC and SAML provider lists, optional SSO enforcement.
 */
package com.brilatix.entities.sso

data class AuthProvidersEntity(
    val registered: Boolean,
    val oidcProviders: List<OIDCProviderEntity>?,
    val samlProviders: List<SamlProviderEntity>?,
    val ssoEnforced: Boolean?
) {

    /**
     * True if either list has an entry; null lists count as empty.
     */
    val hasSso: Boolean
        get() = !oidcProviders.isNullOrEmpty() || !samlProviders.isNullOrEmpty()
}
