/*
 * Holds a SAML provider's name, sign-on service and callback URI, each optional.
 */
package com.brilatix.entities.sso

data class SamlProviderEntity(val name: String?, val singleSignonService: String?, val callbackUri: String?)
