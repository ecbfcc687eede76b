package com.brilatix.backend

import com.google.gson.JsonObject
import java.util.UUID

/**
 * Mobile access: the signed-in user's credentials and rights per building, their card's state, access requests (kept
 * in memory), and the UUID under which an STid vCard is downloaded.
 */
fun Backend.mobileAccessRoutes() {
    val requests = mutableListOf<Pair<String, String>>()

    fun Backend.Call.ofUserIn(name: String): List<JsonObject> {
        val user = user().string("uuid")
        val building = path["uuid"]
        if (user().getAsJsonArray("building_uuids")?.none { it.asString == building } != false) {
            throw Backend.HttpError(403, "Not a building of this user")
        }
        return list(name).filter { it.string("user_uuid") == user && it.string("building_uuid") == building }
    }

    route("GET", "/buildings/{uuid}/credentials") { call ->
        call.ofUserIn("mac_credentials").map { mapOf("id" to it.string("id"), "card_number" to it.string("card_number")) }
    }
    route("GET", "/buildings/{uuid}/access-rights") { call ->
        call.ofUserIn("mac_rights").firstOrNull() ?: mapOf("role" to null, "doors" to emptyList<String>())
    }
    route("GET", "/buildings/{uuid}/card-status") { call ->
        val requested = (call.user().string("uuid")!! to call.path["uuid"]!!) in requests
        mapOf("state" to when {
            call.ofUserIn("mac_credentials").isNotEmpty() -> "ACTIVE"
            requested -> "PENDING"
            else -> null
        })
    }
    route("POST", "/buildings/{uuid}/access-requests") { call ->
        call.ofUserIn("mac_credentials")
        val building = list("buildings").first { it.string("uuid") == call.path["uuid"] }
        requests += call.user().string("uuid")!! to call.path["uuid"]!!
        mapOf("status" to "pending", "message" to "${building.string("name")} will review your request.")
    }
    route("GET", "/stid/uuid") { call ->
        val user = call.user().string("uuid")
        val name = listOf(user, call.query["latitude"], call.query["longitude"], call.query["generation_id"], call.query["timestamp"])
        mapOf("uuid" to UUID.nameUUIDFromBytes(name.joinToString(":").toByteArray()).toString(),
            "server_name" to data.get("stid_server")?.asString)
    }
}
