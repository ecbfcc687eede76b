package com.brilatix.backend

import com.google.gson.JsonObject

/** The signed-in user's account: utility buttons, wallet, payment cards, companies, access control, base URL. */
fun Backend.accountRoutes() {
    fun Backend.Call.ofUser(name: String) = user().string("uuid").let { uuid -> list(name).filter { it.string("user_uuid") == uuid } }
    fun List<JsonObject>.found(what: String) = firstOrNull() ?: throw Backend.HttpError(404, "No $what")

    route("GET", "/buildings/{uuid}/utility-buttons") { call ->
        call.user()
        list("utility_buttons").filter { it.string("building_uuid") == call.path["uuid"] }.sortedBy { it.get("order")?.asInt }
            .map { withOwnAddress(it) }
    }
    route("GET", "/wallet") { call -> call.ofUser("wallets").found("wallet") }
    route("GET", "/payment-cards") { call -> call.ofUser("payment_cards") }
    route("GET", "/companies/{uuid}") { call ->
        call.user()
        list("companies").filter { it.string("uuid") == call.path["uuid"] }.found("company ${call.path["uuid"]}")
    }
    route("GET", "/buildings/{uuid}/companies") { call ->
        call.user()
        list("companies").filter { company -> company.getAsJsonArray("building_uuids").any { it.asString == call.path["uuid"] } }
    }
    route("GET", "/buildings/{uuid}/mac-implementation") { call ->
        call.user()
        list("mac_implementations").filter { it.string("building_uuid") == call.path["uuid"] }.found("access control")
    }
    // This build is served from the stand-in itself.
    route("GET", "/whitelabel/base-url") { mapOf("base_url" to baseUrl) }
}
