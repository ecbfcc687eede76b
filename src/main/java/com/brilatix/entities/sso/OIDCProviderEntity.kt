/*
 * Holds an OIDC provider's name, issuer and redirect_uri, each optional.
 */
package com.brilatix.entities.sso

@Suppress("PropertyName")
data class OIDCProviderEntity(val name: String?, val issuer: String?, val redirect_uri: String?)
