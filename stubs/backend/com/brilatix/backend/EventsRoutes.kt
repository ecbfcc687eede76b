package com.brilatix.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/**
 * Universal content of a building (with its event and offers as the signed-in user sees them), the tags its rich
 * text must lose, events with their attendance and offers with their claims. Attendees ("attendees" of an event) and
 * claims ("claimed_by" of an offer) are user uuids, kept in memory.
 */
fun Backend.eventsRoutes() {
    route("GET", "/buildings/{buildingUuid}/content/{contentUuid}") { call ->
        content(call.path.getValue("buildingUuid"), call.path.getValue("contentUuid"), call.user())
    }
    route("GET", "/buildings/{buildingUuid}/sanitized-tags") { call ->
        call.user()
        list("sanitized_tags").filter { it.string("building_uuid") == call.path["buildingUuid"] }
            .map { JsonObject().apply { add("uuid", it.get("uuid")); add("tag", it.get("tag")) } }
    }
    route("GET", "/events/{eventUuid}") { call ->
        eventFor(event(call.path.getValue("eventUuid"), null), call.user())
    }
    route("POST", "/buildings/{buildingUuid}/events/{eventUuid}/attendance") { call ->
        val user = call.user()
        val event = event(call.path.getValue("eventUuid"), call.path["buildingUuid"])
        event.getAsJsonArray("attendees").apply { if (!contains(user.get("uuid"))) add(user.get("uuid")) }
        eventFor(event, user)
    }
    route("DELETE", "/events/{eventUuid}/attendance") { call ->
        val user = call.user()
        val event = event(call.path.getValue("eventUuid"), null)
        event.getAsJsonArray("attendees").remove(user.get("uuid"))
        eventFor(event, user)
    }
    route("POST", "/buildings/{buildingUuid}/offers/{offerUuid}/claim") { call ->
        claim(call) { claims, user -> if (claims.contains(user)) throw Backend.HttpError(409, "Offer already claimed") else claims.add(user) }
    }
    route("DELETE", "/buildings/{buildingUuid}/offers/{offerUuid}/claim") { call ->
        claim(call) { claims, user -> if (!claims.remove(user)) throw Backend.HttpError(409, "Offer not claimed") }
    }
}

/** The content as the user sees it: with its event (the event of the same uuid) and its offers. */
private fun Backend.content(buildingUuid: String, contentUuid: String, user: JsonObject): JsonObject {
    val content = list("universal_content").firstOrNull { it.string("building_uuid") == buildingUuid && it.string("uuid") == contentUuid }
        ?: throw Backend.HttpError(404, "No content")
    return content.deepCopy().apply {
        list("events").firstOrNull { it.string("uuid") == contentUuid }?.let { add("event", eventFor(it, user)) }
        add("offers", JsonArray().apply {
            list("offers").filter { it.string("content_uuid") == contentUuid }.forEach { offer ->
                add(offer.deepCopy().apply {
                    remove("claimed_by")
                    addProperty("is_claimed", offer.getAsJsonArray("claimed_by").contains(user.get("uuid")))
                })
            }
        })
    }
}

/** The event of that uuid (in that building, unless null). */
private fun Backend.event(uuid: String, buildingUuid: String?): JsonObject =
    list("events").firstOrNull { it.string("uuid") == uuid && (buildingUuid == null || it.string("building_uuid") == buildingUuid) }
        ?: throw Backend.HttpError(404, "No event")

private fun eventFor(event: JsonObject, user: JsonObject) = JsonObject().apply {
    listOf("uuid", "start_time", "end_time").forEach { add(it, event.get(it)) }
    addProperty("is_attending", event.getAsJsonArray("attendees").contains(user.get("uuid")))
    addProperty("is_speaker", event.getAsJsonArray("speakers").contains(user.get("uuid")))
}

/** Changes the user's claim on the path's offer (of a content in the path's building); answers the content. */
private fun Backend.claim(call: Backend.Call, change: (JsonArray, JsonPrimitive) -> Unit): JsonObject {
    val user = call.user()
    val buildingUuid = call.path.getValue("buildingUuid")
    val offer = list("offers").firstOrNull { offer ->
        offer.string("uuid") == call.path["offerUuid"] &&
            list("universal_content").any { it.string("uuid") == offer.string("content_uuid") && it.string("building_uuid") == buildingUuid }
    } ?: throw Backend.HttpError(404, "No offer")
    change(offer.getAsJsonArray("claimed_by"), user.getAsJsonPrimitive("uuid"))
    return JsonObject().apply { add("content", content(buildingUuid, offer.string("content_uuid")!!, user)) }
}
