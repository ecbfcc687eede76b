package com.brilatix.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Branch's API, which Branch's SDK reaches over [Backend.branchUrl]: its session call answers with the data of the
 * link that was clicked (found by the click id the SDK sends), and short links made for the share sheet are kept
 * under "branch_links" so that a click on one resolves to the data it was made with.
 */
fun Backend.branchRoutes() {
    listOf("install", "open").forEach { kind ->
        route("POST", "/v1/$kind") { call ->
            val body = call.json()
            val link = list("branch_links").firstOrNull { it.string("click_id") == body.string("link_identifier") }
            val linkData = (link?.getAsJsonObject("data")?.deepCopy() ?: JsonObject()).apply {
                addProperty("+clicked_branch_link", link != null)
                addProperty("+is_first_session", kind == "install")
                link?.let { addProperty("~referring_link", it.string("url")) }
            }
            val identity = body.string("identity_id") ?: "identity-${body.string("hardware_id")}"
            JsonObject().apply {
                addProperty("session_id", "session-${body.string("link_identifier") ?: kind}")
                addProperty("identity_id", identity)
                addProperty("device_fingerprint_id", body.string("device_fingerprint_id") ?: "fingerprint-${body.string("hardware_id")}")
                // The user's own link
                addProperty("link", "https://clientapp.link.example/$identity")
                // Branch reads the session's link data as a JSON text
                addProperty("data", linkData.toString())
            }
        }
    }
    route("POST", "/v1/url") { call ->
        val body = call.json()
        val linkData = body.get("data")?.let { if (it.isJsonPrimitive) JsonParser.parseString(it.asString) else it }?.asJsonObject
            ?: JsonObject()
        listOf("feature", "channel").forEach { key -> body.string(key)?.let { linkData.addProperty("~$key", it) } }
        val links = data.getAsJsonArray("branch_links") ?: JsonArray().also { data.add("branch_links", it) }
        val id = "shared-${links.size() + 1}"
        val link = JsonObject().apply {
            addProperty("click_id", id)
            addProperty("url", "https://clientapp.link.example/$id")
            add("data", linkData)
        }
        links.add(link)
        JsonObject().apply { addProperty("url", link.string("url")) }
    }
}
