package com.brilatix.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.UUID

/**
 * Sign-in: by e-mail and password, or by SSO, where the stand-in also plays the companies' identity
 * providers: a provider's page asks for the e-mail (login_hint) and redirects to the provider's
 * redirect URL with a one-time code, which POST /auth/sso-sign-in exchanges for the token. A password
 * reset is only checked against the users: no mail leaves.
 */
fun Backend.authRoutes() {
    val codes = mutableMapOf<String, JsonObject>()
    fun userOf(email: String?) = list("users").firstOrNull { email != null && it.string("email").equals(email, true) }
    fun companyOf(email: String?) =
        list("sso_companies").firstOrNull { email != null && email.substringAfter("@").equals(it.string("domain"), true) }
    fun providers(company: JsonObject?, kind: String) = company?.getAsJsonArray(kind)?.map { it.asJsonObject }.orEmpty()
    fun signedIn(user: JsonObject) = JsonObject().apply {
        addProperty("token", user.string("token"))
        add("user", user.deepCopy().apply { listOf("password", "token", "building_uuids").forEach { remove(it) } })
    }

    route("POST", "/auth/sign-in") { call ->
        val body = call.json()
        val user = userOf(body.string("email"))
        if (user?.string("password") == null || user.string("password") != body.string("password")) {
            throw Backend.HttpError(401, "The e-mail or password is incorrect.")
        }
        signedIn(user)
    }
    route("GET", "/auth/providers") { call ->
        val email = call.query["email"]
        val company = companyOf(email)
        // A provider's page is a path on this server in the data
        fun list(kind: String, urlKey: String) = JsonArray().apply {
            providers(company, kind).forEach { add(it.deepCopy().apply { addProperty(urlKey, baseUrl + it.string(urlKey)) }) }
        }
        JsonObject().apply {
            addProperty("registered", userOf(email) != null)
            add("oidc_providers", list("oidc_providers", "issuer"))
            add("saml_providers", list("saml_providers", "single_signon_service"))
            company?.get("sso_enforced")?.let { add("sso_enforced", it) }
        }
    }
    route("GET", "/sso/{provider}") { call ->
        val path = "/sso/${call.path["provider"]}"
        val (company, redirect) = list("sso_companies").firstNotNullOfOrNull { company ->
            (providers(company, "oidc_providers").filter { it.string("issuer") == path }.map { it.string("redirect_uri") } +
                    providers(company, "saml_providers").filter { it.string("single_signon_service") == path }
                        .map { it.string("callback_uri") }).firstOrNull()?.let { company to it }
        } ?: throw Backend.HttpError(404, "Unknown provider")
        val email = call.query["login_hint"] ?: return@route Backend.Page(
            "<html><body><form method=\"get\"><input type=\"email\" name=\"login_hint\"><button>Sign in</button></form></body></html>"
        )
        val user = userOf(email)?.takeIf { companyOf(email) == company } ?: throw Backend.HttpError(401, "Unknown user")
        val code = UUID.randomUUID().toString()
        codes[code] = user
        Backend.Page("", "$redirect?code=$code")
    }
    route("POST", "/auth/sso-sign-in") { call ->
        signedIn(codes.remove(call.json().string("code")) ?: throw Backend.HttpError(401, "The sign-in code is invalid."))
    }
    route("POST", "/auth/password-reset") { call ->
        val email = call.json().string("email")
        if (userOf(email) == null) throw Backend.HttpError(404, "No account uses this e-mail.")
        null
    }
}
